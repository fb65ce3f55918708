/*
 * Shows a list of finance plans that the user can narrow with four filter tabs, and opens a plan's
 * detail page when a row is tapped. The activity supplies the tab values, tab titles and list
 * fragment, and sets the page title. The fragment sends the current filter as the list query and
 * tracks each filter change. When any loaded plan shows a countdown, it also fetches the server's
 * current time. That time goes to the adapter, which advances its own copy of the clock once a
 * second with a shared timer until the fragment is destroyed.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.FilterListener;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.FinancePlanListParam;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.FinancePlanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.CommonUtils;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 理财计划列表页面
 */
public class FinancePlanListActivity extends WithFilterTabsListActivity {
	/**
	 * These are the tab values, which become the list query's condition; trackFilterEvent knows
	 * only these four.
	 */
	private static final String[] filterValues = { "0", "1", "2", "3" };

	@Override
	protected String[] getTabValues() {
		return filterValues;
	}

	@Override
	protected String[] getTabTitles() {
		return getResources().getStringArray(R.array.u_plan_conditions);
	}

	@Override
	protected Fragment createListFragment() {
		return new FinancePlanListFragment();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A caller can override the title through this extra; a missing or empty value falls back
		// to the default string.
		String title = getIntent().getStringExtra("TITLE_KEY");
		if (TextUtils.isEmpty(title)) {// 标题为空时使用默认标题
			setTitle(R.string.finance_plan_title);
		} else {// 若标题不为空则根据标题进行设置
			setTitle(title);
		}
	}
	

	public static class FinancePlanListFragment extends
			ClickablePullToRefreshListFragment implements FilterListener {
		private FinancePlanListAdapter adapter;
		// 计时器，用于定时刷新列表项
		private Timer timer = null;
		/**
		 * Starts as "0", the first tab value, so the first query and the analytics event in
		 * onViewCreated match the initial tab.
		 */
		private String currentFilter = "0";

		@Override
		protected ListAdapterBase createAdapter() {
			return initList();
		}

		/**
		 * The adapter is created once and then reused, so startTimerIfNeeded and syncServerTime
		 * always reach the same instance the list shows.
		 */
		protected FinancePlanListAdapter initList() {
			if (adapter == null) {
				adapter = new FinancePlanListAdapter(getActivity());
			}
			return adapter;
		}

		/**
		 * A new request is built on each call, so requestServerTime can change its paging and
		 * service without touching the list query.
		 */
		@Override
		public ProductListRequest getQueryParam() {
			ProductListRequest request = new ProductListRequest();
			FinancePlanListParam listParam = new FinancePlanListParam();
			listParam.condition = currentFilter;
			request.productListParam = listParam;
			request.serviceMap = ServiceMap.FINANCE_PLAN_LIST;
			return request;
		}

		@Override
		public void onDestroy() {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			super.onDestroy();
		}

		// 处理点击事件，启动详情页
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row positions are one higher than adapter indexes, so position 0 is ignored; e.g.
			// tapping position 3 opens adapter item 2.
			if (adapter.getCount() > 0
					&& position - 1 >= 0
					&& position - 1 < adapter.getCount()) {
				String productId = ((FinancePlanSummary) adapter
						.getItem(position - 1)).id;
				Intent intent = new Intent(getActivity(),
						FinancePlanDetailActivity.class);
				intent.putExtra("PRODUCT_ID", productId);
				startActivity(intent);
			}
		}

		@Override
		public void onRequestSuccess(NetworkTask event) {
			switch (event.key) {
			// There is no break here on purpose: a list response first updates the clock and then
			// falls through to the default list handling.
			case FINANCE_PLAN_LIST:
				// 对服务器时间进行同步，然后继续按默认方式处理列表数据
				syncServerTime((FinancePlanListResponse) event.response);
			default:
				super.onRequestSuccess(event);
				break;
			// A time-only response updates the countdown clock but is never passed to the list
			// handling.
			case SERVER_TIME:
				syncServerTime((FinancePlanListResponse) event.response);
				break;
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// 如果属于待售等展示时间的情况下，则启动定时器功能
			startTimerIfNeeded();
		}

		/**
		 * 如果属于待售等展示时间的情况下，则启动定时器功能
		 */
		private void startTimerIfNeeded() {
			// One plan with a visible timer is enough, so the loop stops after the first request;
			// with no such plans, no request is sent and no timer is started.
			for (FinancePlanSummary financePlan : adapter.getData()) {
				if (PlanStatus.getStatus(financePlan).isTimerVisible()) {
					requestServerTime();
					break;
				}
			}
		}

		/**
		 * 向服务器端发出获取服务器端时间的请求
		 */
		private void requestServerTime() {
			// This reuses the current filter's query but asks for a single item from offset 0,
			// which keeps the time request small.
			ProductListRequest request = getQueryParam();
			ProductListParam listParam = request.productListParam;
			// 设置时间同步获取的参数
			listParam.start = 0;
			listParam.num = 1;
			request.productListParam = listParam;
			// 设置获取服务器时间的接口
			request.serviceMap = ServiceMap.SERVER_TIME;
			// 请求服务器端的时间信息
			RequestSender.startRequest(request.productListParam, request.serviceMap,
					this, new int[] { 18 });
		}

		/**
		 * 同步服务器端时间
		 * 
		 * @param response
		 */
		private void syncServerTime(FinancePlanListResponse response) {
			// The server-time response is read as a list response, and only its currentTime field
			// is used.
			Calendar serverCalendar = DateUtils
					.getCalendar(response.data.currentTime);
			// The timer is created once and kept across syncs; each sync only swaps the task on
			// it, and onDestroy cancels it.
			if (timer == null) {
				timer = new Timer();
			}
			adapter.setTime(serverCalendar, timer);
		}

		@Override
		public void onFilterChanged(String filter) {
			this.currentFilter = filter;
			trackFilterEvent(currentFilter);
			// Changing the filter reloads the list from the start with the new condition.
			refresh(true);
		}

		private void trackFilterEvent(String filter) {
			// Any value other than the four tab values logs no event.
			if (filter.equals("0")) {
				AnalyticsEvents.onEvent("PlanListAllType");
			} else if (filter.equals("1")) {
				AnalyticsEvents.onEvent("PlanListAType");
			} else if (filter.equals("2")) {
				AnalyticsEvents.onEvent("PlanListBType");
			} else if (filter.equals("3")) {
				AnalyticsEvents.onEvent("PlanListCType");
			}
		}
		
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			trackFilterEvent(currentFilter);
		}

