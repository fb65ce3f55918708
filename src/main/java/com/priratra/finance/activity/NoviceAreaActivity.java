/*
 * Shows the novice area: a four-step task header, a list of starter items and, when the server
 * sends one, an exclusive finance plan in the list footer. onCreate builds the views and calls
 * requestData. The NOVICE_INDEX reply goes through onRequestSuccess to handleIndexResponse, which
 * stores the step, sets step colors and clickable buttons, fills the coupon labels and then either
 * shows the empty view or binds the first plan. Binding a plan stores summary, planStatus and
 * productId and, when the status shows a timer, restarts a one-second task on the shared Timer
 * with calendar set to server time. Clicks route through onClick to login, account opening,
 * charging, plan detail or the plan action, and matching activity results call requestData again.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.financeplan.FinancePlanDetailActivity;
import com.priratra.finance.activity.financeplan.FinancePlanStatus;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.param.NoviceParam;
import com.priratra.finance.response.NoviceResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.LoginState;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 新手区
 */
public class NoviceAreaActivity extends BaseActivity {

	/**
	 * Step codes sent by the server in data.step; updateStepView switches on them and
	 * updateOtherFinanceView compares step with stepFifth.
	 */
	private final int stepFirst = 0;
	private final int stepSecond = 1;
	private final int stepThird = 2;
	private final int stepFourth = 3;
	private final int stepFifth = 4;
	private final String guideUrl = "http://m.finance-guide.example/3.0/app/guide/guide201506.html";
	private View refreshLayout;
	private NoviceAdapter listAdapter;
	/**
	 * Last step code from the server; handleIndexResponse must set it before updateStepView runs,
	 * because updateOtherFinanceView reads it.
	 */
	private int step;
	private ListView listView;
	private TextView info1Text;
	private TextView step1Text;
	private TextView step2Text;
	private TextView step3Text;
	private TextView step4Text;
	private TextView annualRateView;
	private TextView timeLimitView;
	private TextView taskButton;
	private ImageView stepImage;
	private Button step1Button;
	private Button step2Button;
	private Button step3Button;
	private Button step4Button;
	private LinearLayout uplanDetailLayout;
	private Intent intent;
	private View headerView;
	private View footerView;
	private View info2View;
	private View emptyView;
	private View otherFinanceView;
	/**
	 * Id of the bound plan; it stays null until bindPlanSummary runs, and the step-4 and plan
	 * detail clicks pass it as PRODUCT_ID as it is.
	 */
	private String productId;
	private View statusIndicatorLayout;
	private TextView statusIndicator;

	/**
	 * summary and planStatus stay null until a non-empty plan list arrives; openPlanAction does
	 * nothing while either is null.
	 */
	FinancePlanSummary summary = null;
	FinancePlanStatus planStatus = null;

	/**
	 * Clock for the status text: setTime and bindPlanSummary overwrite it with the server time,
	 * and updateStatusIndicator passes it to getStatusAction.
	 */
	Calendar calendar = GregorianCalendar.getInstance();

	/**
	 * One Timer serves both countdown paths; each restart cancels only the current timerTask and
	 * schedules a new one on it, and onDestroy cancels the Timer itself.
	 */
	private Timer timer = null;
	TimerTask timerTask = null;

