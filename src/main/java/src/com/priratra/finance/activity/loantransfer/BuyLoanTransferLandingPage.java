/*
 * Shows the result of a successful loan-transfer purchase. The LoanTransferBuyResponse passed in
 * the intent fills the loan's icons, title, rate, remaining months, shares, discount profit,
 * coupon and actual cost. The activity is its own click listener: back closes the page, and
 * forward opens the user's repaying loan list.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.activity.myaccount.financialmanagement.UserLoanListActivity;
import com.priratra.finance.response.LoanTransferBuyResponse;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.CommonUtils;

/**
 * 债权购买成功页.
 */
public class BuyLoanTransferLandingPage extends BaseActivity {
    private void showLandingData() {
        // The extra must be a LoanTransferBuyResponse stored under "RESPONSE_KEY", as
        // BuyLoanTransferActivity does; any other type makes this cast throw.
        LoanTransferBuyResponse.Data response = ((LoanTransferBuyResponse) getIntent().getSerializableExtra("RESPONSE_KEY")).data;

        ((ImageView) findViewById(R.id.certificate_type)).setImageResource(CertificateType
                .getCertificateIconResId(response.certificateType));
        ((ImageView) findViewById(R.id.borrow_level))
                .setImageResource(CreditLevel.getCreditLevelIconResId(response.borrowerLevel));
        ((TextView) findViewById(R.id.loan_title)).setText(response.title);

        ((LandingPageItem) findViewById(R.id.rate)).setValue(response.interest + getString(R.string.percent));
        ((LandingPageItem) findViewById(R.id.left_months)).setValue(response.leftPhaseCount + "个月");
        ((LandingPageItem) findViewById(R.id.share)).setValue(response.share + getString(R.string.share));
        LandingPageItem discountProfitItem = (LandingPageItem) findViewById(R.id.discount_profit);
        // The discount profit row is hidden only when the value is exactly 0; any other value is
        // shown with two decimals and the currency unit.
        if (response.discountProfit == 0) {
            discountProfitItem.setVisibility(View.GONE);
        } else {
            discountProfitItem.setValue(CommonUtils.getMoneyString(response.discountProfit, 2)
                    + getString(R.string.rmb_unit));
        }
        LandingPageItem couponItemView = (LandingPageItem) findViewById(R.id.coupon);
        // The coupon row follows the same rule. Its amount uses the one-argument getMoneyString,
        // unlike the two-decimal calls around it.
        if (response.coupon == 0) {
            couponItemView.setVisibility(View.GONE);
        } else {
            couponItemView.setValue("现金券" + CommonUtils.getMoneyString(response.coupon) + getString(R.string.rmb_unit));
        }
        ((LandingPageItem) findViewById(R.id.actual_amount)).setValue(CommonUtils
                .getMoneyString(response.loanTransferCost, 2)
                + getString(R.string.rmb_unit));
    }

    private void openUserProducts() {
        Intent intent = new Intent(this, UserLoanListActivity.class);
        // The "type" extra tells the list screen to show loans in repayment.
        intent.putExtra("type", "REPAYING_LOAN");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is set before setContentView.
        setTitleBar(R.string.buy_loan_transfer_success_title, false, 0, 0);
        setContentView(R.layout.buy_loan_transfer_landing_page);

        ((TextView) findViewById(R.id.greetings)).setText(R.string.bid_transfered_loan_success_greetings);

        // Both buttons route to onClick below, because the activity is passed as the listener.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.forward).setOnClickListener(this);

        showLandingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forward:
                openUserProducts();
                finish();
                break;
        }
        // The base class still gets every click after the cases above are handled.
        super.onClick(v);
    }
}
