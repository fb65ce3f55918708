/*
 * Shows the purchase or subscription form for one fund and turns a typed amount into a purchase.
 * onCreate reads the product id, channel and status from the intent, binds and seeds the views,
 * then requests the purchase detail. onRequestSuccess passes that detail to showPurchaseDetail,
 * which fills in fees, the minimum, the hint and the contract link and sets the static risk flag.
 * onPurchaseAmountChanged keeps purchaseAmount and the button label in step as the user types.
 * confirmPurchase checks the amount, the minimum and the risk flag before the cash password
 * dialog, and a successful purchase hands the trade to FundPurchaseLandingActivity.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundPurchaseDetailParam;
import com.priratra.finance.response.FundPurchaseDetailResponse;
import com.priratra.finance.response.FundPurchaseResponse;
import com.priratra.finance.ui.dialog.CashPasswordDialog;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DialogFactory;
import com.priratra.finance.utils.TextWatchers;

import java.math.BigDecimal;

/**
 * fund purchase page
 */
public class FundPurchaseActivity extends BlankIfRequestFailActivity {
	/**
	 * Created once in initViews and reused by confirmPurchase, which changes its text before each
	 * show rather than making a new toast.
	 */
	Toast toast;
	String productId;
	String fundChannel;
	/**
	 * Null until the purchase detail arrives, so confirmPurchase skips the minimum check before
	 * then; afterwards it holds the server's minSubscript, or 0 when that was missing.
	 */
	Double minSubscriptAmount;
	int fundStatus;
	
	/**
	 * Static, so these flags are shared by every instance and outlive this activity;
	 * showPurchaseDetail sets them, and it only ever sets riskAssessed to true.
	 */
	static boolean riskAssessed;
	static boolean overRiskLevel;
	private BigDecimal minAddition;

	@Bind(R.id.join_money) // 购买金额
	EditText edtPurchaseAmount;
	Double purchaseAmount;

	@Bind(R.id.action)
	Button btnAction;

	@Bind(R.id.fund_bind_card_tips)
	TextView paymentMethod;
	@Bind(R.id.contract_accept_indicator1)
	ToggleButton tbServiceContract;
	@Bind(R.id.contracts1)
	TextView tvServiceContract;
	@Bind(R.id.tv_into_date_tips)
	TextView tvExpectedConfirmDate;
	@Bind(R.id.remain_amount_title)
	TextView tvPurchaseRatesTitle;
	@Bind(R.id.remain_amount)
	TextView tvPurchaseRates;
	@Bind(R.id.unit)
	TextView tvPurchaseRatesTips;
	@Bind(R.id.join_money_title)
	TextView tvPurchaseAmountTitle;
	@Bind(R.id.big_unit)
	TextView tvPurchaseAmountUnit;
	private BigDecimal minSubscript;

	private void initViews() {
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		// Must run after setContentView, which onCreate calls first, because binding looks the
		// views up in the inflated layout.
		ButterKnife.bind(this);
		
		if(fundStatus == 1){
			setTitle(getString(R.string.subscribe));
			tvPurchaseRatesTitle.setText("认购费");
		}else{
			setTitle(getString(R.string.purchase));
			tvPurchaseRatesTitle.setText("申购费");
		}
		tvPurchaseRatesTips.setText("(由基金公司收取)");
		tvPurchaseRatesTips.setVisibility(View.VISIBLE);
		tvPurchaseAmountTitle.setText("购买金额");
		edtPurchaseAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edtPurchaseAmount.addTextChangedListener(new TextWatchers.DecimalTextWatcher(Double.MAX_VALUE));
		edtPurchaseAmount.setTextSize(0, getResources().getDimension(R.dimen.fund_purchase_input_text_size));
		// Seeds the state for an empty field: "" fails Double.valueOf, so purchaseAmount starts
		// null and the button reads 确认.
		onPurchaseAmountChanged("");
		// Matches the button's enabled state to the toggle's initial checked state, so the button
		// starts disabled unless the toggle begins checked.
		onContractChecked();
	}

