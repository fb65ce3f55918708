/*
 * Sets up an investment order for the single product named by the PRODUCT_ID extra. onCreate loads
 * the pre-invest info (available balance and contracts) and the usable coupons. The user enters a
 * whole-number amount, may pick a coupon and must tick the contract toggle, after which the
 * confirm button sends an order request. Replies are told apart by an Integer ext tag (3 for
 * pre-invest info, 4 for the order) or by the coupon service key. A successful order hands off to
 * an agent activity whose request code returns through onActivityResult. Subclasses supply the
 * layout, business type, request builders, amount check and success handling.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priratra.finance.R;
import com.priratra.finance.activity.financeplan.JoinFinancePlanActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.param.AvailableCouponsParam;
import com.priratra.finance.param.BaseInvestParam;
import com.priratra.finance.response.AvailableCouponResponse;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.ContractItem;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.response.LoanLenderResponse;
import com.priratra.finance.response.LoanTransferBuyResponse;
import com.priratra.finance.response.PreInvestBaseResponse;
import com.priratra.finance.response.RegisterFinancePlanResponse;
import com.priratra.finance.response.RegisterSalaryPlanResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ContractTextUtils;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseInvestActivity extends BlankIfRequestFailActivity implements
		android.content.DialogInterface.OnClickListener {

	public EditText joinMoneyInput;
	Button confirmButton;
	/**
	 * The coupon chosen in the picker, or null for none; getCouponId sends an empty id when this
	 * is null.
	 */
	CouponBase selectedCoupon;
	private String productId;
	
	public static class OrderRequest extends ServiceRequest {
		public BaseInvestParam investParam;
	}

	private TextView couponText;
	private ToggleButton contractAcceptToggle;
	/**
	 * The picker's select_type value (0, 1 or 2), read by updateCouponView; values 1 and 2 both
	 * clear selectedCoupon.
	 */
	int selectedCouponType = 0;
	/**
	 * Set when the charge screen returns, so the next pre-invest reply places the order
	 * automatically.
	 */
	private boolean needsRefreshAfterCharge = false;
	private ArrayList<? extends CouponBase> availableCoupons = new ArrayList<CouponBase>();

	private String getCouponId() {
		return null == selectedCoupon ? "" : selectedCoupon.couponId;
	}

	/**
	 * Maps the order reply's service key to the request code that onActivityResult expects back,
	 * and takes the agent context string from the typed response. REGISTER_PLAN assumes this
	 * activity is a JoinFinancePlanActivity and uses 515 for BUY and 532 for APPEND. Any other key
	 * leaves requestCode at -1 and context null, but the agent is still started.
	 */
	void launchAgentFlow(NetworkTask response) {
		String context = null;
		int requestCode = -1;
		switch (response.key) {
		case REGISTER_PLAN: {
			String investType = ((JoinFinancePlanActivity) this).getInvestType();
			if ("BUY".equals(investType)) {
				requestCode = 515;
			} else if ("APPEND".equals(investType)) {
				requestCode = 532;
			}
			RegisterFinancePlanResponse registerFinancePlanResponse = (RegisterFinancePlanResponse) response.response;
			context = registerFinancePlanResponse.data.context;
			break;
		}
		case REGISTER_SALARY_PLAN:
			requestCode = 516;
			RegisterSalaryPlanResponse registerSalaryPlanResponse = (RegisterSalaryPlanResponse) response.response;
			context = registerSalaryPlanResponse.data.context;
			break;
		case BID_LOAN:
			requestCode = 517;
			LoanLenderResponse loanLenderResponse = (LoanLenderResponse) response.response;
			context = loanLenderResponse.data.context;
			break;
		case LOANTRANSFER_BUY:
			requestCode = 518;
			LoanTransferBuyResponse loanTransferBuyResponse = (LoanTransferBuyResponse) response.response;
			context = loanTransferBuyResponse.data.context;
			break;
		default:
			break;
		}
		
		MinShengAgentActivity.startAgent(this, requestCode, context);
	}
	
	protected abstract int getLayoutId();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass supplies the layout resource id through getLayoutId.
		setContentView(getLayoutId());
		// A missing or empty PRODUCT_ID stops creation with IllegalArgumentException before any
		// view or request is set up.
		productId = getIntent().getStringExtra("PRODUCT_ID");
		if (TextUtils.isEmpty(productId)) {
			throw new IllegalArgumentException("invalid productid");
		}
		initViews();
		requestData();
	}
	
	/**
	 * Builds "agree A and B and C" from the contract list, with each contract turned into a
	 * clickable span; LinkMovementMethod is what makes those spans react to taps. The list must
	 * hold at least one item, because the first is read without a check.
	 */
	private void showContracts(List<ContractItem> contractItems) {
		List<CharSequence> contracts = new ArrayList<CharSequence>();
		for (ContractItem contractItem : contractItems) {
			contracts.add(ContractTextUtils
					.makeSpannableContract(this, contractItem,
							getResources().getColor(R.color.dark_blue_v3_0)));
		}
		TextView contractTextView = (TextView) findViewById(R.id.contracts);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(getString(R.string.agree));
		ssb.append(contracts.get(0));
		for (int i = 1; i < contracts.size(); i++) {
			ssb.append(getString(R.string.and));
			ssb.append(contracts.get(i));
		}
		contractTextView.setText(ssb);
		contractTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	protected void onPreInvestLoaded(BaseResponse response) {
		PreInvestBaseResponse preInvestBaseResponse = (PreInvestBaseResponse) response;
		TextView availableCapitalTextView = (TextView) findViewById(R.id.available_money);
		availableCapitalTextView.setText(DataConverter.getMoneyString(Double.valueOf(preInvestBaseResponse
				.getAvailablePoints()), 2));
		// After a charge, the refreshed balance triggers the pending order once; the flag is
		// cleared first so later reloads do not send it again.
		if(needsRefreshAfterCharge)
		{
			needsRefreshAfterCharge = false;
			proceedInvest();
		}
		showContracts(preInvestBaseResponse.getContractList());
		
	}
	/**
	 * Logs only when the user has any available coupon: the coupon event if one is selected, the
	 * normal event otherwise.
	 */
	protected void trackPurchaseEvent(String couponEvent,String normalEvent)
	{
		if (getAvailableCoupons().size() > 0) {
			if (TextUtils.isEmpty(getCouponId())) {
				AnalyticsEvents.onEvent(normalEvent);
			} else {
				AnalyticsEvents.onEvent(couponEvent);
			}
		}
	}
	/**
	 * Resets the coupon line to its prompt, drops any chosen coupon and recomputes the button
	 * total, so disabling also removes the deduction.
	 */
	void setCouponEnabled(boolean enabled) {

		couponText.setText(getString(R.string.choose_coupon));
		couponText.setEnabled(enabled);
		couponText.setTextColor(getResources().getColor(enabled ? R.color.dark_blue_v3_0
				: R.color.middle_grey_v3_0));
		couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, enabled ? getResources()
				.getDrawable(R.drawable.right_arrow) : null, null);
		((TextView) findViewById(R.id.coupon_rate)).setVisibility(View.GONE);
		selectedCoupon = null;
		refreshPayAmount();
	}

	/**
	 * Does not fail on odd input, since getJoinAmountText turns empty or non-digit text into "0".
	 */
	public double getJoinMoney() {
		return Double.valueOf(getJoinAmountText());
		
	}

	
	/**
	 * Plain coupons deduct couponValue. DISCOUNT coupons deduct the smaller of couponValue and the
	 * amount times discountRate percent: couponValue 50, discountRate 2 and an amount of 1000 give
	 * min(50, 20) = 20.
	 */
	private double getCouponDeduction(CouponBase selectedCoupon) {
		double couponDeduction = 0.00;
		// 如果优惠券存在
		if (null != selectedCoupon) {
			couponDeduction = Double.valueOf(selectedCoupon.couponValue);
			if ("DISCOUNT".equals(selectedCoupon.couponTypeEng)) {
				couponDeduction = Math.min(couponDeduction,
						getJoinMoney() * Double.valueOf(selectedCoupon.discountRate) / 100);
			}
		}
		return couponDeduction;
	}

	protected abstract String getBusinessType();

	protected abstract ServiceRequest.ProductIdRequest buildProductIdRequest();

	protected abstract OrderRequest buildOrderRequest();

	
	protected abstract boolean isAmountInvalid();


	private void requestAvailableCoupons() {
		String bussinessType = getBusinessType();
		AvailableCouponsParam couponsParam = new AvailableCouponsParam();
		couponsParam.bussiness_type = bussinessType;
		RequestSender.startRequest(couponsParam, ServiceMap.AVAILABLE_COUPON, this, 18,
				28);
	}

	final void requestPreInvestInfo() {
		ServiceRequest.ProductIdRequest request = buildProductIdRequest();
		request.productIdParam.productId = getProductId();
		// Tagged with ext 3 so onRequestSuccess routes the reply to onPreInvestLoaded; the product
		// id is filled in here, so buildProductIdRequest need not set it.
		RequestSender.startRequest(request.productIdParam, Integer.valueOf(3),
				request.serviceMap, this, 18,
				28);
	}
	
	protected String getJoinAmountText() {
		String joinAmount = ((EditText)findViewById(R.id.join_money)).getText().toString();
		// Only plain digit strings count: "1000" is kept, while "12.5", "-3", "1,000" and empty
		// text all become "0".
		return TextUtils.isEmpty(joinAmount)||isNonNumeric(joinAmount)?"0":joinAmount;
	}
	private boolean isNonNumeric(String joinAmount) {
		return !joinAmount.matches("[0-9]*");
	}

	/**
	 * Asks for automatic-bid authorization before the order goes on; the order reply is passed to
	 * the positive button's listener.
	 */
	private void showAuthorizationDialog(final NetworkTask response) {

		CommonDialog commonDialog = new CommonDialog(this, 305);
		commonDialog.setTitle("投标授权");
		commonDialog.setMessage("为保证资金充分利用，请开通投民生自动投标授权。");
		commonDialog.setImageRes(R.drawable.invest_authorization);
		commonDialog.setButtonView(R.layout.common_dialog_double_btn_footer);
		commonDialog.setNegativeButton("取消", new InvestDialogDismissListener(this,
				commonDialog));
		commonDialog.setPositiveButton("去授权", new InvestConfirmListener(this,
				commonDialog, response, this));
		commonDialog.show();
	}

	public abstract boolean investNeedAuthorization();
	protected abstract void onInvestSuccess();

	/**
	 * Starts both loads at once; their replies arrive separately through onRequestSuccess.
	 */
	private void requestData() {
		requestPreInvestInfo();
		requestAvailableCoupons();
	}

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.action);
		confirmButton.setText(R.string.confirm);
		confirmButton.setOnClickListener(this);
		couponText = (TextView) findViewById(R.id.coupon_text);
		contractAcceptToggle = (ToggleButton) findViewById(R.id.contract_accept_indicator);
		contractAcceptToggle.setOnCheckedChangeListener(new InvestCheckedListener(this));
		joinMoneyInput = (EditText) findViewById(R.id.join_money);
		joinMoneyInput.addTextChangedListener(new InvestMoneyWatcher(this));
		findViewById(R.id.topLayout).setOnTouchListener(new InvestTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These five codes match those set in launchAgentFlow. OK counts as a completed
		// investment, cancel leaves the screen as it is, and any other result reloads the balance,
		// contracts and coupons.
		switch (requestCode) {
		case 517:
		case 515:
		case 532:
		case 516:
		case 518:
			switch (resultCode) {
			case RESULT_OK:
				setResult(RESULT_OK);
				onInvestSuccess();
				AnalyticsEvents.purchaseSuccessEvent(this);
				break;
			case RESULT_CANCELED:

				break;
			default:
				requestData();

				break;
			}
			break;
		// Coupon selection result: it carries select_type and the chosen coupon, which update the
		// coupon line and then the pay total.
		case 4098:
			switch (resultCode) {
			case RESULT_OK:
				selectedCouponType = data.getIntExtra("select_type", -1);
				selectedCoupon = (CouponBase) data.getSerializableExtra("coupon_item");
				updateCouponView();
				refreshPayAmount();
				break;
			}
			break;
		// 4099 is the charge screen started from onRequestFail; result OK or 596 reloads the
		// balance and sets the flag so onPreInvestLoaded retries the order.
		case 4099:	
			switch (resultCode) {
			case RESULT_OK:
			case 596:
				needsRefreshAfterCharge = true;
				requestPreInvestInfo();
				break;
			}

		default:
			break;
		}
	}

	@Override
	public void onRequestFail(NetworkTask response) {
		BaseResponse baseResponse = response.response;
		// Status 999 on any request covers the screen with the sold-out view.
		if (999 == baseResponse.status) {
			showSoldOut();
			AnalyticsEvents.purchaseSoldOutEvent(this);
		} else if (response.ext != null && 4 == ((Integer) response.ext).intValue()) {
			// Only order failures (ext 4) get this handling. Status 3408 opens the charge screen
			// for result 4099. Statuses other than 1001 and 900 show the server message in a
			// dialog that cannot be cancelled, and 1001 or 900 go to the base handling.
			if (3408==baseResponse.status) {
				Intent intent = new Intent(this, com.priratra.finance.activity.charge.ChargeActivity.class);
				intent.putExtra("title", getString(R.string.charge_info));
				startActivityForResult(intent, 4099);

				AnalyticsEvents.purchaseFailEvent(this);
			} else if(baseResponse.status != 1001 && baseResponse.status != 900){
				CommonDialog commonDialog = new CommonDialog(this, 301);
				commonDialog.setTitle(R.string.notice_title);
				commonDialog.setMessage(baseResponse.message);
				commonDialog.setCancelable(false);
				commonDialog.setNegativeButton(getString(R.string.confirm),new InvestCancelListener(this));
				commonDialog.show();
				AnalyticsEvents.purchaseFailEvent(this);
			}else{
				AnalyticsEvents.purchaseFailEvent(this);
				super.onRequestFail(response);
			}

		} else {
			AnalyticsEvents.purchaseFailEvent(this);
			super.onRequestFail(response);
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask response) {
		// Order reply: either ask for authorization first or go straight to the agent flow.
		if (response.ext != null && 4 == ((Integer) response.ext).intValue()) {// 订单生成
			if (investNeedAuthorization()) {
				showAuthorizationDialog(response);
			} else {
				launchAgentFlow(response);
			}
		} else if (response.ext != null && 3 == ((Integer) response.ext).intValue()) {// getProduct
			onPreInvestLoaded(response.response);
			hideBlankCover();
		} else if (ServiceMap.AVAILABLE_COUPON == response.key) {
			availableCoupons = ((AvailableCouponResponse) response.response).data.user_available_coupon_list;
			couponText.setText("选择优惠券");
			updateCouponView();
			if(TextUtils.isEmpty(joinMoneyInput.getEditableText().toString()))setCouponEnabled(false);
		}
		super.onRequestSuccess(response);
	}

	private void updateCouponView() {

		// Styles the coupon line by picker result: 0 leaves it enabled with its current text, 1
		// shows "no coupon" and stays enabled, 2 shows "none available" greyed out and disabled,
		// and other values change nothing here. Every path then refreshes the rate line and binds
		// the click listener.
		switch (selectedCouponType) {
		case 0:
			couponText.setTextColor(getResources().getColor(R.color.dark_blue_v3_0));
			couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.right_arrow), null);
			couponText.setEnabled(true);
			break;
		case 1:
			selectedCoupon = null;
			couponText.setText("不使用优惠券");
			couponText.setTextColor(getResources().getColor(R.color.dark_blue_v3_0));
			couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.right_arrow), null);
			couponText.setEnabled(true);
			break;
		case 2:
			selectedCoupon = null;
			couponText.setText("无可用优惠券");
			couponText.setTextColor(getResources().getColor(R.color.middle_grey_v3_0));
			couponText.setEnabled(false);
			couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;

		default:
			break;
		}
		updateCouponRate();
		couponText.setOnClickListener(new CouponPickClickListener(this));
	}

	/**
	 * VOUCHER shows the minimum invest amount and DISCOUNT shows discountRate followed by %; any
	 * other type hides the rate line. All three put the formatted couponValue in the coupon text.
	 */
	private void updateCouponRate() {
		TextView couponRateView = (TextView) findViewById(R.id.coupon_rate);

		if (null != selectedCoupon) {
			couponRateView.setVisibility(View.VISIBLE);
			if ("VOUCHER".equals(selectedCoupon.couponTypeEng)) {

				couponRateView.setText(getString(R.string.coupon_rate_info1,
						Double.valueOf(selectedCoupon.minInvestAmount)));
				couponText.setText(getString(R.string.user_num_coupon2,
						DataConverter.getMoneyString(Double.parseDouble(selectedCoupon.couponValue))));
			} else if ("DISCOUNT".equals(selectedCoupon.couponTypeEng)) {
				couponRateView.setText(getString(R.string.coupon_rate_info, selectedCoupon.discountRate)
						+ "%");
				couponText.setText(getString(R.string.user_num_coupon1,
						DataConverter.getMoneyString(Double.parseDouble(selectedCoupon.couponValue))));
			} else {
				couponRateView.setVisibility(View.GONE);
				couponText.setText(getString(R.string.user_num_coupon,
						DataConverter.getMoneyString(Double.parseDouble(selectedCoupon.couponValue))));
			}
		} else {
			couponRateView.setVisibility(View.GONE);
		}
	}

	public void showDialog(CharSequence title, CharSequence message, CharSequence leftText,
			DialogInterface.OnClickListener leftClickListener, CharSequence rightText,
			DialogInterface.OnClickListener rightClickListener) {

		CommonDialog commonDialog = new CommonDialog(this, 302);
		commonDialog.setTitle(title);
		commonDialog.setMessage(message);
		commonDialog.setNegativeButton(leftText, leftClickListener);
		commonDialog.setPositiveButton(rightText, rightClickListener);
		commonDialog.show();
	}

	private void proceedInvest() {
		requestOrder();
	}

	private void showSoldOut() {
		showCover(new SoldOutView(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			// Without an opened account, the open-account flow starts and the base handler is
			// skipped; otherwise a valid amount leads to confirmInvest.
			if (!LoginState.isUserMinShengAccountOpened()) {
				OpenMinShengAccountDialogActivity.startOpenAccount(this);
				break;
			} else if (!isAmountInvalid()) {
				confirmInvest();
			}
			// continues into the base click handling

		default:
			super.onClick(v);
			break;
		}
	}

	protected String getProductId() {
		return productId;
	}
	/**
	 * Puts the amount minus the coupon deduction on the button, rounded half up to two decimals
	 * through BigDecimal. For example, 1000 with a 20 deduction gives "980.0", shown as
	 * 确认支付980.00元, while an amount of 0 just shows 确认.
	 */
	public void refreshPayAmount(){
		double joinMoney = getJoinMoney();
		if(0==joinMoney){
			confirmButton.setText("确认");
			return ;
		}
		String actionStr = getJoinMoney()-getCouponDeduction(selectedCoupon)+"";
		BigDecimal bigDecimal = new BigDecimal(actionStr);
		//大数的精确度
		confirmButton.setText("确认支付" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The positive button runs confirmInvest, which checks the contract toggle again before
		// sending a new order.
		dialog.dismiss();
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			confirmInvest();
			break;

		default:
			break;
		}
	}
	
	private void requestOrder() {
		OrderRequest orderRequest = buildOrderRequest();
		orderRequest.investParam.couponId = getCouponId();
		// Tagged with ext 4 so the reply reaches the order branches of onRequestSuccess and
		// onRequestFail; the coupon id is empty when no coupon is chosen.
		RequestSender.startRequest(orderRequest.investParam, Integer.valueOf(4),
				orderRequest.serviceMap, this, "生成订单中...", 18);
	}

	private boolean isContractAccepted() {
		return contractAcceptToggle.isChecked();
	}
	
	/**
	 * Sends the order only when the contract toggle is checked; otherwise it just shows a toast.
	 */
	public void confirmInvest() {
		
		if (isContractAccepted()) {
			AnalyticsEvents.purchaseEvent(this);
			proceedInvest();
		} else {
			ToastUtil.makeText(this, "未勾选协议", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * availableCoupons is replaced by the coupon reply's list, so this null check keeps callers
	 * from getting null.
	 */
	protected ArrayList<? extends CouponBase> getAvailableCoupons() {
		if(availableCoupons==null){
			availableCoupons = new ArrayList<CouponBase>();
		}
		return availableCoupons;
	}

}
