/*
 * Shows the user's points history. The activity hosts PointLogListFragment, which requests
 * POINT_LOG pages through its pull-to-refresh base and renders each PointLog with PointLogAdapter.
 * Each row shows the operation, a signed and colored amount, the trade time and the remaining
 * balance.
 */
package com.priratra.finance.activity.myaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.PointLog;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.PointLogParam;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.NumberFormats;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PointLogActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.pointlog));
		// After recreation, the FragmentManager restores the fragment it already holds, so adding
		// another here would put a second list on top of it.
		if (savedInstanceState != null)
		{
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		PointLogListFragment listFragment = new PointLogListFragment();
		transaction.add(R.id.activity_content, listFragment);
		// commitAllowingStateLoss lets the add go through even after state has been saved; in that
		// case the add is not kept in the saved state.
		transaction.commitAllowingStateLoss();
	}

	public static class PointLogListFragment extends PullToRefreshListFragment
	{

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState)
		{
			super.onViewCreated(view, savedInstanceState);
			// Shows blank_page_layout when the list has no rows, and removes the dividers between
			// items.
			setEmptyView(R.layout.blank_page_layout);
			listView.getRefreshableView().setDividerHeight(0);
		}

		@Override
		public ProductListRequest getQueryParam()
		{
			ProductListRequest request = new ProductListRequest();
			request.productListParam = new PointLogParam();
			request.serviceMap = ServiceMap.POINT_LOG;
			return request;
		}

		@Override
		protected ListAdapterBase<?> createAdapter()
		{
			return new PointLogAdapter(getActivity());
		}

		/**
		 * Supplies pointlog_footview as the footer layout the base fragment asks for when no more
		 * pages come.
		 */
		@Override
		protected int getNoMoreResource()
		{
			return R.layout.pointlog_footview;
		}

		private static class PointLogAdapter extends ListAdapterBase<PointLog>
		{
			/**
			 * Kept so rows can read colors and strings from resources while binding.
			 */
			private Context context;

			public PointLogAdapter(Context context)
			{
				super(context);
				this.context = context;
			}

			@SuppressLint("SimpleDateFormat")
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A new row view is inflated only when there is nothing to recycle; its holder is
				// stored as the tag and reused on later calls.
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.pointlog_item, parent, false);
					PointLogViewHolder holder = new PointLogViewHolder();
					holder.tradeAmountView = (TextView) convertView.findViewById(R.id.tv_trade_amount);
					holder.tradeTypeView = (TextView) convertView.findViewById(R.id.tv_trade_type);
					holder.availableAmountView = (TextView) convertView.findViewById(R.id.tv_available_amount);
					holder.tradeDateView = (TextView) convertView.findViewById(R.id.tv_trade_date_total);

					convertView.setTag(holder);
				}
				PointLog pointLog = getItem(position);
				PointLogViewHolder holder = (PointLogViewHolder) convertView.getTag();
				String amount = NumberFormats.formatDecimal(pointLog.amount);
				// pointLog.time is taken as milliseconds since the epoch; below it is printed in
				// the device's default time zone as yyyy-MM-dd HH:mm, with a new formatter for
				// each row.
				Date tradeDate = new Date(pointLog.time);
				holder.tradeTypeView.setText(pointLog.operation);
				// isPlus "0" marks a deduction, so the formatted amount is shown as is, in green.
				// Any other value, including null, is treated as a credit and shown with a leading
				// "+" in orange.
				if ("0".equals(pointLog.isPlus))
				{
					holder.tradeAmountView.setText(amount);
					holder.tradeAmountView.setTextColor(context.getResources().getColor(R.color.green_text));
				} else
				{
					holder.tradeAmountView.setText("+" + amount);
					holder.tradeAmountView.setTextColor(context.getResources().getColor(R.color.orange_v3_0));
				}
				// A zero amount with isPlus "0" is relabeled with a leading "-", still in green,
				// so it reads as a deduction rather than the unsigned text set just above.
				if(pointLog.amount == 0 && "0".equals(pointLog.isPlus) ){
				    holder.tradeAmountView.setText("-" + amount);
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String dateTotal = dateFormat.format(tradeDate);
				holder.tradeDateView.setText(dateTotal);
				// balance is appended as-is after the label, without the decimal formatting
				// applied to the amount.
				String avaliable = context.getString(R.string.pointlog_available_amount) + pointLog.balance;
				holder.availableAmountView.setText(avaliable);
				return convertView;
			}

			public class PointLogViewHolder
			{
				public TextView tradeTypeView;
				public TextView tradeAmountView;
				public TextView availableAmountView;
				public TextView tradeDateView;
			}

		}
	}

}
