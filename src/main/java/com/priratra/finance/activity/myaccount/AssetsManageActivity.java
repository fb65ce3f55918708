/*
 * Asset breakdown screen that reads the user record cached in the application, draws a donut chart
 * of its parts and fills the amount and percentage labels. On create it shows the cached figures
 * at once and requests the app config, whose recharge and cash flags decide which entry buttons
 * show. A new intent flagged assetsChanged requests fresh investment info; the reply updates the
 * shared record, stores it and redraws. Clicks open holdings lists or the charge and withdraw
 * screens, and an accepted charge result closes this screen with the same result code.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.cash.CashPageActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.charge.KQChargeManager;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AppConfigParam;
import com.priratra.finance.param.UserInvestInfoParam;
import com.priratra.finance.response.AppConfigResponse;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UserInvestInfoResponse;
import com.priratra.finance.ui.DountChartView;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.NumberFormats;
import com.priratra.finance.utils.PreferenceStore;

import org.xclcharts.a.l;

import java.util.LinkedList;

public class AssetsManageActivity extends BaseActivity implements View.OnClickListener {
	private TextView financeAllView;
	private TextView salaryPlanMoneyView;
	private TextView uplanMoneyView;
	private TextView loanMoneyView;
	private TextView availableMoneyView;
	private TextView frozenMoneyView;
	private TextView salaryPlanRateView;
	private TextView uplanRateView;
	private TextView loanRateView;
	private TextView availableRateView;
	private TextView frozenRateView;
	private View loanLayout;
	private View uplanLayout;
	private View salaryPlanLayout;
	private Button chargeButton;
	private Button cashButton;
	/**
	 * Time of the last accepted click in elapsedRealtime milliseconds; 0 lets the first click
	 * through.
	 */
	private long lastClickTime = 0l;
	// Converts a ratio to a percentage with one decimal place
	private double toPercent(double rate){
		// For 0.12345, round(123.45) gives 123 and then 12.3. Math.round goes through long, so a
		// NaN ratio becomes 0.
		return (double) (Math.round(rate * 1000) / 10.0);
	}
	private void initViews(){
		financeAllView = (TextView) findViewById(R.id.finance_all);
		salaryPlanMoneyView = (TextView) findViewById(R.id.salaryplan_money);
		uplanMoneyView = (TextView) findViewById(R.id.uplan_money);
		loanMoneyView = (TextView) findViewById(R.id.loan_money);
		availableMoneyView = (TextView) findViewById(R.id.available_money);
		frozenMoneyView = (TextView) findViewById(R.id.frozen_money);
		salaryPlanRateView = (TextView) findViewById(R.id.salaryplan_rate);
		uplanRateView = (TextView) findViewById(R.id.uplan_rate);
		loanRateView = (TextView) findViewById(R.id.loan_rate);
		availableRateView = (TextView) findViewById(R.id.available_rate);
		frozenRateView = (TextView) findViewById(R.id.frozen_rate);
		loanLayout = findViewById(R.id.loan_layout);
		uplanLayout = findViewById(R.id.uplan_layout);
		salaryPlanLayout = findViewById(R.id.salaryplan_layout);
		chargeButton = (Button) findViewById(R.id.btnCharge);
		chargeButton.setOnClickListener(this);
		cashButton = (Button) findViewById(R.id.btnCash);
		cashButton.setOnClickListener(this);
		uplanLayout.setOnClickListener(this);
    	loanLayout.setOnClickListener(this);
    	salaryPlanLayout.setOnClickListener(this);
    	// Applies the current LoginState flags at once, before the config reply arrives.
    	updateEntryButtons();
	}
	
	private void handleAppConfig(AppConfigResponse response) {
		// The recharge flag is kept in loginRequired and the cash flag in lockPatternRequired,
		// which updateEntryButtons reads. Any value other than the string "1", null included,
		// gives false.
		LoginState.loginRequired = "1".equals(response.data.rechargeEnabled);
		LoginState.lockPatternRequired =  "1".equals(response.data.cashEnabled);
		updateEntryButtons();
	}
	
	private void handleUserInvestInfo(UserInvestInfoResponse re){
		// Copies the nine figures from the reply into the shared user record, hands it back to the
		// application, writes it to preference storage, and redraws from it.
		UserVo initUserVo = BaseApplication.getContext().getUserVo();
		initUserVo.assets = re.data.assets;
		initUserVo.financeAmount = re.data.financeAmount;
		initUserVo.borrowAmount = re.data.borrowAmount;
		initUserVo.pointAmount = re.data.pointAmount;
		initUserVo.frozenAmount = re.data.frozenAmount;
		initUserVo.uplanAmount = re.data.uplanAmount;
		initUserVo.loantransferAmount = re.data.loantransferAmount;
		initUserVo.availablePoint = re.data.availablePoint;
		initUserVo.autoInvestAmount = re.data.autoInvestAmount;
		BaseApplication.getContext().setUserVo(initUserVo);
		PreferenceStore.putUserVo(initUserVo);
		refreshViews();
	}

	private void updateEntryButtons() {
		// The entry row shows when either button does; with recharge on and cash off it shows only
		// the charge button.
		boolean hasTopUpAndDeposit = LoginState.loginRequired || LoginState.lockPatternRequired;
		findViewById(R.id.ll_entry).setVisibility(hasTopUpAndDeposit ? View.VISIBLE : View.GONE);
		chargeButton.setVisibility(LoginState.loginRequired ? View.VISIBLE : View.GONE);
		cashButton.setVisibility(LoginState.lockPatternRequired ? View.VISIBLE : View.GONE);
	}

	private void refreshViews(){
		LinearLayout pielayout = (LinearLayout) findViewById(R.id.piechart_view_layout);
		LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		DountChartView dousView = new DountChartView(AssetsManageActivity.this);
		LinkedList<l> chartData = new LinkedList<l>();
		UserVo userVo = BaseApplication.getContext().getUserVo();
		// Each part as a percentage of total assets; 250 of 1000 gives 25.0.
		double uplanRate = toPercent(userVo.uplanAmount / userVo.assets);
		double salaryPlanRate = toPercent(userVo.autoInvestAmount / userVo.assets);
		double loanRate = toPercent(userVo.loantransferAmount / userVo.assets);
		double availableRate = toPercent(userVo.availablePoint / userVo.assets);
		double frozenRate = toPercent(userVo.frozenAmount / userVo.assets);
		// With zero assets, one full slice in the empty color is drawn instead of the five parts.
		if(userVo.assets == 0.00){
			chartData.add(new l("", 100, getResources().getColor(R.color.dount_null)));
		}else{
			chartData.add(new l("", uplanRate,getResources().getColor(R.color.dount_financeplan)));
			chartData.add(new l("", salaryPlanRate,getResources().getColor(R.color.dount_salaryplan)));
			chartData.add(new l("", loanRate,getResources().getColor(R.color.dount_loan)));
			chartData.add(new l("", availableRate,getResources().getColor(R.color.dount_avaliable)));
			chartData.add(new l("", frozenRate,getResources().getColor(R.color.dount_frozen)));
		}
		dousView.initView(chartData);
		// Old charts are removed walking backwards, so a removal does not shift indexes still to
		// visit, and repeated refreshes leave a single chart.
		for (int i = pielayout.getChildCount() - 1; i >= 0; i--) {
			if (pielayout.getChildAt(i) instanceof DountChartView) {
				pielayout.removeViewAt(i);
			}
		}
		pielayout.addView(dousView, lpf);
		String finance = NumberFormats.formatDecimal(userVo.assets);
		SpannableString ss = new SpannableString(finance);
		// From the decimal point to the end, the text is drawn at 14.6sp, so for 1234.50 the .50
		// is smaller. The formatted text must contain a point.
		ss.setSpan(new AbsoluteSizeSpan(DataConverter.sp2px(14.6f)), finance.indexOf("."), ss.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		financeAllView.setText(ss);
		// Percent labels use the default double text, giving for example 12.3%.
		frozenRateView.setText(frozenRate + "%");
		uplanRateView.setText(uplanRate + "%");
		loanRateView.setText(loanRate + "%");
		availableRateView.setText(availableRate + "%");
		salaryPlanRateView.setText(salaryPlanRate + "%");
		frozenMoneyView.setText(NumberFormats.formatDecimal(userVo.frozenAmount));
		uplanMoneyView.setText(NumberFormats.formatDecimal(userVo.uplanAmount));
		loanMoneyView.setText(NumberFormats.formatDecimal(userVo.loantransferAmount));
		availableMoneyView.setText(NumberFormats.formatDecimal(userVo.availablePoint));
		salaryPlanMoneyView.setText(NumberFormats.formatDecimal(userVo.autoInvestAmount));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 114 is the request code used to open the charge screen. Only a result that
		// KQChargeManager accepts finishes this screen, passing the code on.
		case 114:
				if (KQChargeManager.isKQResult(resultCode)) {
					setResult(resultCode);
					finish();
				}
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ignore clicks that follow the previous one within 500 ms
		if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		switch(v.getId()){
		case R.id.uplan_layout:
			// Each holdings row opens MyFinancingActivity for its product type with the HOLD_PLAN
			// string.
			startActivity(MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.UPlan, "HOLD_PLAN"));
			break;
		case R.id.salaryplan_layout :
			startActivity(MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.SalaryPlan, "HOLD_PLAN"));
			break;
		case R.id.loan_layout :
			startActivity(MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.Loan, "HOLD_PLAN"));
			break;
		case R.id.btnCharge:
			AnalyticsEvents.umengCustomEvent("Charge");
			IntentNavigator.startActivityForResult(this, ChargeActivity.class, 114);
			break;
		case R.id.btnCash:
			AnalyticsEvents.umengCustomEvent("Withdraw");
			startActivityForResult(new Intent(this, CashPageActivity.class),
					556);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_manage_activity);
		setTitle(getString(R.string.finance_all_title));
		
		initViews();
		// Draws the cached figures right away; fresh figures are requested only in onNewIntent.
		refreshViews();
		RequestSender.startRequest(new AppConfigParam(), ServiceMap.APP_CONFIG, this);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Only a relaunch that sets assetsChanged to true refreshes the figures; a missing extra
		// counts as false.
		boolean isAssetsChanged = intent.getBooleanExtra("assetsChanged", false);
		if (isAssetsChanged) {
			RequestSender.startRequest(new UserInvestInfoParam(),
					ServiceMap.USER_INVEST_INFO, this, getString(R.string.state_loading));
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask networkTask) {
		BaseResponse response = networkTask.response;
		// Replies with any other key pass without action.
		switch (networkTask.key) {
			case USER_INVEST_INFO:
				handleUserInvestInfo((UserInvestInfoResponse) response);
				break;
			case APP_CONFIG:
				handleAppConfig((AppConfigResponse) response);
			break;
		}
	}
	
}
