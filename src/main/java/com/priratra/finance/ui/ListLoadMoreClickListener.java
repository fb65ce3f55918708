/*
 * Starts a manual load from the click-to-load footer: it sets the adapter to LOADING, which
 * notifies the list, then calls onLoad under the adapter's lock.
 */
package com.priratra.finance.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class ListLoadMoreClickListener implements View.OnClickListener {
    final ViewGroup parent;
    final ListLoadMoreAdapter adapter;

    ListLoadMoreClickListener(ListLoadMoreAdapter listloadmoreadapter, ViewGroup viewgroup) {
        adapter = listloadmoreadapter;
        parent = viewgroup;
    }

    @Override
    public void onClick(View view) {
        adapter.setState(LoadState.LOADING);
        if (null != adapter.loadMoreListener) {
        	synchronized (adapter.lock) {
	            adapter.loadMoreListener.onLoad((AdapterView) parent);
	        }
        }
    }
}
