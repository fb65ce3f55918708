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
        // onLoad runs first; LOADING then replaces any state the listener set synchronously.
        if (null != adapter.loadMoreListener) {
        	synchronized (adapter.lock) {
	            adapter.loadMoreListener.onLoad((AdapterView) parent);
	        }
        }
        adapter.setState(LoadState.LOADING);
    }
}
