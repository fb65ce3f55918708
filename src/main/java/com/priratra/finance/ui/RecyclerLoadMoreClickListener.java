package com.priratra.finance.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class RecyclerLoadMoreClickListener implements View.OnClickListener {
    final ViewGroup parent;
    final LoadMoreAdapter adapter;

    RecyclerLoadMoreClickListener(LoadMoreAdapter listloadmoreadapter, ViewGroup viewgroup) {
        this.adapter = listloadmoreadapter;
        this.parent = viewgroup;
    }

    @Override public void onClick(View view) {
        // onLoad receives the current item count. LOADING is set first, so a state the listener
        // sets synchronously is kept; setState does not notify, so the footer changes only after
        // a notify.
        adapter.setState(LoadState.LOADING);
        if (null != adapter.loadMoreListener) {
            synchronized (adapter.lock) {
                adapter.loadMoreListener.onLoad((RecyclerView) parent, adapter.wrappedAdapter.getItemCount());
            }
        }
    }
}
