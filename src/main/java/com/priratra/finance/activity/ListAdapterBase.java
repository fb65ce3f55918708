/*
 * Base BaseAdapter that holds a list of items of one type, plus a LayoutInflater that subclasses
 * use to build row views. setData swaps in a new list and tells attached views to redraw. Counts
 * and item lookups read that list directly.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterBase<T> extends BaseAdapter {

    private List<T> data = new ArrayList<>();
    public Context context;
    protected LayoutInflater inflater;

    public ListAdapterBase(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected boolean isLastPosition(int position) {
        return position == getCount() - 1;
    }

    public int getCount() {
        // A null list, which setData(null) can cause, counts as zero rows, and getItem then
        // returns null.
        return this.data == null ? 0 : this.data.size();
    }

    public List<T> getData() {
        return this.data;
    }

    public T getItem(int position) {
        T item;
        if (this.data == null)
            item = null;
        else
            item = this.data.get(position);
        return item;
    }

    public long getItemId(int position) {
        return position;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
