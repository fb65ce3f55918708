/*
 * Purchase screen for loan-transfer shares that reuses the bid layout with share-based labels. The
 * base flow fetches pre-buy info through buildProductIdRequest. onPreInvestLoaded then stores the
 * share count, discount ratio and prices, prefills a lone share and hints at the most shares
 * affordable. isAmountInvalid accepts 1 to share, and buildOrderRequest sends shares, product id,
 * price per share and discount. On success the user's repaying loans are opened and this screen
 * finishes.
 */
package com.priratra.finance.activity.loantransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanTransferBuyParam;
import com.priratra.finance.param.PreBuyLoanTransferInfoParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.PreBuyLoanTransferInfoResponse;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.ToastUtil;

public class BuyLoanTransferActivity extends BaseInvestActivity {

	/**
	 * These fields hold defaults until onPreInvestLoaded runs; while share is 0, every positive
	 * entry is rejected as exceeding it.
	 */
	private double pricePerShare = 0;
	private double resultPrice = 0;
	private double discountRatio = 1;
	private int share = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.bid_loan;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.join_plan_title2);
		findViewById(R.id.remain_amount).setVisibility(View.GONE);
		View inputView = findViewById(R.id.invest_input);
		TextView textView = (TextView) inputView.findViewById(R.id.join_money_title);
		textView.setText(R.string.buy_amount);
		((TextView) inputView.findViewById(R.id.big_unit)).setText(R.string.share);
		ImageView bgView = (ImageView) findViewById(R.id.bid_loan_bg);
		bgView.setImageResource(R.drawable.join_loantransfer_bg);
	}

	private int maxShares(double available, double resultPrice, int remainAmount) {
		// Example: available 1000, resultPrice 300, 5 remaining gives floor(3.33)=3, so min(5,
		// 3)=3 shares.
		return Math.min(remainAmount, (int) Math.floor(available / resultPrice));
	}

	private boolean isSingleShare(int share) {
		return share == 1;
	}

	@Override
	protected void onPreInvestLoaded(BaseResponse response) {
		super.onPreInvestLoaded(response);
		PreBuyLoanTransferInfoResponse data = (PreBuyLoanTransferInfoResponse) response;
		share = data.data.share;
		discountRatio = data.data.discountRatio;
		resultPrice = data.data.resultPrice;
		pricePerShare = data.data.pricePerShare;
		EditText buyShareText = (EditText) findViewById(R.id.join_money);
		// With only one share left there is nothing to choose, so it is filled in, the pay amount
		// refreshed and the keyboard hidden.
		if(isSingleShare(share)){
			buyShareText.setText(share+"");
			refreshPayAmount();
			hideSoftInput();
		}
		// The hint uses available points, so it can be lower than the shares remaining.
		buyShareText.setHint(getString(R.string.buy_share_hint,
				maxShares(data.getAvailablePoints(), resultPrice, share)));
		TextView remainTextView = (TextView) findViewById(R.id.invest_top).findViewById(R.id.remain_amount_title);
		remainTextView.setText(getString(R.string.buy_max_info, share) + ","
						+ getString(R.string.price_per_share_gap, DataConverter.getMoneyString(resultPrice, 2)));
	}

	@Override
	protected ServiceRequest.ProductIdRequest buildProductIdRequest() {
		ServiceRequest.ProductIdRequest request = new ServiceRequest.ProductIdRequest();
		request.productIdParam = new PreBuyLoanTransferInfoParam();
		request.serviceMap = ServiceMap.PRE_BUY_LOAN_TRANSFER_INFO;
		return request;
	}

	@Override
	protected String getBusinessType() {
		return "TRANSFER";
	}

	@Override
	public double getJoinMoney() {
		// The entered number is a share count, so 3 shares at a resultPrice of 120.5 gives 361.5.
		return super.getJoinMoney() * resultPrice;
	}

	@Override
	protected OrderRequest buildOrderRequest() {
		OrderRequest orderRequest = new OrderRequest();
		orderRequest.serviceMap = ServiceMap.LOANTRANSFER_BUY;
		LoanTransferBuyParam loanTransferBuy = new LoanTransferBuyParam();
		loanTransferBuy.share = getJoinAmountText();
		loanTransferBuy.productId = getProductId();
		// The order carries the per-share price, while the pay amount shown uses resultPrice.
		loanTransferBuy.currentPrice = String.valueOf(pricePerShare);
		loanTransferBuy.discountRatio = discountRatio;
		orderRequest.investParam = loanTransferBuy;
		trackPurchaseEvent("DebtPurchaseUseCoupon", "DebtPurchaseUseNoCoupon");
		return orderRequest;
	}

	@Override
	public boolean investNeedAuthorization() {
		return false;
	}

	@Override
	protected boolean isAmountInvalid() {
		boolean invalid = false;
		// Long.valueOf throws NumberFormatException on empty or non-digit text, so this check
		// relies on numeric input.
		long longValue = Long.valueOf(getJoinAmountText());
		// Example: with share 5, an input of 0 gets the enter-a-number toast and 6 gets the
		// exceeds-share toast.
		if (longValue <= 0) {
			ToastUtil.makeText(BuyLoanTransferActivity.this, R.string.input_number_toast, Toast.LENGTH_SHORT).show();
			invalid = true;
		} else if (longValue > share) {
			ToastUtil.makeText(BuyLoanTransferActivity.this, R.string.exceed_share_to_buy, Toast.LENGTH_SHORT).show();
			invalid = true;
		}
		return invalid;
	}

	@Override
	protected void onInvestSuccess() {
		// Opens the loan products filtered to REPAYING_LOAN, then finishes so Back does not return
		// to the completed purchase form.
		startActivity(MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.Loan,
				"REPAYING_LOAN"));
		finish();
	}

}
