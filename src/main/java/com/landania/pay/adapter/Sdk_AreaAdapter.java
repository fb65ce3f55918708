/*
 * Supplies Sdk_ProvinceCity items to a list or spinner, drawing each row as a padded TextView that
 * shows the item's name.
 */
package com.landania.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landania.pay.model.Sdk_ProvinceCity;

import java.util.List;

/**
 * 省份城市、绑卡方式下拉列表
 */
public class Sdk_AreaAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, not copied, and must be non-null since getCount and getItem read it
	 * directly.
	 */
	private List<Sdk_ProvinceCity> list;

	public Sdk_AreaAdapter(Context context, List<Sdk_ProvinceCity> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Sdk_ProvinceCity getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row as a TextView, which holds only while every convertView comes
		// from this adapter.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setPadding(20, 20, 20, 20);
		}
		textView.setText(getItem(position).getName());
		return textView;
	}
}
