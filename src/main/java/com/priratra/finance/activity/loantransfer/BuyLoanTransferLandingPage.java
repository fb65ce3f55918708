/*
 * Fills the post-purchase landing page for a loan-transfer buy from LoanTransferBuyResponse. It
 * shows the shortened title with product id, rate, months left, shares, discount profit and actual
 * cost. Opening user products leads to the repaying loan list.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseLandingPage;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.response.LandingPageResponse;
import com.priratra.finance.response.LoanTransferBuyResponse;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.DataConverter;

public class BuyLoanTransferLandingPage extends BaseLandingPage {
	
	@Override
	protected int getLayoutId() {
		return R.layout.buy_loan_transfer_landing_page;
	}

	@Override
	protected void onLandingDataLoaded(LandingPageResponse response) {
		LoanTransferBuyResponse landingResponse = (LoanTransferBuyResponse) response;
		LoanTransferBuyResponse.Data data = landingResponse.data;
		
		TextView loanTitleView = (TextView) findViewById(R.id.loan_title);
		String title = data.title;
		// Titles longer than four characters keep their first four plus "...", so "ABCDEFG" shows
		// as "ABCD...".
		if (data.title.length() > 4) {
			title = (data.title.substring(0, 4)) + "...";
		}
		// The product id comes from the launching intent's PRODUCT_ID extra.
		loanTitleView.setText("NO." + getIntent().getStringExtra("PRODUCT_ID") + title);
		
		LandingPageItem rate = (LandingPageItem) findViewById(R.id.rate);
		rate.setValue(data.interest + getString(R.string.percent));
		
		LandingPageItem leftMonth = (LandingPageItem) findViewById(R.id.left_months);
		leftMonth.setValue(data.leftPhaseCount + "个月");
		
		LandingPageItem share = (LandingPageItem) findViewById(R.id.share);
		share.setValue(data.share + getString(R.string.share));
		
		LandingPageItem discountProfit = (LandingPageItem) findViewById(R.id.discount_profit);
		// A zero discount profit hides the whole row instead of showing 0.00.
		if (data.discountProfit == 0) {
			discountProfit.setVisibility(View.GONE);
		} else {
			discountProfit.setValue(DataConverter.getMoneyString(data.discountProfit, 2) + getString(R.string.rmb_unit));
		}
		
		LandingPageItem actualAmount = (LandingPageItem) findViewById(R.id.actual_amount);
		// The cost arrives as a string; Double.parseDouble throws on non-numeric text, and the
		// value is shown with two decimals plus the currency unit.
		actualAmount.setValue(DataConverter.getMoneyString(Double.parseDouble(data.loanTransferCost), 2) + getString(R.string.rmb_unit));
	}

	@Override
	protected void openUserProducts() {
		startActivity(MyFinancingActivity.getIntentToUserProduct(BuyLoanTransferLandingPage.this,
				MyFinancingActivity.ProductEnum.Loan, "REPAYING_LOAN"));
	}
}
