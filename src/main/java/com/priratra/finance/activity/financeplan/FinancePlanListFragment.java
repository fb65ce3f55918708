/*
 * Pull-to-refresh list of finance plan summaries, with a filter condition and a one-second
 * countdown. PlanSummaryAdapter owns a `now` Calendar seeded from server time by setTime and
 * driven by FinancePlanListRefreshTask on the fragment's Timer. CountdownHandler receives the same
 * Calendar object. A FINANCE_PLAN_LIST response resyncs the time, updates the parent fragment's
 * tips and goes to the base class. A SERVER_TIME response only resyncs. onResume asks for server
 * time when any loaded plan shows a timer, and onDestroy cancels the Timer.
 */
package com.priratra.finance.activity.financeplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FinancePlanListParam;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.FinancePlanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class FinancePlanListFragment extends ClickablePullToRefreshListFragment {
	private Timer refreshTimer = null;
	private PlanSummaryAdapter adapter3;

	/**
	 * These values match the branches of trackFilter: "0" logs the all-types event, and "1" to "3"
	 * log types A, B and C.
	 */
	public static final String[] FILTER_VALUES = new String[] { "0", "1", "2", "3" };

	static class PlanSummaryAdapter extends ListAdapterBase<FinancePlanSummary> {
		/**
		 * Shared by reference with CountdownHandler. setTime therefore changes it in place with
		 * setTimeInMillis rather than assigning a new Calendar, which would leave the handler on a
		 * stale clock.
		 */
		Calendar now = GregorianCalendar.getInstance();
		private TimerTask timeTask = null;
		Handler refreshHandler = new CountdownHandler(this, now);
		private View.OnClickListener itemClickListener = new FinancePlanListClickListener(this);
		Activity activity;

		public PlanSummaryAdapter(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		/**
		 * Upcoming, resell-countdown and joinable plans use type 0 and every other status uses
		 * type 1. getViewTypeCount reports 2, so the list only recycles a row into a slot of the
		 * same type.
		 */
		@Override
		public int getItemViewType(int position) {
			FinancePlanStatus status = FinancePlanStatus.getStatus(this.getItem(position));
			if (status instanceof FinancePlanStatus.UpcomingStatus
					|| status instanceof FinancePlanStatus.ResellCountdownStatus
					|| status instanceof FinancePlanStatus.JoinableStatus) {
				return 0;
			}
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FinancePlanSummary item = getItem(position);
			FinancePlanStatus status = FinancePlanStatus.getStatus(item);

			// A row is inflated only when there is no recycled view. A recycled view already has
			// the layout for this position's type.
			if (convertView == null) {
				if (getItemViewType(position) == 0) {
					convertView = inflater.inflate(R.layout.finance_plan_list_item1, null);
				} else if (getItemViewType(position) == 1) {
					convertView = inflater.inflate(R.layout.finance_plan_list_item2, null);
				}
			}

			((TextView) convertView.findViewById(R.id.plan_name)).setText(item.name);
			((TextView) convertView.findViewById(R.id.info1)).setText(TextSpanUtils.getText(
					item.expectedRate, "%", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size)));

			if (getItemViewType(position) == 0) {
				// Only 3, 6 and 12 months have images. Other periods show no image.
				ImageView image = (ImageView)convertView.findViewById(R.id.info2);
				//锁定期判断及切换文字显示区分
				switch(item.lockPeriod) {
				case 3:
					image.setImageResource(R.drawable.invest_time3);
					break;
				case 6:
					image.setImageResource(R.drawable.invest_time6);
					break;
				case 12:
					image.setImageResource(R.drawable.invest_time12);
					break;
				default:
					image.setImageDrawable(null);
					break;
				}

			} else if (getItemViewType(position) == 1) {
				((TextView) convertView.findViewById(R.id.info2)).setText(TextSpanUtils.getText(
						String.valueOf(item.lockPeriod), "个月", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size)));
			}

			TextView tvStstusIndicator = (TextView) convertView.findViewById(R.id.status_indicator);
			View vStatusIndicatorLayout = convertView.findViewById(R.id.status_indicator_layout);
			TextView tvDesc = (TextView) convertView.findViewById(R.id.description);
			// The description is shown only while the plan waits for sale or resale and desc3 is
			// non-empty. INVISIBLE keeps the row height steady when it is hidden.
			if (status.isWaitingForSellOrResell() && !TextUtils.isEmpty(item.desc3)) {
				tvDesc.setVisibility(View.VISIBLE);
				tvDesc.setText(item.desc3);
			} else {
				tvDesc.setVisibility(View.INVISIBLE);
			}
			ImageView iconView = (ImageView)convertView.findViewById(R.id.invest_status_image);
			//售罄及已结束需区分icon显示
			if (getItemViewType(position) == 1) {
				if (status instanceof FinancePlanStatus.QuitStatus) {
					iconView.setImageResource(R.drawable.invest_quit);
				} else {
					iconView.setImageResource(R.drawable.invest_full);
				}
			}

			// The indicator's clickable and enabled states follow isActionEffective. Its text
			// comes from getStatusAction with the adapter's `now`, so countdown text follows the
			// synced clock.
			vStatusIndicatorLayout.setOnClickListener(new PlanItemClickListener(this, item, status));
			status.initStatusLayout(tvStstusIndicator);
			vStatusIndicatorLayout.setClickable(status.isActionEffective());
			vStatusIndicatorLayout.setEnabled(status.isActionEffective());
			tvStstusIndicator.setEnabled(status.isActionEffective());
			tvStstusIndicator.setText(status.getStatusAction(context, now));

			return convertView;
		}

		/**
		 * Drops queued handler message 1 and cancels the old task before scheduling a new one
		 * every second. This avoids two tasks ticking one clock. The Timer passed in must not be
		 * cancelled, or scheduling throws IllegalStateException.
		 */
		public void setTime(Calendar time, Timer timer) {
			this.now.setTimeInMillis(time.getTimeInMillis());
			refreshHandler.removeMessages(1);
			if (timeTask != null) {
				timeTask.cancel();
			}
			timeTask = new FinancePlanListRefreshTask(this);
			timer.scheduleAtFixedRate(timeTask, 1000L, 1000L);
		}
	}

	/**
	 * Creates the Timer lazily and reuses it. adapter3 must already exist, which createAdapter
	 * ensures.
	 */
	private void syncServerTime(FinancePlanListResponse response) {
		Calendar time = DateUtils.getCalendar(response.data.currentTime);
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		adapter3.setTime(time, refreshTimer);
	}

	/**
	 * Sends at most one request: the loop stops at the first plan that shows a timer. An empty
	 * list sends none.
	 */
	private void requestServerTimeIfNeeded() {
		PlanSummaryAdapter adapter = adapter3;
		for (FinancePlanSummary plan : adapter.getData()) {
			if (FinancePlanStatus.getStatus(plan).isTimerVisible()) {
				requestServerTime();
				break;
			}
		}
	}

	/**
	 * Reuses the current list query, trimmed to start 0 and num 1, but points it at SERVER_TIME.
	 * Of the reply, onRequestSuccess reads it as a FinancePlanListResponse and syncServerTime uses
	 * only currentTime.
	 */
	private void requestServerTime() {
		final ServiceRequest.ProductListRequest productListRequest = getQueryParam();
		ProductListParam param = productListRequest.productListParam;
		param.start = 0;
		param.num = 1;
		productListRequest.productListParam = param;
		productListRequest.serviceMap = ServiceMap.SERVER_TIME;
		RequestSender.startRequest(productListRequest.productListParam, productListRequest.serviceMap, this,
				new int[] { 18 });
	}

	@Override
	protected ListAdapterBase createAdapter() {
		return setupAdapter();
	}

	/**
	 * Creates the adapter once. Later calls return the same instance, so its clock and task carry
	 * over between list refreshes.
	 */
	protected PlanSummaryAdapter setupAdapter() {
		if (this.adapter3 == null) {
			this.adapter3 = new PlanSummaryAdapter(getActivity());
		}
		return adapter3;
	}

	/**
	 * Starts at "0", the all-types filter, and is sent as the condition of every list query.
	 */
	private String filterCondition = "0";

	@Override
	public ServiceRequest.ProductListRequest getQueryParam() {
		final ServiceRequest.ProductListRequest productListRequest = new ServiceRequest.ProductListRequest();
		FinancePlanListParam productListParam = new FinancePlanListParam();
		productListParam.condition = filterCondition;
		productListRequest.productListParam = productListParam;
		productListRequest.serviceMap = ServiceMap.FINANCE_PLAN_LIST;
		return productListRequest;
	}

	@Override
	public void onDestroy() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * Stores the new filter, logs it, then refreshes the list with it.
	 */
	public void onFilterChanged(String condition) {
		this.filterCondition = condition;
		trackFilter(filterCondition);
		refresh(true);
	}

	private void trackFilter(String condition) {
		if (condition.equals("0")) {
			AnalyticsEvents.onEvent("PlanListAllType");
		} else if (condition.equals("1")) {
			AnalyticsEvents.onEvent("PlanListAType");
		} else if (condition.equals("2")) {
			AnalyticsEvents.onEvent("PlanListBType");
		} else if (condition.equals("3")) {
			AnalyticsEvents.onEvent("PlanListCType");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter3.getCount() <= 0) {
			return;
		}
		// Rows are offset by one: position 0 never opens a plan, and position 3 opens adapter item
		// 2.
		if ((position - 1) < 0 || (position - 1) >= adapter3.getCount()) {
			return;
		}
		String productId = adapter3.getItem(position - 1).id;
		Intent intent = new Intent(getActivity(), FinancePlanDetailActivity.class);
		intent.putExtra("PRODUCT_ID", productId);
		startActivity(intent);
	}

	@Override
	public void onRequestSuccess(NetworkTask networkTask) {
		setEmptyView(R.layout.empty_uplan);
		// The list case syncs the clock and updates the tips before the base class handles the
		// response. getParentFragment must be an UPlanFragment, or the cast throws.
		switch (networkTask.key) {
		case FINANCE_PLAN_LIST:
			final FinancePlanListResponse response = (FinancePlanListResponse) networkTask.response;
			syncServerTime(response);
			((UPlanFragment) getParentFragment()).updateTipsView(response.data.tips);
			super.onRequestSuccess(networkTask);
			break;
		case SERVER_TIME:
			syncServerTime((FinancePlanListResponse) networkTask.response);
			break;
		default:
			super.onRequestSuccess(networkTask);
		}
	}

	@Override
	public void onResume() {
		// Resyncs the clock on every resume, but only when a loaded plan currently shows a timer.
		super.onResume();
		requestServerTimeIfNeeded();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Logs the current filter once when the view is created and removes the row dividers.
		trackFilter(filterCondition);
		this.listView.getRefreshableView().setDividerHeight(0);
	}
}
