/*
 * GalleryAdapter item callback with an empty body; any non-null listener is what makes
 * GalleryAdapter attach GalleryClickListener to its items.
 */
package com.priratra.finance.activity.main;

import android.view.View;

class GalleryItemClickListener implements GalleryAdapter.OnItemClickListener {
	
	final ListChosenAdapter adapter;

	GalleryItemClickListener(ListChosenAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public void onItemClick(View view, int position) {

    }
}
