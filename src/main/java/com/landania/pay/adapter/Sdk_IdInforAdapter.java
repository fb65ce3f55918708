/*
 * Supplies IdInfor entries to a dropdown, rendering each as a TextView with 20-pixel padding that
 * shows getIdTypeName().
 */
package com.landania.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landania.pay.model.IdInfor;

import java.util.List;

/**
 * 证件类型下拉列表
 */
public class Sdk_IdInforAdapter extends BaseAdapter {

	private Context context;
	private List<IdInfor> list;

	public Sdk_IdInforAdapter(Context context, List<IdInfor> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public IdInfor getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, and hasStableIds keeps BaseAdapter's default of false.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		// A null convertView means no row to recycle, so a new TextView is built; otherwise only
		// its text is replaced.
		if (textView == null) {
			textView = new TextView(context);
			textView.setPadding(20, 20, 20, 20);
		}
		textView.setText(getItem(position).getIdTypeName());
		return textView;
	}
}
