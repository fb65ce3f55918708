/*
 * Lets a user buy shares of a transferred loan. buildProductIdRequest names the pre-buy info
 * endpoint, and showPreInvestInfo casts the reply to PreBuyLoanTransferInfoResponse and stores the
 * remaining shares, the discount ratio and two prices in fields. It also prefills the input and
 * shows the hint. Those fields are later read by isAmountInvalid, getJoinAmount and
 * createInvestRequest, so the reply must arrive before any of them runs. Once coupons are loaded,
 * a confirmation dialog shows what will be paid. A successful buy hands the response to
 * BuyLoanTransferLandingPage and closes this screen.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.data.ProductRequest;
import com.priratra.finance.http.ApiEndpoint;
import com.priratra.finance.param.LoanTransferBuyParam;
import com.priratra.finance.param.PreBuyLoanTransferInfoParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.PreBuyLoanTransferInfoResponse;
import com.priratra.finance.ui.InvestConfirmDialog;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.CommonUtils;

/**
 * 债权购买.
 */
public class BuyLoanTransferActivity extends BaseInvestActivity {
    private LandingPageItem actualPayItem;
    /**
     * Stays 0 until showPreInvestInfo fills it; sent as the current price of the buy request.
     */
    private double pricePerShare = 0;

    /**
     * Price used for money: it multiplies the share count in getJoinAmount and divides the points
     * in the affordability hint.
     */
    private double resultPrice = 0;
    /**
     * Defaults to 1 and is replaced by the server value; passed unchanged in the buy request.
     */
    private double discountRatio = 1;

    private int remainingShares = 0;

    private String productName;

    /**
     * 计算按照现有积分和转让份数，最多可购买的份数.
     */
    private int maxSharesAffordable( double availablePoints, double sharePrice, int availableShares) {
        // Floor keeps only whole shares: 1000 points at 300 each gives floor(3.33) = 3, and min
        // with 5 offered shares returns 3. A price of 0 makes the double division Infinity, which
        // casts to Integer.MAX_VALUE, so the offered share count wins.
        int maxShares = (int) Math.floor(availablePoints / sharePrice);
        return Math.min(availableShares, maxShares);
    }

    private boolean isSingleShare(int shares) {
        return shares == 1;
    }

    @Override
    protected void onCouponsLoaded() {
        InvestConfirmDialog dialog = new InvestConfirmDialog(this);
        dialog.setBodyView(R.layout.buy_loan_transfer_confirm_dialog_body);
        dialog.setTitle(R.string.buy_loan_transfer_confirm_title);
        dialog.setConfirmText(R.string.buy_now);
        dialog.setConfirmListener(new BuyClickListener(this));
        bindCouponItem(dialog);
        dialog.show();
    }

    @Override
    protected void bindCouponItem(InvestConfirmDialog dialog) {
        super.bindCouponItem(dialog);

        ((LandingPageItem) dialog.findViewById(R.id.loan_transfer_name)).setValue(productName);
        ((LandingPageItem) dialog.findViewById(R.id.amount_to_buy)).setValue(getJoinMoneyText() + "份");

        // Must be set before isContractChecked runs, because that method writes into this item;
        // onCouponSelected relies on the dialog already being bound.
        actualPayItem = (LandingPageItem) dialog.findViewById(R.id.actual_pay);
        isContractChecked();
    }

    @Override
    protected void onCouponSelected() {
        isContractChecked();
    }

    private void isContractChecked() {
        // The net amount is the share money minus the selected coupon. For example, 3 shares at
        // 102.5 give 307.5, and with a 10 coupon the dialog shows 297.50 with the currency unit.
        double actualAmount = getJoinAmount() - getSelectedCouponValue();
        actualPayItem.setValue(CommonUtils.getMoneyString(actualAmount, 2) + getString(R.string.rmb_unit));
    }

    @Override
    protected BaseInvestActivity.InvestRequest createInvestRequest() {
        BaseInvestActivity.InvestRequest request = new BaseInvestActivity.InvestRequest();
        request.endpoint = ApiEndpoint.LOANTRANSFER_BUY;
        LoanTransferBuyParam param = new LoanTransferBuyParam();
        // The share count is sent as the raw text from the input, not as a parsed number.
        param.share = getJoinMoneyText();
        param.productId = getProductId();
        param.currentPrice = String.valueOf(pricePerShare);
        param.discountRatio = discountRatio;
        request.param = param;

        // Supplies one event name for buys with a coupon and one for buys without.
        trackCouponEvent("DebtPurchaseUseCoupon", "DebtPurchaseUseNoCoupon");

        return request;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bid_loan;
    }

