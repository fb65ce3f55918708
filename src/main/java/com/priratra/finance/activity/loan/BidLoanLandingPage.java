/*
 * Landing page for a loan bid that fills its detail rows once the base page delivers loaded data.
 * The response is cast to the loan lender type, and its title, rate, term, bid amount and actual
 * amount are formatted into views. Opening the user's products goes to the loan list.
 */
package com.priratra.finance.activity.loan;

import android.content.Intent;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseLandingPage;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.response.LandingPageResponse;
import com.priratra.finance.response.LoanLenderResponse;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.DataConverter;

public class BidLoanLandingPage extends BaseLandingPage
{
	@Override
	protected int getLayoutId ()
	{
		return R.layout.bid_loan_landing_page;
	}

	@Override
	protected void onLandingDataLoaded (LandingPageResponse response)
	{
		// The cast assumes the base page loaded a loan lender response; any other type throws
		// ClassCastException.
		LoanLenderResponse landingPageResponse = (LoanLenderResponse) response;
		LoanLenderResponse.Data data = landingPageResponse.data;

		TextView loanIdView = (TextView) findViewById (R.id.loan_title);
		String title = data.title;
		// Titles longer than four characters are cut to four plus an ellipsis, so "ABCDEFG" shows
		// as "ABCD...".
		if (data.title.length () > 4)
		{
			title = data.title.substring (0, 4) + "...";
		}
		String productId = this.getIntent ().getStringExtra ("PRODUCT_ID");
		loanIdView.setText ("NO." + productId + title);

		LandingPageItem item = (LandingPageItem) findViewById (R.id.rate);
		item.setValue (data.interest + this.getString (R.string.percent));

		// 借款期限
		item = (LandingPageItem) findViewById (R.id.period);
		item.setValue (data.months + "个月");

		item = (LandingPageItem) findViewById (R.id.amount);
		String amount = DataConverter.getMoneyString (data.bidAmount, 2);
		item.setValue (amount + this.getString (R.string.rmb_unit));

		item = (LandingPageItem) findViewById (R.id.actual_amount);
		// Unlike bidAmount, actualAmount arrives as text and is parsed to a double before it is
		// formatted with two decimals.
		amount = DataConverter.getMoneyString (Double.parseDouble (data.actualAmount), 2);
		item.setValue (amount + this.getString (R.string.rmb_unit));
	}

	@Override
	protected void openUserProducts ()
	{
		Intent intent = MyFinancingActivity.getIntentToUserProduct (this, MyFinancingActivity.ProductEnum.Loan,
				"BID_LOAN");
		this.startActivity (intent);
	}
}
