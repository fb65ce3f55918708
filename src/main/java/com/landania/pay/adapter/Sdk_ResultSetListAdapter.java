/*
 * Binds a list of Sdk_ResultSet rows to list item views inflated from the layout resource id given
 * to the constructor. Each child view is found by its resource name at runtime instead of through
 * generated id constants. getView keeps those lookups in a ViewHolder stored as the row's tag, so
 * only newly inflated rows pay for them. Up to three fee blocks are shown or hidden per row, and
 * product code and volume are written on every row. quit drops the context and empties the list
 * object that the caller passed in.
 */
package com.landania.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landania.pay.model.Sdk_ResultSet;

import java.util.ArrayList;
import java.util.List;

public class Sdk_ResultSetListAdapter extends BaseAdapter {
	
	private Context context;//上下文
	private List<Sdk_ResultSet> resultSetList=new ArrayList<Sdk_ResultSet>();//资金账户信息
	/**
	 * Layout inflated for each new row; it must contain views whose id names match the strings
	 * looked up in getView.
	 */
	private int ViewId;
	/**
	 * 构造方法
	 * */
	public Sdk_ResultSetListAdapter(Context context,List<Sdk_ResultSet> resultSetList ,int ViewId) {
		super();
		this.context = context;
		// Keeps the caller's list by reference in place of the empty default, so getCount and
		// getView read whatever that list holds at the time.
		this.resultSetList = resultSetList;
		this.ViewId = ViewId;
	}
	/**
	 * 继承方法重写
	 * */
	@Override
	public int getCount() {
		return resultSetList.size();
	}
	/**
	 * 继承方法重写
	 * */
	@Override
	public Sdk_ResultSet getItem(int position) {
		return resultSetList.get(position);
	}
	/**
	 * 继承方法重写
	 * */
	@Override
	public long getItemId(int position) {
		// The id is only the position, so the same row gets a different id once items are inserted
		// or removed ahead of it.
		return position;
	}
	/**
	 * 继承方法重写
	 * */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView already carries its holder in the tag, so the name lookups below
		// run once per inflated row, not once per bind.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(context,ViewId, null);
			// getIdentifier resolves the id by name in the app's own package at runtime and
			// returns 0 when no id has that name.
			holder.backgroundLinearLayout= (LinearLayout)convertView.findViewById(context.getResources().getIdentifier("backgroundLinearLayout", "id", context.getPackageName()));
			holder.feeName1LinearLayout = (LinearLayout)convertView.findViewById(context.getResources().getIdentifier("feeName1LinearLayout", "id", context.getPackageName()));
			holder.feeName1TextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("feeName1TextView", "id", context.getPackageName()));
			holder.fee1TextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("fee1TextView", "id", context.getPackageName()));
			holder.feeName2LinearLayout = (LinearLayout)convertView.findViewById(context.getResources().getIdentifier("feeName2LinearLayout", "id", context.getPackageName()));
			holder.feeName2TextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("feeName2TextView", "id", context.getPackageName()));
			holder.fee2TextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("fee2TextView", "id", context.getPackageName()));
			holder.feeName3LinearLayout = (LinearLayout)convertView.findViewById(context.getResources().getIdentifier("feeName3LinearLayout", "id", context.getPackageName()));
			holder.feeName3TextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("feeName3TextView", "id", context.getPackageName()));
			holder.fee3TextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("fee3TextView", "id", context.getPackageName()));
			holder.prdCodeTextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("prdCodeTextView", "id", context.getPackageName()));
			holder.volTextView = (TextView) convertView.findViewById(context.getResources().getIdentifier("volTextView", "id", context.getPackageName()));
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		Sdk_ResultSet Sdk_ResultSet = getItem(position);
		// A fee block is visible only when its fee string is non-null and non-empty: fee1 "12.5"
		// shows "12.5元", while fee1 "" hides the whole block. Both branches set visibility because
		// recycled rows keep whatever state the previous item left.
		if (Sdk_ResultSet.getFee1()!=null&&!Sdk_ResultSet.getFee1().equals("")) {
			holder.feeName1LinearLayout.setVisibility(View.VISIBLE);
			holder.feeName1TextView.setText(Sdk_ResultSet.getFeeName1().toString());
			holder.fee1TextView.setText(Sdk_ResultSet.getFee1().toString()+"元");
		}else {
			holder.feeName1LinearLayout.setVisibility(View.GONE);
		}
		if (Sdk_ResultSet.getFee2()!=null&&!Sdk_ResultSet.getFee2().equals("")) {
			holder.feeName2LinearLayout.setVisibility(View.VISIBLE);
			holder.feeName2TextView.setText(Sdk_ResultSet.getFeeName2().toString());
			holder.fee2TextView.setText(Sdk_ResultSet.getFee2().toString()+"元");
		}else {
			holder.feeName2LinearLayout.setVisibility(View.GONE);
		}
		if (Sdk_ResultSet.getFee3()!=null&&!Sdk_ResultSet.getFee3().equals("")) {
			holder.feeName3LinearLayout.setVisibility(View.VISIBLE);
			holder.feeName3TextView.setText(Sdk_ResultSet.getFeeName3().toString());
			holder.fee3TextView.setText(Sdk_ResultSet.getFee3().toString()+"元");
		}else {
			holder.feeName3LinearLayout.setVisibility(View.GONE);
		}
		// Product code and volume are written on every bind; the volume gets the "份" suffix
		// appended, so 3 shows as "3份".
		holder.prdCodeTextView.setText(Sdk_ResultSet.getPrdCode());
		holder.volTextView.setText(Sdk_ResultSet.getVol()+"份");
		
		
		return convertView;
	}
	/**
	 * 适配器退出回收资源
	 */
	public void quit(){ 
		// With context null, any later bind that has to inflate a new row has nothing to inflate
		// with.
		context=null;
		// This empties the caller's own list object, since the adapter holds the same reference.
		resultSetList.clear(); 
	} 

	/**
     * 列表项控件定义
     */
    class ViewHolder
    {
    	/**
    	 * Cached child views of one row, filled once when the row is inflated and read on every
    	 * later bind.
    	 */
    	private LinearLayout backgroundLinearLayout;
    	private LinearLayout feeName1LinearLayout;
        private TextView feeName1TextView;
        private TextView fee1TextView;
        private LinearLayout feeName2LinearLayout;
        private TextView feeName2TextView;
        private TextView fee2TextView;
        private LinearLayout feeName3LinearLayout;
        private TextView feeName3TextView;
        private TextView fee3TextView;
        private TextView prdCodeTextView;
        private TextView volTextView;
    }
	
}
