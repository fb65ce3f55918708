/*
 * Shows Sdk_BankBranchEntity rows by inflating the layout ViewId and appending a TextView with the
 * branch name; the backing list can be swapped with setSdk_BankBranchEntityList.
 */
package com.landania.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landania.pay.model.Sdk_BankBranchEntity;

import java.util.List;

/**
 * 开户机构列表：每行是布局 ViewId，其中显示机构名称
 */
public class Sdk_OpenBranchAdapter extends BaseAdapter {

	private Context context;
	private List<Sdk_BankBranchEntity> list;
	/**
	 * Layout resource inflated for each new row; its root must be a ViewGroup, since getView casts
	 * it to add the TextView.
	 */
	private int ViewId;

	public Sdk_OpenBranchAdapter(Context context, List<Sdk_BankBranchEntity> list, int ViewId) {
		this.context = context;
		this.list = list;
		this.ViewId = ViewId;
	}
	/**
	 * Swaps the list reference without notifying observers, so call notifyDataSetChanged()
	 * afterwards for the view to redraw.
	 */
	public void setSdk_BankBranchEntityList(List<Sdk_BankBranchEntity> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Sdk_BankBranchEntity getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, ViewId, null);
			TextView textView = new TextView(context);
			textView.setPadding(20, 20, 20, 20);
			((ViewGroup) convertView).addView(textView);
			// The tag keeps the added TextView so a recycled row updates its text without
			// searching its children.
			convertView.setTag(textView);
		}
		((TextView) convertView.getTag()).setText(getItem(position).getBankBchNam());
		return convertView;
	}
}
