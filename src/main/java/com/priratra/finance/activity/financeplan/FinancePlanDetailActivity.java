/*
 * Shows one finance plan's detail screen and keeps its status countdown running. The screen has
 * three tabs: a description, an investment-record list and an FAQ list. onDataLoaded takes the
 * first plan from the response and fills the header, the timeline and the contract texts. When the
 * plan's status shows a timer, it also seeds currentTime from the server time and schedules a
 * DetailRefreshTask every second on a Timer that is reused across loads. requestJoinHistory is
 * reached through TimerHandler message 35. It advances currentTime, moves unifyStatus on when the
 * status end time is reached, and rebinds the status. planDetail, currentTime and timerTask are
 * shared by the load path and the tick path, so a data load must come before any tick, and
 * onDestroy cancels the timer.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.ProductDetailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.FinancePlanDetail;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FinancePlanDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.ContractItem;
import com.priratra.finance.response.FinancePlanDetailResponse;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.ui.InvestRecordController;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ContractTextUtils;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.DurationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FinancePlanDetailActivity extends ProductDetailActivity {
	/**
	 * Local clock for the countdown. It starts at device time when the activity is built, is
	 * overwritten with server time in onDataLoaded when a timer is shown, and then gains exactly
	 * one second per tick.
	 */
	private Calendar currentTime = GregorianCalendar.getInstance();

	private InvestRecordController investRecordController;

	private FinancePlanDetail planDetail;

	private RecyclerView investRecordRecycler;
	private RecyclerView faqRecycler;

	/**
	 * Returns "" for null or empty input instead of parsing it. Otherwise it parses with
	 * DateUtils.getCalendar and prints with the given pattern.
	 */
	private static String formatTime(String pattern, String timeStr) {
		if (TextUtils.isEmpty(timeStr)) {
			return "";
		} else {
			return DateUtils.printCalendarByPattern(DateUtils.getCalendar(timeStr), pattern);
		}
	}

	/**
	 * timerHandler is created lazily in onDataLoaded. The Timer is kept across reloads, while
	 * timerTask is replaced on every load.
	 */
	TimerHandler timerHandler = null;
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * Holds the activity only weakly, so queued messages do not keep a finished activity alive. If
	 * the activity is gone when message 35 arrives, the handler drops every queued 35 instead of
	 * ticking.
	 */
	static class TimerHandler extends Handler {
		private WeakReference<FinancePlanDetailActivity> activityRef;

		private TimerHandler(FinancePlanDetailActivity activity) {
			this.activityRef = new WeakReference<FinancePlanDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 35:
				if (activityRef.get() != null) {
					activityRef.get().requestJoinHistory();
				} else {
					removeMessages(35);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One countdown tick. It relies on timerTask having been set by onDataLoaded. Once a tick
	 * finds the status no longer shows a timer, it only cancels the task and does not rebind.
	 */
	private void requestJoinHistory() {
		FinancePlanStatus status = FinancePlanStatus.getDetailStatus(planDetail);
		if (status.isTimerVisible()) {
			currentTime.add(Calendar.SECOND, 1);
			// "Not after" means the end time is equal to or earlier than the clock. For example,
			// with an end time of 10:00:00, the tick that moves currentTime to 10:00:00 bumps
			// unifyStatus to the next status and stops the task. The bindStatus call below then
			// already shows the new status.
			if (!status.getStatusEndTime().after(currentTime)) {
				planDetail.unifyStatus += 1;
				timerTask.cancel();
			}
			bindStatus(FinancePlanStatus.getStatusWithLoginCheck(planDetail), currentTime);
		} else {
			timerTask.cancel();
		}
	}

	/**
	 * Builds three indicators from the same layout, titled plan introduction, lending records and
	 * FAQ. The tags tab1 to tab3 point at the containers R.id.tab1 to tab3, which initViews fills.
	 */
	@Override
	protected List<TabHost.TabSpec> createTabs(TabHost tabHost) {
		View indicator1 = View.inflate(this, R.layout.detail_tab_indicator, null);
		View indicator2 = View.inflate(this, R.layout.detail_tab_indicator, null);
		View indicator3 = View.inflate(this, R.layout.detail_tab_indicator, null);
		((TextView) indicator1.findViewById(R.id.title)).setText("计划介绍");
		((TextView) indicator2.findViewById(R.id.title)).setText("出借记录");
		((TextView) indicator3.findViewById(R.id.title)).setText("常见问题");

		List<TabHost.TabSpec> tabSpecs = new ArrayList<>();
		tabSpecs.add(tabHost.newTabSpec("tab1").setContent(R.id.tab1).setIndicator(indicator1));
		tabSpecs.add(tabHost.newTabSpec("tab2").setContent(R.id.tab2).setIndicator(indicator2));
		tabSpecs.add(tabHost.newTabSpec("tab3").setContent(R.id.tab3).setIndicator(indicator3));
		return tabSpecs;
	}

	/**
	 * Fills the tabs. tab1 gets the description layout, tab2 the investment records through
	 * InvestRecordController keyed by product id, and tab3 the FAQ list from getFaqItems.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		final ViewGroup tabContent1 = (ViewGroup) findViewById(R.id.tab1);
		getLayoutInflater().inflate(R.layout.u_plan_desc_tab, tabContent1, true);
		setTitle(R.string.u_detail);
		investRecordRecycler = new RecyclerView(this);
		((ViewGroup) findViewById(R.id.tab2)).addView(investRecordRecycler);
		investRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
		investRecordRecycler.addItemDecoration(new DividerItemDecoration(this, 1));
		investRecordRecycler.setFocusableInTouchMode(false);
		investRecordController = InvestRecordController.generateInvestRecordController(this, getProductId(), InvestRecordController.InvestType.FinancePlan);
		investRecordController.bindView(investRecordRecycler);

		faqRecycler = new RecyclerView(this);
		((ViewGroup) findViewById(R.id.tab3)).addView(faqRecycler);
		faqRecycler.setLayoutManager(new LinearLayoutManager(this));
		faqRecycler.addItemDecoration(new DividerItemDecoration(this, 1));
		FAQinDetailAdapter adapter = new FAQinDetailAdapter(getFaqItems(), this);
		faqRecycler.setAdapter(adapter);
		faqRecycler.setFocusableInTouchMode(false);
	}

	/**
	 * Compares exact classes, so a subclass of OrderableStatus or JoinableStatus logs no event.
	 * Any other status logs nothing either.
	 */
	@Override
	protected void onStatusChanged(AccessStatus status) {
		super.onStatusChanged(status);
		if (status.getClass().equals(FinancePlanStatus.OrderableStatus.class)) {
			AnalyticsEvents.onEvent("PlanDetailBook");
		} else if (status.getClass().equals(FinancePlanStatus.JoinableStatus.class)) {
			AnalyticsEvents.onEvent("PlanDetailBuy");
		}
	}

	/**
	 * Expects financePlan_list to hold at least one plan; only element 0 is used, and an empty
	 * list throws from get(0).
	 */
	@Override
	protected void onDataLoaded(BaseResponse response) {
		FinancePlanDetailResponse uPlanDetailResponse = (FinancePlanDetailResponse) response;
		FinancePlanDetail detail = uPlanDetailResponse.data.financePlan_list.get(0);
		planDetail = detail;
		FinancePlanStatus status = FinancePlanStatus.getDetailStatus(detail);
		Calendar serviceTime = DateUtils.getCalendarByPattern(uPlanDetailResponse.data.currentTime,
				"yyyy-MM-dd HH:mm:ss");

		// 设置当前时间
		if (status.isTimerVisible()) {
			// Clears ticks still queued from an earlier load and cancels the old task, so a reload
			// does not leave two tasks ticking the same clock.
			currentTime.setTimeInMillis(serviceTime.getTimeInMillis());
			if (this.timerHandler == null) {
				this.timerHandler = new TimerHandler(this);
			}
			timerHandler.removeMessages(35);
			if (timerTask != null) {
				timerTask.cancel();
			}
			// A new task is needed each time because a cancelled TimerTask cannot be scheduled
			// again. The Timer itself is created only once and survives reloads.
			timerTask = new DetailRefreshTask(this);
			if (timer == null) {
				timer = new Timer();
			}
			// 创建一个显示当前时间
			timer.scheduleAtFixedRate(timerTask, 1000, 1000);
		}
		View vHeader = findViewById(R.id.header);
		((TextView) vHeader.findViewById(R.id.plan_name)).setText(highlightPlanName(detail.name));
		((ImageView) vHeader.findViewById(R.id.plan_status)).setImageResource(status.getDescriptionImageRes());
		((TextView) vHeader.findViewById(R.id.plan_amount)).setText(TextSpanUtils.getText(
				DataConverter.getMoneyString(detail.amount), "元"));
		((TextView) vHeader.findViewById(R.id.plan_rate)).setText(TextSpanUtils.getText(
				detail.expectedRate, "%", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
		((TextView) vHeader.findViewById(R.id.lock_time)).setText(TextSpanUtils.getText(
				"" + detail.lockPeriod, "个月", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
		// The progress row is shown only when the status allows it. finishRatio is cast to int,
		// which drops any fraction.
		ViewGroup vProgess = (ViewGroup) vHeader.findViewById(R.id.plan_progress);
		if (status.isProgressVisible()) {
			ProgressBar pbAmount = (ProgressBar) vProgess.findViewById(R.id.finishRatio_pb);
			TextView tvAmount = (TextView) vProgess.findViewById(R.id.finishRatio_text);
			animateProgress((int) detail.finishRatio, pbAmount, tvAmount);
		} else {
			vProgess.setVisibility(View.GONE);
		}

		// realLockTime is the resale start plus lockDay days. For example, a start of day D at
		// 10:00 with lockDay 3 gives day D+3 at 10:00. endLockingTime is parsed date-only, so it
		// falls at midnight.
		Calendar beginResellingTime = DateUtils.getCalendarByPattern(detail.beginResellingTime,
				"yyyy-MM-dd HH:mm:ss");
		Calendar realLockTime = Calendar.getInstance();
		realLockTime.setTimeInMillis(beginResellingTime.getTimeInMillis());
		realLockTime.add(Calendar.DAY_OF_YEAR, uPlanDetailResponse.data.lockDay);
		Calendar endLockingTime = DateUtils.getCalendarByPattern(detail.endLockingTime,
				"yyyy-MM-dd");
		TextView tvLockPeriod = (TextView) findViewById(R.id.lock_time_in_perriod);
		TextView tvBeginResellingTime = (TextView) findViewById(R.id.join_time);
		TextView tvRealLockTime = (TextView) findViewById(R.id.start_lock_time);
		TextView tvEndLockingTime = (TextView) findViewById(R.id.quit_time);

		String lockPeriodFormat = "期限" + detail.lockPeriod + "个月";
		tvLockPeriod.setText(lockPeriodFormat);
		tvBeginResellingTime.setText(formatTime("M月dd日HH:mm", detail.beginResellingTime));
		tvRealLockTime.setText(DateUtils.printCalendarByPattern(realLockTime, "M月dd日HH:mm"));
		tvEndLockingTime.setText(formatTime("yy年M月dd日", detail.endLockingTime));

		// Picks the first milestone still ahead of the server time, marks its indicator and counts
		// down to it. For example, one hour before realLockTime (and after the start) leaves
		// leftMilliSecs at 3600000. If all milestones have passed, leftMilliSecs stays -1, all
		// indicators are cleared and the remaining-time row is hidden. This value is computed once
		// per load and ticks do not update it.
		TextView tvRemainTime = (TextView) findViewById(R.id.remain_time);
		long leftMilliSecs = -1;
		if (serviceTime.before(beginResellingTime)) {
			findViewById(R.id.join_time_indicator).setSelected(true);
			leftMilliSecs = beginResellingTime.getTimeInMillis() - serviceTime.getTimeInMillis();
		} else if (serviceTime.before(realLockTime)) {
			findViewById(R.id.start_lock_time_indicator).setSelected(true);
			leftMilliSecs = realLockTime.getTimeInMillis() - serviceTime.getTimeInMillis();
		} else if (serviceTime.before(endLockingTime)) {
			findViewById(R.id.end_time_indicator).setSelected(true);
			leftMilliSecs = endLockingTime.getTimeInMillis() - serviceTime.getTimeInMillis();
		} else {
			findViewById(R.id.join_time_indicator).setSelected(false);
			findViewById(R.id.start_lock_time_indicator).setSelected(false);
			findViewById(R.id.end_time_indicator).setSelected(false);
		}
		if (leftMilliSecs > 0) {
			tvRemainTime.setText(DurationUtils.formatDuration(leftMilliSecs, "d天H时m分s秒"));
		} else {
			findViewById(R.id.remain_time_layout).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.bid_range)).setText(detail.productsJson);
		// The guarantee text links to the principal-balance contract, prefixed with "see" in dark
		// blue. LinkMovementMethod makes the link spans respond to taps.
		ContractItem contractItem = new ContractItem();
		contractItem.contractName = ((FinancePlanDetailResponse) response).data.principalBalanceContractName;
		contractItem.contractUrl = ((FinancePlanDetailResponse) response).data.principalBalanceContractNameUrl;
		TextView guaranteeType = (TextView)findViewById(R.id.guarantee_type);
		guaranteeType.setText(ContractTextUtils.makeContractTextWithPrefix(contractItem, "参见", getResources().getColor(R.color.dark_blue_v3_0)));
		guaranteeType.setMovementMethod(new LinkMovementMethod());
		((TextView) findViewById(R.id.product_desc)).setText(detail.introduce);
		((TextView) findViewById(R.id.exit_cost)).setText(detail.quitRateAdvance);
		((TextView) findViewById(R.id.service_cost)).setText(detail.interestName);

		// Shows "view" plus the contract name and hands the contract URL from the response to
		// TreatyClickListener.
		TextView tvContract = (TextView) findViewById(R.id.contract);
		tvContract.setText("查看" + uPlanDetailResponse.data.contractName);
		final String contractUrlFormat = uPlanDetailResponse.data.contractUrl;
		tvContract.setOnClickListener(new TreatyClickListener(this,contractUrlFormat));

		// Binds the login-checked status against currentTime. When no timer is shown, currentTime
		// is still the device time from construction.
		bindStatus(FinancePlanStatus.getStatusWithLoginCheck(detail), currentTime);
	}

	/**
	 * The FAQ set depends on the IS_FOR_NEWBIE_KEY intent extra, which defaults to false and then
	 * selects the general list.
	 */
	@Override
	protected String[] getFaqItems() {
		boolean isFornewbie= getIntent().getBooleanExtra("IS_FOR_NEWBIE_KEY", false);
		return getResources().getStringArray(isFornewbie?R.array.uplan_faq_for_newbie:R.array.uplan_faq);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.finance_plan_detail;
	}

	@Override
	protected ServiceRequest.ProductIdRequest buildQueryParam() {
		ServiceRequest.ProductIdRequest productIdRequest = new ServiceRequest.ProductIdRequest();
		FinancePlanDetailParam productDetailParam = new FinancePlanDetailParam();
		productIdRequest.productIdParam = productDetailParam;
		productIdRequest.serviceMap = ServiceMap.FINANCE_PLAN_DETAIL;
		return productIdRequest;
	}

	@Override
	public void onDestroy() {
		// Cancelling the Timer stops every task scheduled on it, and purge drops the cancelled
		// ones. Nulling it means a later load would create a fresh Timer.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		super.onDestroy();
	}
}
