/*
 * Wraps a ListAdapter and passes each count, item, id, view-type, view and enabled query straight
 * to it. It also registers an AdapterDataObserver, so that a change or invalidation in the wrapped
 * adapter is announced again through this adapter's own notify methods. Members not overridden
 * here, such as hasStableIds, keep BaseAdapter's defaults.
 */
package com.priratra.finance.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * this adapter wrapper will wrap a old listadapter ,just call notifyDataSetChanged if old adapter data set is changed
 */
public class WrappedListAdapter extends BaseAdapter {

    private ListAdapter wrapped = null;

    public WrappedListAdapter(ListAdapter in) {
        wrapped = in;
        // A null adapter fails here with a NullPointerException. Registering in the constructor
        // means observers of this wrapper hear about every change made after construction.
        wrapped.registerDataSetObserver(new AdapterDataObserver(this));
    }
    
    /**
     * Returns the same instance that was passed in, for callers that need the wrapped adapter's
     * own methods.
     */
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }
}
