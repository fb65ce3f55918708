/*
 * Drives the screen for paying the outstanding balance of a reserved finance plan. onCreate
 * requests the pay page for the plan id taken from the intent. Its success callback fills in the
 * amounts and the contract link, then requests coupons for the plan's category; that result
 * selects the first coupon and recomputes the payable amount. selectedCoupon, cashType and
 * originalAmount are shared state read by the amount refresh and by requestPay. Coupon and
 * cash-type choices come back through onActivityResult, and a successful payment returns to
 * UserFinancePlanListActivity with a refresh flag.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priratra.finance.R;
import com.priratra.finance.activity.BenefitProcessActivity;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.AvailableCouponsParam;
import com.priratra.finance.param.FinancePlanPayPageParam;
import com.priratra.finance.param.FinancePlanPayParam;
import com.priratra.finance.response.AvailableCouponResponse;
import com.priratra.finance.response.FinancePlanPayPageResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.CommonUtils;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.NumberFormatUtils;
import com.priratra.finance.utils.ViewUtils;

import java.util.ArrayList;

public class FinancePlanBalancePayActivity extends BlankIfRequestFailActivity {

	/** 原订单总金额 */
	double originalAmount;
	
	/** 实付金额 */
	double payAmount;
	
	/**
	 * Cash-out mode sent with the payment. It starts as "INVEST"; result code 151 from the
	 * cash-type picker sets "INVEST" and 152 sets "RRD".
	 */
	private String cashType = "INVEST";
	
	private TextView cashTypeView;
	
	private TextView actualPayView;
	
	/**
	 * Taken from the "financeId" intent extra, -1 when absent, and reused by requestPay.
	 */
	private int financePlanId;
	
	private RelativeLayout couponView;
	
	/**
	 * Coupons returned by the coupon request. selectCoupon indexes into this list and hides the
	 * coupon row when it is null or empty.
	 */
	ArrayList<AvailableCouponResponse.Data.Coupon> availableCoupons;
	
	//选择的优惠券
	private AvailableCouponResponse.Data.Coupon selectedCoupon = null;

	/**
	 * Builds typeName followed by the value in bold orange and then "元". The value is passed to
	 * getMoneyString with 2 as its second argument, and only the value part carries the colour and
	 * bold spans.
	 */
	private CharSequence buildCouponLabel(String typeName,double value) {
		SpannableStringBuilder orange = new SpannableStringBuilder(CommonUtils.getMoneyString(value, 2));
		orange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, orange.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		orange.setSpan(new StyleSpan(Typeface.BOLD), 0, orange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder text = new SpannableStringBuilder();
		SpannableString catchText = new SpannableString(typeName);
		text.append(catchText);
		text.append(orange).append("元");
		return text;
	}

	/**
	 * The pay button is handed to PayCheckedListener so the contract toggle can act on it, and
	 * this activity handles clicks on both the pay button and the cash-type row.
	 */
	private void initViews() {
		cashTypeView = (TextView) findViewById(R.id.cash_type);
		View payButton = findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		ToggleButton sigeButton = (ToggleButton) findViewById(R.id.contract_accept_indicator);
		sigeButton.setOnCheckedChangeListener(new PayCheckedListener(this, payButton));
		actualPayView = (TextView) findViewById(R.id.actual_pay);
		findViewById(R.id.ll_cash_type).setOnClickListener(this);
		couponView = (RelativeLayout) findViewById(R.id.coupon_view);
	}	
	
	/**
	 * 选择优惠券
	 */
	private void selectCoupon(int position) {
		// With no coupons, both the coupon row and its tip are hidden, selectedCoupon is left as
		// it was, and the amount is not refreshed.
		if ((this.availableCoupons == null) || (this.availableCoupons.size() == 0)) {
			this.couponView.setVisibility(View.GONE);
			this.findViewById(R.id.tip_for_coupon).setVisibility(View.GONE);
		}else{

	        TextView couponTextView = (TextView) findViewById(android.R.id.text1);
	        
			// An out-of-range position, such as -1, clears the selection so the full amount is
			// payable. A valid position stores that coupon and shows its label.
			if ((position >= 0) && (position < this.availableCoupons.size())) {
				this.selectedCoupon = this.availableCoupons.get(position);
				AvailableCouponResponse.Data.Coupon coupon = this.availableCoupons.get(position);
				//显示在已选择的优惠券列表项中
		        couponTextView.setText(buildCouponLabel(coupon.couponType,Double.parseDouble(coupon.couponValue)));
		        AnalyticsEvents.umengCustomEvent("AccountConfirmUseCoupon");
			}else{
				this.selectedCoupon = null;
				couponTextView.setText("");
				AnalyticsEvents.umengCustomEvent("AccountConfirmUseNoCoupon");
			}
			// The click listener is rebuilt on every call with the position just applied.
			this.couponView.setOnClickListener(new CouponPickerClickListener(this, position));
			
			// Recomputes payAmount from selectedCoupon, so it must run after selectedCoupon is
			// updated above.
			refreshPayAmount();
		}
	}
	
	/**
	 * 优惠券加载完成
	 */
    private void onAvailableCouponsLoaded(AvailableCouponResponse response) {
    	// The first coupon is preselected; an empty list takes the hidden-row branch of
    	// selectCoupon instead.
    	this.availableCoupons = response.data.user_available_coupon_list;
    	
		selectCoupon(0);
	}
	
	/**
	 * 支付页面加载成功
	 */
	private void onPayPageLoaded(FinancePlanPayPageResponse payPageResponse) {
		// payAmount starts equal to the unpaid reserve amount until a coupon is subtracted in
		// refreshPayAmount.
		originalAmount = payPageResponse.data.reserveNotPayAmount;
		payAmount = originalAmount;
		
		TextView nameView = (TextView) findViewById(R.id.salary_plan_name);
		nameView.setText(payPageResponse.data.planName);
		
		//剩余待缴金额
		((TextView) findViewById(R.id.tv_unpay_amount)).setText(payPageResponse.data.reserveNotPayAmount+"");
	    ViewUtils.setMaxTextSize(actualPayView, NumberFormatUtils.formatDecimal(payPageResponse.data.reserveNotPayAmount), 20,
				CommonUtils.dp2px(70));
	    //可用积分
		TextView availableView = (TextView) findViewById(R.id.tv_available_amount);
        ViewUtils.setMaxTextSize(availableView, NumberFormatUtils.formatDecimal(payPageResponse.data.availablePoints), 13,
				CommonUtils.dp2px(80));
				
	    //规则条款
		TextView contracts = (TextView) findViewById(R.id.contracts);
		// The whole contract name becomes one blue ContractSpan built from contractUrl.
		// LinkMovementMethod is needed for the span to receive taps.
		SpannableString ss = new SpannableString(payPageResponse.data.contractName);
		ss.setSpan(new ContractSpan(payPageResponse.data.contractUrl), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_common)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contracts.setText("同意");
        contracts.append(ss);
        contracts.setMovementMethod(LinkMovementMethod.getInstance());
		
		//U计划类型
		String category = "";
	    // Maps plan category A, B or C to the coupon business type; any other value sends an empty
	    // string.
	    if("A".equals(payPageResponse.data.planCategory)){
	    	category = "UPLAN_A";
	    }else if("B".equals(payPageResponse.data.planCategory)){
	    	category = "UPLAN_B";
	    }else if("C".equals(payPageResponse.data.planCategory)){
	    	category = "UPLAN_C";
	    }
	    //获取可用的优惠券列表
	    AvailableCouponsParam queryParam = new AvailableCouponsParam();
	    queryParam.bussiness_type = category;
	    // pay_amount uses the full plan amount, not the remaining balance. If an exception is
	    // swallowed here, pay_amount is left unset and the request is still sent.
	    try {
	    	queryParam.pay_amount = String.valueOf(payPageResponse.data.planAmount);
        } catch (Exception e) {
        }
	    // Coupons are requested only after the pay page has loaded, because the category and
	    // amount both come from it.
	    RequestSender.startRequest(queryParam, ServiceMap.AVAILABLE_COUPON, this, 
	    		new int[] { 18, 28 });
		
	}
	
	/**
	 * 支付事件
	 */
	final void requestPay() {
		// Sends the current cash type, plan id and coupon id. With no selected coupon, the id is
		// an empty string.
		FinancePlanPayParam param = new FinancePlanPayParam();
		param.cashType = this.cashType;
		param.financePlanId = this.financePlanId;
		param.couponId = getCouponId();
		
		RequestSender.startRequest(param, ServiceMap.FINANCE_PLAN_PAY, this, "支付中...",
				new int[] { 18, 4 });
	}

	private void refreshPayAmount() {
		double couponValue = getCouponValue();
		// Example: an unpaid amount of 1000 with a coupon worth 50 gives 950; with no coupon, the
		// full 1000 is shown.
		payAmount = (originalAmount - couponValue);
		ViewUtils.setMaxTextSize(actualPayView, NumberFormatUtils.formatDecimal(payAmount), 20, CommonUtils.dp2px(70));
	}
	
	private double getCouponValue() {
		// Returns 0 when no coupon is selected. Otherwise the coupon's value string is parsed,
		// which throws NumberFormatException if it is not numeric.
		return (this.selectedCoupon == null)?0:Double.parseDouble(this.selectedCoupon.couponValue);
	}
	
	/**
	 * 获取优惠券ID
	 */
	private String getCouponId() {
		return (this.selectedCoupon == null)?"":this.selectedCoupon.couponId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FinancePlanBalancePayActivity activity = this;
		
		// Request code 101 comes from the coupon picker and 102 from the cash-type picker; other
		// codes are ignored.
		switch(requestCode)
		{
			//优惠券选择流处理  
			case 101:
			{
				switch(resultCode)
				{
					case Activity.RESULT_OK:
					{
						//当用户确定选择对象时，根据选择的结果信息填写数据
						int couponIndex = data.getIntExtra("default_selected_position", 0);
						activity.selectCoupon(couponIndex);
					}
					break;
					default:
						break;
				}
			}
			break;
			case 102:
			{
				switch(resultCode)
				{
					// Any result code other than 151 or 152 keeps the current cash type and its
					// label.
					case 152:
						cashType = "RRD";
						cashTypeView.setText(getString(R.string.cash_to_rrd));
						break;
					case 151:
						cashType = "INVEST";
						cashTypeView.setText(getString(R.string.reinvest));
						break;
				}
			}
			break;
		}
	}
	
	@Override
	public void onAlertDialogDismiss(int id) {
		super.onAlertDialogDismiss(id);
		Bundle b = new Bundle();
		// Only dialog id 3423 navigates back to the plan list with flag_refresh set.
		if(id == 3423){
			b.putBoolean("flag_refresh", true);
			IntentNavigator.backToActivity(this, UserFinancePlanListActivity.class,
					b);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_cash_type:
			Bundle b = new Bundle();
			// Passes the current cash type to the picker as 151 or 152, the same codes it returns
			// as result codes under request code 102.
			if("RRD".equals(cashType)){
				b.putInt("origin_benefit_process", 152);
			}else if("INVEST".equals(cashType)){
				b.putInt("origin_benefit_process", 151);
			}
			IntentNavigator.startActivityForResult(this, BenefitProcessActivity.class, b, 102);
	        break;
		case R.id.btn_pay:
		   AnalyticsEvents.umengCustomEvent("AccountConfirmUPlanPay");	
			// No payment is sent here. PayConfirmListener receives this activity for the confirm
			// button.
			CommonDialog dialog = new CommonDialog(this, 302);
			dialog.setTitle("确认支付");
			dialog.setMessage("支付剩余金额后，您将成功加入该U计划，是否确认");
			dialog.setPositiveButton("确认", new PayConfirmListener(this));
			dialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_balance_activity);
		setTitle(R.string.pay_balance_title);

		// A missing extra gives -1, which is still sent as the plan id.
		int id = getIntent().getIntExtra("financeId", -1);
		FinancePlanPayPageParam param = new FinancePlanPayPageParam();
		financePlanId = id;
		param.financePlanId = "" + id;
		// actualPayView is assigned in initViews below; onPayPageLoaded and refreshPayAmount both
		// write to it.
		RequestSender.startRequest(param, ServiceMap.FINANCE_PLAN_PAY_PAGE, this,
				new int[] { 18, 4 });
		
		initViews();
	}

	@Override
	public void onNetProgressCancel() {
		// Cancelling the network progress leaves this screen for the plan list without the refresh
		// flag.
		IntentNavigator.backToActivity(this, UserFinancePlanListActivity.class,
				null);
		super.onNetProgressCancel();
	}

	@Override
	public void onRequestSuccess(NetworkTask event) {
		super.onRequestSuccess(event);
		// Pay-page success triggers the coupon request. Payment success shows a toast and returns
		// to the list with flag_refresh set to true.
		switch(event.key) {
			case FINANCE_PLAN_PAY_PAGE: {
				FinancePlanPayPageResponse payPageData = (FinancePlanPayPageResponse)event.response;
				onPayPageLoaded(payPageData);
			}
			break;
			case FINANCE_PLAN_PAY: {
				Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_LONG).show();
				Bundle b = new Bundle();
				b.putBoolean("flag_refresh", true);
				IntentNavigator.backToActivity(FinancePlanBalancePayActivity.this, UserFinancePlanListActivity.class,
						b);
			}
			break;
			case AVAILABLE_COUPON:{
				// hideBlankCover is called only in this branch, so it runs only after both the
				// pay-page and coupon requests have succeeded.
				hideBlankCover();
				AvailableCouponResponse couponData = (AvailableCouponResponse)event.response;
				onAvailableCouponsLoaded(couponData);
			}
			break;
		}
	}

}