	private void showPurchaseDetail(FundPurchaseDetailResponse response) {
		FundPurchaseDetailResponse.Data data = response.data;
		SpannableStringBuilder builder = new SpannableStringBuilder(
				DataConverter.getMoneyString(data.originalFee, 2, false) + "%");
		// The strikethrough is set before the reduced fee is appended, so it covers only the
		// original fee text; the space and the reduced fee after it stay unstruck.
		builder.setSpan(new StrikethroughSpan(), 0, builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString reduced = new SpannableString(DataConverter.getMoneyString(data.fee,
				2, false) + "%");
		reduced.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange_v3_0)), 0, reduced.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(" ").append(reduced);
		tvPurchaseRates.setText(builder);
		// A missing minimum falls back to zero, so the hint and the comparison in confirmPurchase
		// still have a number; for example, values of 1000 and 100 give the hint 1000元起，100元递增.
		minSubscript = data.minSubscript == null ? BigDecimal.ZERO : data.minSubscript;
		minSubscriptAmount = minSubscript.doubleValue();
		minAddition = data.minAddition == null ? BigDecimal.ZERO : data.minAddition;
		tvExpectedConfirmDate.setText(data.confirmPace);
		edtPurchaseAmount.setHint(minSubscript + "元起，" + minAddition + "元递增");
		paymentMethod.setText(getString(R.string.fund_purchase_bind_card_tips, data.paymentMethod));
		SpannableStringBuilder contract = new SpannableStringBuilder("同意");
		SpannableString option = new SpannableString("《委托支付协议》");
		option.setSpan(new ContractSpan(ServerUrls.getWholeUrl(
				"/n/mo/agreement/payment/delegate_pay.html", true)), 0,
				option.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		option.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.dark_blue_v3_0)), 0, option.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contract.append(option);
		tvServiceContract.setText(contract);
		// LinkMovementMethod is what lets clickable spans in this text react to taps.
		tvServiceContract.setMovementMethod(new LinkMovementMethod());

		// Any value other than "0", null included, is treated as a risk match.
		if ("0".equals(data.isRiskMatch)) {
			FundPurchaseActivity.overRiskLevel = true;
		} else {
			FundPurchaseActivity.overRiskLevel = false;
			FundPurchaseActivity.riskAssessed = true;
		}
	}

	public void cashPasswordDialog() {
		CashPasswordDialog password = new CashPasswordDialog(
				FundPurchaseActivity.this);
		password.setPositiveButton(null, new PurchasePasswordListener(this, password));
		password.show();
	}

	@OnClick(R.id.action)
	void confirmPurchase() {
		AnalyticsEvents.onEvent("BuyFundPageBuy");
		// The checks run in order and the first match wins: no valid amount, then below the
		// minimum (500 against a minSubscriptAmount of 1000.0 shows the insufficient-amount
		// toast), then the over-risk dialog, and only otherwise the cash password dialog.
		if (purchaseAmount == null) {
			toast.setText("请输入正确的购买金额");
			toast.show();
		}else if(minSubscriptAmount != null && 
				purchaseAmount < minSubscriptAmount){
			toast.setText(getString(R.string.insufficient_purchase_amount_toast, minSubscriptAmount.toString()));
			toast.show();
		}else if (FundPurchaseActivity.overRiskLevel) {
			CommonDialog dialog = new CommonDialog(this, 302);
			dialog.setTitle(R.string.notice_title);
			dialog.setMessage(R.string.over_risk_level_tips);
			dialog.setNegativeButton(R.string.cancel,
					new DismissDialogListener(this));
			dialog.setPositiveButton("继续购买", new RiskWarningListener(this));
			dialog.show();
		} else {
			cashPasswordDialog();
		}
	}

	@OnCheckedChanged(R.id.contract_accept_indicator1)
	void onContractChecked() {
		// The button is enabled only while the contract toggle is checked, so the button can't
		// trigger confirmPurchase until the contract is accepted.
		btnAction.setEnabled(tbServiceContract.isChecked());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getIntent().getStringExtra("PRODUCT_ID");
		fundChannel = getIntent().getStringExtra("fundChannel");
		// Defaults to 0, which gives the purchase title. It is read before initViews because
		// the title depends on it.
		fundStatus = getIntent().getIntExtra("fundStatus", 0);
		setContentView(R.layout.activity_fund_purchase);
		initViews();
		FundPurchaseDetailParam param = new FundPurchaseDetailParam();
		param.fundcode = productId;
		param.fundChannel = fundChannel;
		RequestSender.startRequest(param, ServiceMap.FUND_PURCHASE_DETAIL, this,
				new int[] { 18, 4 });
	}

	@OnTextChanged(R.id.join_money)
	void onPurchaseAmountChanged(CharSequence text) {
		try {
			// Text that Double.valueOf rejects, such as "" or ".", lands in the catch; "0" parses
			// but keeps the plain label because it isn't positive.
			purchaseAmount = Double.valueOf(text.toString());
			if (purchaseAmount <= 0) {
				btnAction.setText("确认");
			} else {
				btnAction.setText("确认支付"
						+ DataConverter.getMoneyString(purchaseAmount, 2, true) + "元");
			}
		} catch (NumberFormatException e) {
			purchaseAmount = null;
			btnAction.setText("确认");
		}
	}
	
	@Override
	public void onRequestFail(NetworkTask task) {
		// Status 3020 on the purchase request gets a wrong-trading-password dialog that shows the
		// server's message; every other failure goes to the base class.
		if(task.key == ServiceMap.FUND_PURCHASE){
			if(task.response.status == 3020){
				DialogFactory.createWrongTradingPasswordDialog(this, task.response.message).show();
			}else{
				super.onRequestFail(task);
			}
		}else{
			super.onRequestFail(task);
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case FUND_PURCHASE_DETAIL:
			FundPurchaseDetailResponse response = (FundPurchaseDetailResponse) task.response;
			showPurchaseDetail(response);
			// The blank cover is lifted only after the detail has been rendered.
			hideBlankCover();
			break;
		case FUND_PURCHASE:
			FundPurchaseResponse purchaseResponse = (FundPurchaseResponse) task.response;
			FundPurchaseResponse.TradeOrder.Trade trade = purchaseResponse.data.trade_order.trade;
			Intent intent = new Intent(this, FundPurchaseLandingActivity.class);
			// The trade goes in as a Serializable extra under TRADE_INFO, the key that
			// FundPurchaseLandingActivity reads back with getSerializableExtra.
			intent.putExtra("TRADE_INFO", trade);
			startActivity(intent);
			// finish removes the purchase form, so going back from the landing page doesn't return
			// to it.
			finish();
			break;
		}
	}
}