	/**
	 * Fills the footer from the plan: expectedRate formatted with one fraction digit plus a %
	 * suffix, and lockDays put into the time-limit string. The caller must set planStatus first,
	 * since it is used right away.
	 */
	private void bindPlanSummary(FinancePlanSummary summary, String currentTime) {
		annualRateView.setText(TextSpanUtils.getText(DataConverter
				.getMoneyString(summary.expectedRate, 1, false), "%",
				getResources().getDimensionPixelSize(
						R.dimen.invest_record_amount_textsize)));

		timeLimitView.setText(getString(R.string.uplan_time_limit,
				summary.lockDays));

		productId = summary.id;
		this.summary = summary;
		planStatus.initStatusLayout(statusIndicator);
		// Parsed with the pattern yyyy-MM-dd HH:mm:ss; syncCountdown parses the same currentTime
		// string through DateUtils.getCalendar.
		Calendar currentTimeCalendar = DateUtils.getCalendarByPattern(
				currentTime,
				"yyyy-MM-dd HH:mm:ss");

		// Only a status with a visible timer restarts the countdown here; otherwise the task
		// scheduled by syncCountdown keeps running.
		if (planStatus.isTimerVisible()) {

			calendar.setTimeInMillis(currentTimeCalendar.getTimeInMillis());

			if (handler == null) {
				handler = new Handler();
			}
			// Clears queued handler messages with code 1 before the new task starts.
			handler.removeMessages(1);

			// The old task is cancelled first so only one task ticks; without it both would run on
			// the same Timer.
			if (timerTask != null) {
				timerTask.cancel();
			}
			timerTask = new NoviceAreaPollTask(this);

			if (timer == null) {
				timer = new Timer();
			}
			// First run after one second, then once every second.
			timer.scheduleAtFixedRate(timerTask, 1000, 1000);

		}
		// The status is looked up again from summary rather than reusing planStatus, and the text
		// is drawn once from the current calendar.
		updateStatusIndicator(this.summary);
	}

	/**
	 * Created along with the activity, so it is already set by the time bindPlanSummary checks it
	 * for null.
	 */
	Handler handler = new NoviceAreaStatusHandler(this);

	/**
	 * Handles a successful NOVICE_INDEX reply: hides the refresh layout, shows the list and
	 * rebuilds the header and footer contents.
	 */
	private void handleIndexResponse(NetworkTask task) {
		refreshLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		NoviceResponse response = (NoviceResponse) task.response;
		emptyView.setVisibility(View.GONE);
		// step is stored before updateStepView because updateOtherFinanceView, called from there,
		// compares it with stepFifth.
		step = response.data.step;
		updateStepView(response);
		listAdapter.setData(response.data.noob_list);
		// coupon_value must hold at least four comma-separated values, one per step label; for
		// 5,10,20,50 step1Text gets 5 and step4Text gets 50. Fewer values make the index lookups
		// below fail.
		String[] couponValues = response.data.coupon_value.split(",");
		step1Text.setText(getString(R.string.novice_redpacket, couponValues[0]));
		step2Text.setText(getString(R.string.novice_redpacket, couponValues[1]));
		step3Text.setText(getString(R.string.novice_redpacket, couponValues[2]));
		step4Text.setText(getString(R.string.novice_redpacket, couponValues[3]));
		// With no plans the empty view is shown; otherwise only the first plan in the list is
		// bound.
		if (response.data.financePlan_list == null
				|| response.data.financePlan_list.size() == 0) {
			updateOtherFinanceView(response);
		} else {
			// The countdown starts from server time before the plan is bound; bindPlanSummary may
			// then cancel that task and schedule its own.
			syncCountdown(response);
			// planStatus is assigned before bindPlanSummary because that method calls
			// planStatus.initStatusLayout.
			planStatus = FinancePlanStatus
					.getStatus(response.data.financePlan_list.get(0));
			bindPlanSummary(response.data.financePlan_list.get(0),
					response.data.currentTime);
		}
	}

	/**
	 * Parses data.currentTime, creates the Timer on first use and restarts the tick task through
	 * setTime.
	 */
	private void syncCountdown(NoviceResponse response) {
		Calendar serverCalendar = DateUtils
				.getCalendar(response.data.currentTime);
		if (timer == null) {
			timer = new Timer();
		}
		setTime(serverCalendar, timer);
	}

	private void setStepClickable(boolean step1, boolean step2, boolean step3,
			boolean step4) {
		step1Button.setClickable(step1);
		step2Button.setClickable(step2);
		step3Button.setClickable(step3);
		step4Button.setClickable(step4);
	}

	/**
	 * Starts the status-specific action for the bound plan with request code 258; its result
	 * reaches onActivityResult.
	 */
	private void openPlanAction() {
		if (planStatus == null || summary == null) {
			return;
		}
		Intent intent = planStatus.getActionIntent(this, summary.id);
		startActivityForResult(intent, 258);
		AnalyticsEvents.onEvent("NewerlistProductBuy");
	}

