/*
 * Opens UrlActivity when clicked; the intent uses the fragment's host activity as its context and
 * is started through the fragment itself.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.url.UrlActivity;

class UrlEntryClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    UrlEntryClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(fragment.getActivity(), UrlActivity.class);
        fragment.startActivity(i);
    }
}
