package com.priratra.finance.ui;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

/**
 * this dataset observer just notify wrappedAdapter when old adapter data set changed.
 *
 */
class AdapterDataObserver extends DataSetObserver {

    final BaseAdapter adapter;

    AdapterDataObserver(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Change and invalidation are forwarded separately so observers of the wrapper see the same
     * kind of event.
     */
    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