	/**
	 * For codes 0 to 3, exactly one step button stays clickable. Code c paints labels 1 to c+1
	 * dark grey and the rest middle grey, so code 1 darkens labels 1 and 2, while codes 3 and 4
	 * darken all four.
	 */
	private void updateStepView(NoviceResponse response) {
		switch (response.data.step) {
		case stepFirst:
			setStepClickable(true, false, false, false);
			stepImage.setImageResource(R.drawable.novice_step1_image);
			info2View.setVisibility(View.GONE);
			step1Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step2Text.setTextColor(getResources().getColor(
					R.color.middle_grey_v3_0));
			step3Text.setTextColor(getResources().getColor(
					R.color.middle_grey_v3_0));
			step4Text.setTextColor(getResources().getColor(
					R.color.middle_grey_v3_0));
			break;
		case stepSecond:
			setStepClickable(false, true, false, false);
			stepImage.setImageResource(R.drawable.novice_step2_image);
			info2View.setVisibility(View.GONE);
			step1Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step2Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step3Text.setTextColor(getResources().getColor(
					R.color.middle_grey_v3_0));
			step4Text.setTextColor(getResources().getColor(
					R.color.middle_grey_v3_0));
			AnalyticsEvents.onEvent("NewAreaOneFinished");
			break;

		case stepThird:
			setStepClickable(false, false, true, false);
			stepImage.setImageResource(R.drawable.novice_step3_image);
			// The second info view shows only at step code 2.
			info2View.setVisibility(View.VISIBLE);
			step1Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step2Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step3Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step4Text.setTextColor(getResources().getColor(
					R.color.middle_grey_v3_0));
			AnalyticsEvents.onEvent("NewAreaTwoFinished");
			break;
		case stepFourth:
			setStepClickable(false, false, false, true);
			stepImage.setImageResource(R.drawable.novice_step4_image);
			info2View.setVisibility(View.GONE);
			step1Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step2Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step3Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step4Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			// The task button is hidden from step code 3 on.
			taskButton.setVisibility(View.GONE);
			AnalyticsEvents.onEvent("NewAreaThreeFinished");
			break;
		// Code 4 leaves button clickability as it was. A code outside 0 to 4 changes no step view,
		// but the lines after the switch still run.
		case stepFifth: // 已完成新手任务
			stepImage.setImageResource(R.drawable.novice_step5_image);
			info2View.setVisibility(View.GONE);
			step1Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step2Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step3Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			step4Text.setTextColor(getResources().getColor(
					R.color.dark_grey_v3_0));
			taskButton.setVisibility(View.GONE);
			break;
		}
		updateOtherFinanceView(response);
		// desc uses # as separator: A#B gives two pieces and A#B#C gives three, each passed with
		// the orange color to getColorText. Text with no # or with more pieces is shown as it is.
		String[] tmpArray = response.data.desc.split("#");
        if (tmpArray.length == 2) {
            info1Text.setText(TextSpanUtils.getColorText(
                tmpArray[0], tmpArray[1], "", getResources().getColor(R.color.orange_v3_0)));
        } else if (tmpArray.length == 3) {
            info1Text.setText(TextSpanUtils.getColorText(
                tmpArray[0], tmpArray[1], tmpArray[2], getResources().getColor(R.color.orange_v3_0)));
        } else {
            info1Text.setText(response.data.desc);
        }

	}

	/**
	 * Sends NoviceParam to NOVICE_INDEX with this activity as callback; the reply comes back
	 * through onRequestSuccess or onNetError.
	 */
	private void requestData() {
		RequestSender.startRequest(new NoviceParam(), ServiceMap.NOVICE_INDEX,
				this, "", new int[] { 18, 28, 16 });
	}

