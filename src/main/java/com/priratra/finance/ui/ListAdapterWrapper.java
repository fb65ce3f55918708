/*
 * BaseAdapter that forwards count, items, ids, view types, views and enabled state to a wrapped
 * ListAdapter, so any ListAdapter can be used where a BaseAdapter is expected. getWrappedAdapter
 * hands back the inner adapter.
 */
package com.priratra.finance.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter {

    private ListAdapter wrappedAdapter = null;

    public ListAdapterWrapper(ListAdapter adapter) {
        wrappedAdapter = adapter;

        // The adapter must be non-null, since an observer built with this wrapper is registered on
        // it right away.
        wrappedAdapter.registerDataSetObserver(new AdapterDataObserver(this));

    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int index) {
        return wrappedAdapter.getItem(index);
    }

    @Override
    public long getItemId(int index) {
        return wrappedAdapter.getItemId(index);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrappedAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

}
