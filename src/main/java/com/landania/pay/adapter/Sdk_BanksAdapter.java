/*
 * Supplies Sdk_BankList entries to a dropdown, one padded TextView per row showing the bank name
 * from getBankName().
 */
package com.landania.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landania.pay.model.Sdk_BankList;

import java.util.List;

/**
 * 银行下拉列表
 */
public class Sdk_BanksAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Same reference the caller passed in; edits to it appear once the adapter is notified, and a
	 * null list fails at getCount.
	 */
	private List<Sdk_BankList> list;

	public Sdk_BanksAdapter(Context context, List<Sdk_BankList> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Sdk_BankList getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setPadding(20, 20, 20, 20);
		}
		textView.setText(getItem(position).getBankName());
		return textView;
	}
}
