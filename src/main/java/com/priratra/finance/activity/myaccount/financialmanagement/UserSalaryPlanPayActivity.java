/*
 * Runs the confirm-deposit screen for one monthly salary-plan payment. onCreate reads the pay id,
 * button type and plan key from the intent and requests the pay info. That response fills in the
 * plan details and then triggers an available-coupon request for the monthly amount. Coupon
 * choices, from the picker or the selector, update the charged amount, and the agreement toggle
 * switches the pay button on and off. The pay button sends the pay request with the chosen coupon,
 * while a failure with status 3408 opens ChargeActivity and later reloads the pay info.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.coupon.CouponPickerActivity;
import com.priratra.finance.activity.coupon.CouponSelector;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AvailableCouponsParam;
import com.priratra.finance.param.SalaryPlanPayParam;
import com.priratra.finance.param.UserSalaryPlanPayInfoParam;
import com.priratra.finance.response.AvailableCouponResponse;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.response.InProcessResponse;
import com.priratra.finance.response.UserSalaryPlanPayInfoResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.NumberFormats;

import java.math.BigDecimal;

public class UserSalaryPlanPayActivity extends BlankIfRequestFailActivity {

	/**
	 * The amount actually charged: the monthly amount minus the selected coupon's value. Only
	 * refreshPayAmount sets it.
	 */
	private BigDecimal payAmount;
	/**
	 * Parsed from the pay-info response and null until showPlanInfo runs, so refreshPayAmount depends on
	 * that response having arrived.
	 */
	private BigDecimal monthInvestAmount;

	/**
	 * Created in initViews; holds both the available coupon list and the current selection.
	 */
	private CouponSelector couponSelector;

	/**
	 * Set by showPlanInfo from the latest pay-info response; each reload after ChargeActivity
	 * replaces it.
	 */
	private UserSalaryPlanPayInfoResponse planInfo;

	/**
	 * Both are set in initViews, and showPlanInfo and refreshPayAmount later rewrite their text.
	 */
	Button payButton;
	TextView payAmountView;

	/**
	 * initViews must run before requestPayInfo, because the response handlers write into the
	 * views and couponSelector that it sets up.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("确认存款");
		setContentView(R.layout.activity_user_salary_plan_pay);
		initViews();
		requestPayInfo();
	}

	private void requestPayInfo() {
		final Intent intent = getIntent();
		final UserSalaryPlanPayInfoParam param = new UserSalaryPlanPayInfoParam();
		// These keys match the bundles built by SalaryPlanPayClickListener and
		// SalaryPlanListHelper. The method runs again after ChargeActivity returns, so it must
		// keep reading the same intent.
		param.auto_invest_id = intent.getStringExtra("extraPayID");
		param.button_type = intent.getStringExtra("extraButtonType");
		param.my_plan_key = intent.getStringExtra("extraSalaryPlanKey");
		RequestSender.startRequest(param, ServiceMap.USER_AUTO_INVEST_PAY_INFO, this, new int[] { 4, 18 });
	}

	private void initViews() {
		final Intent intent = getIntent();
		// extraPayDate must be present, since a missing extra is null and split would throw
		// NullPointerException.
		final String extraPayDate = intent.getStringExtra("extraPayDate");
		final String[] split = extraPayDate.split("-");
		// Only a two-part, all-digit value is shown. For example, parts "03" and "05" are parsed
		// to 3 and 5, which drops the leading zeros. Anything else leaves pay_date as laid out.
		if (split.length == 2 && TextUtils.isDigitsOnly(split[0]) && TextUtils.isDigitsOnly(split[1])) {
			final String month = String.valueOf(Integer.parseInt(split[0]));
			final String day = String.valueOf(Integer.parseInt(split[1]));
			((TextView) findViewById(R.id.pay_date)).setText("本次存款日" + month + "月" + day + "日");
		}
		payAmountView = (TextView) findViewById(R.id.pay_amount);
		payButton = (Button) findViewById(R.id.btn_pay);
		// The activity itself handles clicks on both the pay button and the coupon view; see
		// onClick.
		payButton.setOnClickListener(this);
		final View couponView = findViewById(R.id.coupon_view);
		couponSelector = new PayCouponSelector(this, couponView);
		couponView.setOnClickListener(this);
	}

	@Override
	public void onRequestSuccess(final NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case AVAILABLE_COUPON:
			// hideBlankCover is called only for the coupon response, the last request in the
			// pay-info then coupon chain.
			hideBlankCover();
			updateCouponList((AvailableCouponResponse) task.response);
			break;
		case USER_AUTO_INVEST_PAY_INFO:
			showPlanInfo((UserSalaryPlanPayInfoResponse) task.response);
			break;
		case Salary_Plan_Pay:
			showPayResult(task.response);
			break;
		default:
			break;
		}
	}

	private void updateCouponList(final AvailableCouponResponse response) {
		couponSelector.updateCouponList(response.data.user_available_coupon_list);
	}

	private void showPayResult(final BaseResponse response) {
		// The pay response is read as an InProcessResponse, where in_process "0" means paid and
		// "1" means still processing.
		final InProcessResponse baseResponse = (InProcessResponse) response;
		final String in_process = baseResponse.data.in_process;
		// Any other in_process value leaves the message empty, but the dialog is still shown, and
		// dismissing it finishes the screen with RESULT_OK.
		String message = "";
		if ("0".equals(in_process)) {
			message = "恭喜您支付成功！";
			AnalyticsEvents.onEvent("CMBCXinPlanMonthPayInTreatment");
		} else if ("1".equals(in_process)) {
			message = "支付申请正在处理，请稍后查看结果。";
		}
		showAlertDialog(R.string.notice_title, message, new PayResultDismissListener(this));
	}

	@Override
	public void onRequestFail(final NetworkTask task) {
		// Status 3408 opens ChargeActivity under request code 102 instead of the default failure
		// handling. When it returns, onActivityResult may request the pay info again.
		if (3408 == task.response.status) {
			final Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.charge_info));
			IntentNavigator.startActivityForResult(this, ChargeActivity.class, bundle, 102);
		} else {
			super.onRequestFail(task);
		}
	}

	private void showPlanInfo(final UserSalaryPlanPayInfoResponse response) {
		planInfo = response;
		// This becomes the base amount that refreshPayAmount subtracts coupon values from.
		monthInvestAmount = new BigDecimal(response.data.month_invest);

		((TextView) findViewById(R.id.plan_no)).setText(response.data.auto_plan);
		((TextView) findViewById(R.id.tv_unpay_amount)).setText(NumberFormats.formatInt(response.data.month_invest));
		((TextView) findViewById(R.id.invested_months_count)).setText(response.data.pay_months);
		final TextView contractTextView = (TextView) findViewById(R.id.contracts);
		// Both spans cover only the contract name. Inserting "同意" at index 0 afterward shifts them
		// right, and because the spans are exclusive at their start, the prefix stays plain and
		// cannot be tapped.
		final SpannableStringBuilder contractUrl = new SpannableStringBuilder(response.data.contract_name);
		contractUrl.setSpan(new ContractSpan(planInfo.data.contract_url), 0, contractUrl.length(),
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contractUrl.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue_v3_0)), 0,
		        contractUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contractTextView.setText(contractUrl.insert(0, "同意"));
		// LinkMovementMethod is what lets the ContractSpan receive taps.
		contractTextView.setMovementMethod(LinkMovementMethod.getInstance());
		((ToggleButton) findViewById(R.id.contract_accept_indicator)).setOnCheckedChangeListener(new AgreementCheckListener(this));
		// Until a coupon is chosen, the displayed charge is the full monthly amount.
		payAmountView.setText(NumberFormats.groupedIntFormat.format(response.data.month_invest));
		payButton.setText("确认支付" + NumberFormats.groupedIntFormat.format(response.data.month_invest) + "元");

		// The coupon request can only go out here, because it needs month_invest from this
		// response as pay_amount.
		final AvailableCouponsParam param = new AvailableCouponsParam();
		param.bussiness_type = "AUTO_INVEST_PLAN";
		param.pay_amount = String.valueOf(response.data.month_invest);
		RequestSender.startRequest(param, ServiceMap.AVAILABLE_COUPON, this, new int[] { 18, 28 });
	}

	/**
	 * Called by PayCouponSelector on each coupon change; the selector values the coupon against
	 * the monthly amount. For example, 1000 with a coupon valued at 50 gives 950, which is shown
	 * in both the amount view and the button text.
	 */
	final void refreshPayAmount() {
		final BigDecimal couponValue = couponSelector.getSelectedCouponValue(monthInvestAmount);
		payAmount = monthInvestAmount.subtract(couponValue);
		payAmountView.setText(NumberFormats.groupedIntFormat.format(payAmount));
		payButton.setText("确认支付" + NumberFormats.groupedIntFormat.format(payAmount) + "元");
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		// Request 101 is the coupon picker. Only on RESULT_OK is the returned coupon_item read and
		// made the selection, so a cancelled picker, which may return no data, changes nothing.
		case 101:
			switch (resultCode) {
			case Activity.RESULT_OK:
				final CouponBase selectedCouponPos = (CouponBase) data.getSerializableExtra("coupon_item");
				couponSelector.setSelectedCouponPosition(selectedCouponPos);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
			break;
		// Request 102 is ChargeActivity. Either RESULT_OK or result code 596 reloads the pay info;
		// any other result leaves the screen as it is.
		case 102:
			switch (resultCode) {
			case RESULT_OK:
			case 596:
				requestPayInfo();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			// The pay request identifies the record by extraPayID, the same id used for the
			// pay-info request. A couponId is added only when a coupon is selected.
			final Intent intent = getIntent();
			final SalaryPlanPayParam param = new SalaryPlanPayParam();
			param.recordId = intent.getStringExtra("extraPayID");
			final CouponBase coupon = couponSelector.getSelectedCoupon();
			if (coupon != null)
				param.couponId = coupon.couponId;
			RequestSender.startRequest(param, ServiceMap.Salary_Plan_Pay, this, new int[] { 18, 4 });
			break;
		case R.id.coupon_view:
			// Taps are ignored until the pay info has loaded, because the picker is given
			// month_invest as the amount.
			if (planInfo != null) {
				final Intent intent1 = new Intent(this, CouponPickerActivity.class);
				intent1.putExtra("coupon_item", couponSelector.getSelectedCoupon());
				intent1.putExtra("amount", planInfo.data.month_invest);
				intent1.putExtra("business_type", "AUTO_INVEST_PLAN");
				startActivityForResult(intent1, 101);
			}
			break;
		default:
			break;
		}
	}

}
