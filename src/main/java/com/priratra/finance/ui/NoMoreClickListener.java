/*
 * Consumes taps on the list's no-more footer without doing anything; the adapter field is never
 * read.
 */
package com.priratra.finance.ui;

import android.view.View;

class NoMoreClickListener implements View.OnClickListener {
    final ListLoadMoreAdapter adapter;

    NoMoreClickListener(ListLoadMoreAdapter listloadmoreadapter) {
        adapter = listloadmoreadapter;
    }

    @Override
    public void onClick(View view) {
    	
    }
}