		// 用于显示理财计划列表的适配器
		static class FinancePlanListAdapter extends
				ListAdapterBase<FinancePlanSummary> {
			/**
			 * The handler below holds this same Calendar object, so setTime changes its value in
			 * place instead of replacing it.
			 */
			Calendar serverCalendar = GregorianCalendar.getInstance();
			Handler handler = new CountdownHandler(this, serverCalendar);
			private TimerTask timerTask = null;
			private View.OnClickListener inactiveClickListener = new EmptyClickListener(
					this);
			private View.OnClickListener activeClickListener = new StatusClickListener(
					this);

			public FinancePlanListAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				if (v == null) {
					v = inflater.inflate(R.layout.uplan_list_item, null);
				}
				FinancePlanSummary item = getItem(position);
				((TextView) v.findViewById(R.id.plan_name)).setText(item.name);
				TextView descView = (TextView) v.findViewById(R.id.description);

				((TextView) v.findViewById(R.id.rate)).setText(TextSpanUtils
						.getText(item.expectedRate, "%", context
								.getResources().getDimensionPixelSize(
										R.dimen.rate_unit_size)));
				((TextView) v.findViewById(R.id.info1)).setText(TextSpanUtils
						.getBoldText("锁定期", String.valueOf(item.lockPeriod),
								"个月"));
				// The amount is shown in units of ten thousand; e.g. 250000 gives 25.0 before
				// formatting.
				double money = (double) item.amount / 10000.0;
				((TextView) v.findViewById(R.id.info2)).setText(TextSpanUtils
						.getBoldText("金额", CommonUtils.getMoneyString(money),
								"万元"));
				View statusView = v.findViewById(R.id.status_indicator);

				PlanStatus status = PlanStatus.getStatus(item);
				// 是否有待售描述信息，这些信息用于自定义显示
				if (status.isWaitingForSellOrResell()
						&& !TextUtils.isEmpty(item.desc3)) {
					// Visibility is set in both branches because row views are recycled and may
					// still carry the last row's state.
					descView.setVisibility(View.VISIBLE);
					descView.setText(item.desc3);
				} else {
					descView.setVisibility(View.GONE);
				}

				// Only active statuses get the listener that reads the row position from the
				// view's tag.
				if (status.isActionEffective()) {// 有效操作
					statusView.setOnClickListener(activeClickListener);
					statusView.setTag(position);
				} else {// 无效操作
					statusView.setOnClickListener(inactiveClickListener);
				}
				// 初始化状态指示视图
				status.initStatusIndicator(statusView, item.finishRatio,
						serverCalendar);
				return v;
			}

			/**
			 * 设置服务器端当前时间，并启动列表项刷新任务
			 * 
			 * @param calendar 服务器端当前时间
			 * @param timer 用于执行刷新任务的计时器
			 */
			public void setTime(Calendar calendar, Timer timer) {
				// 设置服务器当前时间
				serverCalendar.setTimeInMillis(calendar.getTimeInMillis());
				// 删除以前的消息
				handler.removeMessages(1);
				// 关闭以前的任务
				if (timerTask != null) {
					// Cancelling the old task stops duplicate refreshes when the time is synced
					// again on the same timer.
					timerTask.cancel();
				}
				// 启动刷新任务
				timerTask = new ListRefreshTask(this);
				// 设置定时任务去刷新视图
				timer.scheduleAtFixedRate(timerTask, 1000, 1000);
			}
		}
	}
}