    @Override
    protected ProductRequest.ProductIdRequest buildProductIdRequest() {
        ProductRequest.ProductIdRequest request = new ProductRequest.ProductIdRequest();
        request.idParam = new PreBuyLoanTransferInfoParam();
        request.endpoint = ApiEndpoint.PRE_BUY_LOAN_TRANSFER_INFO;
        return request;
    }

    @Override
    protected void onInvestSuccess(BaseResponse response) {
        Intent intent = new Intent(this, BuyLoanTransferLandingPage.class);
        // The landing page reads the response back as a Serializable extra under this same key.
        intent.putExtra("RESPONSE_KEY", response);
        startActivity(intent);
        finish();
    }

    @Override
    protected void showPreInvestInfo(BaseResponse baseResponse) {
        super.showPreInvestInfo(baseResponse);
        PreBuyLoanTransferInfoResponse response = (PreBuyLoanTransferInfoResponse) baseResponse;
        productName = response.getProductName();
        remainingShares = response.data.share;

        EditText joinMoneyInput = (EditText) findViewById(R.id.join_money);
        // When only one share remains, the input is filled with 1 and the keyboard is hidden, so
        // the user need not type anything.
        if (isSingleShare(remainingShares)) {
            joinMoneyInput.setText(remainingShares+"");
            hideSoftInput();
        }

        discountRatio = response.data.discountRatio;
        resultPrice = response.data.resultPrice;
        pricePerShare = response.data.pricePerShare;

        // The hint uses resultPrice, not pricePerShare, so the affordable count matches what
        // getJoinAmount will charge.
        int maxShares = maxSharesAffordable(response.getAvailablePoints(), resultPrice, remainingShares);

        joinMoneyInput.setHint(getString(R.string.buy_share_hint, maxShares));
        ((TextView) findViewById(R.id.remain_amount)).setText(String.valueOf(remainingShares));
        ((TextView) findViewById(R.id.extra_info)).setText(getString(R.string.price_per_share_gap,
                CommonUtils.getMoneyString(resultPrice, 2)));
    }

    @Override
    protected double getJoinAmount() {
    	// Converts the typed share count into money: 3 shares at a resultPrice of 102.5 give
    	// 307.5.
    	return super.getJoinAmount() * resultPrice;
    }
    
    @Override
    protected boolean isAmountInvalid() {
    	// Returns true when the input must be rejected, after showing a toast; only a count from 1
    	// to remainingShares returns false.
    	boolean validFlag = true;
    	
    	String money = getJoinMoneyText();
    	long joinMoney = Long.valueOf(money);
        
        if (joinMoney <=0) {
			Toast.makeText(this, R.string.input_number_toast, Toast.LENGTH_SHORT).show();
		}else if (joinMoney > remainingShares) {
			Toast.makeText(this, R.string.exceed_share_to_buy, Toast.LENGTH_SHORT).show();
		} else {
			validFlag = false;
		}
        
        return validFlag;
    }
    
    @Override
    protected String getBussinessType() {
    	return "TRANSFER";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.buy_loan_transfer_title);

        // Reuses the generic bid_loan layout and relabels it for shares: the title and icon
        // change, and the unit and extra-info rows (later filled with the price per share) are
        // shown.
        View available = findViewById(R.id.invest_top);
        TextView title = (TextView) available.findViewById(R.id.remain_amount_title);
        title.setText(R.string.available_numbers_title);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_available_for_buy, 0, 0, 0);
        available.findViewById(R.id.unit).setVisibility(View.VISIBLE);
        available.findViewById(R.id.extra_info).setVisibility(View.VISIBLE);
        
        View inputcontent = findViewById(R.id.invest_input);
        ((TextView)inputcontent.findViewById(R.id.join_money_title)).setText(R.string.buy_amount);
        ((TextView)inputcontent.findViewById(R.id.big_unit)).setText(R.string.share);
    }
}