	/**
	 * Keeps the footer in line with the plan list: it is removed when the list is empty and added
	 * back only when the ListView has no footer, so it is never added twice.
	 */
	private void updateOtherFinanceView(NoviceResponse response) {
		if (response.data.financePlan_list == null
				|| response.data.financePlan_list.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			otherFinanceView.setVisibility(View.GONE);
			listView.removeFooterView(footerView);
		} else {
			emptyView.setVisibility(View.GONE);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
			// The link to other products shows only after the last step.
			if (step == stepFifth) {
				otherFinanceView.setVisibility(View.VISIBLE);
			} else {
				otherFinanceView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Header views come from novice_area_header and plan views from novice_exclusive_product; both
	 * are attached to the ListView before setAdapter, which older ListView versions require.
	 */
	protected void initViews() {
		refreshLayout = findViewById(R.id.refresh_layout);
		refreshLayout.setOnClickListener(this);
		headerView = View.inflate(this, R.layout.novice_area_header, null);
		headerView.findViewById(R.id.novice_empty_other_finance)
				.setOnClickListener(this);
		info1Text = (TextView) headerView.findViewById(R.id.novice_info1);
		info2View = headerView.findViewById(R.id.novice_info2);
		step1Text = (TextView) headerView.findViewById(R.id.novice_step1_text);
		step2Text = (TextView) headerView.findViewById(R.id.novice_step2_text);
		step3Text = (TextView) headerView.findViewById(R.id.novice_step3_text);
		step4Text = (TextView) headerView.findViewById(R.id.novice_step4_text);
		otherFinanceView = headerView
				.findViewById(R.id.novice_area_other_finance);
		otherFinanceView.setOnClickListener(this);
		taskButton = (TextView) headerView.findViewById(R.id.novice_task_button);
		stepImage = (ImageView) headerView.findViewById(R.id.novice_step_image);
		listView = (ListView) findViewById(R.id.listChosen);
		emptyView = headerView.findViewById(R.id.novice_empty_view);
		step1Button = (Button) headerView.findViewById(R.id.novice_step1_button);
		step2Button = (Button) headerView.findViewById(R.id.novice_step2_button);
		step3Button = (Button) headerView.findViewById(R.id.novice_step3_button);
		step4Button = (Button) headerView.findViewById(R.id.novice_step4_button);
		step1Button.setOnClickListener(this);
		step2Button.setOnClickListener(this);
		step3Button.setOnClickListener(this);
		step4Button.setOnClickListener(this);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.addHeaderView(headerView);
		footerView = View.inflate(this, R.layout.novice_exclusive_product, null);
		annualRateView = (TextView) footerView.findViewById(R.id.annual_rate);
		timeLimitView = (TextView) footerView.findViewById(R.id.time_limit);
		uplanDetailLayout = (LinearLayout) footerView
				.findViewById(R.id.uplan_detail);
		uplanDetailLayout.setOnClickListener(this);
		statusIndicatorLayout = footerView
				.findViewById(R.id.status_indicator_layout);
		statusIndicator = (TextView) footerView
				.findViewById(R.id.status_indicator);
		statusIndicator.setOnClickListener(this);
		listView.addFooterView(footerView);
		listAdapter = new NoviceAdapter(this);
		listView.setAdapter(listAdapter);
	}

	/**
	 * 更新计划说明文字及控制按钮状态
	 */
	protected void updateStatusIndicator(FinancePlanSummary summary) {
		// The indicator is enabled only when the status reports its action as effective; its text
		// depends on calendar.
		FinancePlanStatus status = FinancePlanStatus.getStatus(summary);
		statusIndicator.setEnabled(status.isActionEffective());
		statusIndicator.setText(status.getStatusAction(this, calendar));
		statusIndicator.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.selector_btn_item_list_chosen));
		statusIndicator.setTextColor(getResources().getColor(
				R.color.status_color));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that returns RESULT_OK or code 596 causes a fresh load, so the step and plan
		// reflect what the user just did.
		if (resultCode == Activity.RESULT_OK
				|| resultCode == 596) {
			requestData();
		}
	}

	@Override
	protected void onRightButtonClick() {
		IntentNavigator.gotoWebActivity(this, getString(R.string.novice_guide),
				guideUrl);
		AnalyticsEvents.onEvent("NewAreaBanner");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.refresh_layout:
			requestData();
			break;
		case R.id.novice_image:
			AnalyticsEvents.onEvent("NewerListBanner");
			break;
		case R.id.novice_step1_button:// 注册（登录）
			intent = new Intent();
			intent.setClass(this, LoginRegisterActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 0);
			AnalyticsEvents.onEvent("NewAreaRegister");
			break;
		case R.id.novice_step2_button:
			// The account flow opens only when the account is not yet opened; the event is logged
			// either way.
			if (!LoginState.isUserMinShengAccountOpened()) {
				MinShengAgentActivity
						.startOpenMinShengAccount(this,
								513);
			}
			AnalyticsEvents.onEvent("NewerlistProcedureOpenaccount");
			break;
		case R.id.novice_step3_button:// 充值
			intent = new Intent(this, ChargeActivity.class);
			startActivityForResult(intent, 0);
			AnalyticsEvents.onEvent("NewAreaCharge");
			break;
		case R.id.novice_step4_button: // 专享计划
			intent = new Intent(this, FinancePlanDetailActivity.class);
			intent.putExtra("PRODUCT_ID",
					productId);
			intent.putExtra("IS_FOR_NEWBIE_KEY", true);
			startActivity(intent);
			AnalyticsEvents.onEvent("NewerlistProductDetail");
			break;
		case R.id.novice_area_other_finance: // 其它理财产品
			startActivity(new Intent(this, FinancingActivity.class));
			AnalyticsEvents.onEvent("NewAreaOtherFinancing");
			break;
		case R.id.novice_empty_other_finance:
			intent = new Intent(this, FinancingActivity.class);
			intent.putExtra("PRODUCT_POSITION",
					FinancingActivity.getProductPosition("financePlan"));
			startActivity(intent);
			break;
		case R.id.uplan_detail:
			intent = new Intent(this, FinancePlanDetailActivity.class);
			intent.putExtra("PRODUCT_ID",
					productId);
			intent.putExtra("IS_FOR_NEWBIE_KEY", true);
			startActivity(intent);
			AnalyticsEvents.onEvent("NewerlistProductDetail");
			break;
		case R.id.status_indicator:
			// A login-type access status comes first, and its action intent starts with request
			// code 256. Otherwise the account must be opened, and a financeStatus of 1 shows a
			// dialog instead of the plan action.
			AccessStatus status = AccessStatus.getStatus();
			if (status != null && status instanceof AccessStatus.LoginStatus) {
				Intent intent = status.getActionIntent(this, null);
				startActivityForResult(intent,
						256);
			} else {
				if (!LoginState.isUserMinShengAccountOpened()) {
					MinShengAgentActivity.startOpenMinShengAccount(this,
							513);
					AnalyticsEvents
							.openMinShengAccountInProductDetailEvent(planStatus);
				} else if ("1".equals(BaseApplication.getContext()
						.getUserVo().financeStatus)) {
					CommonDialog stopTransferDialog = new CommonDialog(this,
							300);
					stopTransferDialog.setMessage(R.string.novice_info3);
					stopTransferDialog.show();
				} else {
					openPlanAction();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novice_area);
		setTitleBar(R.string.novice_area, true, R.string.novice_guide, -1);
		// Views must exist before requestData, since the reply writes into them.
		initViews();
		requestData();
	}

	@Override
	public void onDestroy() {
		// Cancelling and dropping the Timer stops ticks after the activity is gone; purge removes
		// the cancelled tasks from its queue.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onNetError(NetworkTask task) {
		// The refresh layout replaces the list. Tapping it resends the request through requestData.
		refreshLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case NOVICE_INDEX:
			handleIndexResponse(task);
			break;
		default:
			break;
		}
	}

	// Restarts the one-second countdown from the given server time.
	public void setTime(Calendar serverCalendar, Timer timer) {
		// Unlike bindPlanSummary, this schedules a NoviceAreaTickTask and uses the Timer passed
		// in, which must not be null; the first tick comes after one second.
		calendar.setTimeInMillis(serverCalendar.getTimeInMillis());

		handler.removeMessages(1);

		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new NoviceAreaTickTask(this);

		timer.scheduleAtFixedRate(timerTask, 1000, 1000);
	}

}
