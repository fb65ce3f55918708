/*
 * Investment screen for lending into a loan, built on the shared product-invest flow by overriding
 * its hooks. It supplies the bid layout, a loan-lend product-detail request and an order request
 * carrying the entered amount and the product id, and it records a purchase tracking event along
 * the way. Amounts must pass the base check and also be a nonzero multiple of 50. On success it
 * opens the user's loan products and closes.
 */
package com.priratra.finance.activity.loan;

import android.os.Bundle;
import android.widget.EditText;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.activity.financeplan.ProductInvestActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.data.ServiceRequest.ProductIdRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanLenderPageParam;
import com.priratra.finance.param.LoanLenderParam;
import com.priratra.finance.utils.ToastUtil;

public class BidLoanActivity extends ProductInvestActivity
{
	@Override
	protected int getLayoutId ()
	{
		return R.layout.bid_loan;
	}

	@Override
	protected ProductIdRequest buildProductIdRequest ()
	{
		ProductIdRequest request = new ProductIdRequest ();
		request.productIdParam = new LoanLenderPageParam ();
		request.serviceMap = ServiceMap.LOAN_LEND_PAGE_DETAIL;
		return request;
	}

	@Override
	protected String getBusinessType ()
	{
		return "LOAN";
	}

	@Override
	protected BaseInvestActivity.OrderRequest buildOrderRequest ()
	{
		BaseInvestActivity.OrderRequest request = new BaseInvestActivity.OrderRequest ();
		request.serviceMap = ServiceMap.BID_LOAN;
		LoanLenderParam param = new LoanLenderParam ();
		// The amount is sent as a string. The product id comes from getProductId.
		param.amountInvest = String.valueOf (this.getJoinMoney ());
		param.productId = getProductId ();
		request.investParam = param;
		// The tracking event is recorded each time an order request is built, before the request
		// is returned.
		this.trackPurchaseEvent ("LendPurchaseUseCoupon", "LendPurchaseUseNoCoupon");
		return request;
	}

	@Override
	public boolean investNeedAuthorization ()
	{
		return false;
	}

	@Override
	public boolean isAmountInvalid ()
	{
		boolean isInvalid = super.isAmountInvalid ();
		if (!isInvalid)
		{
			// Runs only after the base check passes: for example, 150 is accepted, while 0 or 120
			// shows the hint toast and is rejected.
			long amount = Long.valueOf (getJoinAmountText ());
			// the amount must be a positive multiple of 50
			if (amount == 0 || amount % 50 != 0)
			{
				isInvalid = true;
				ToastUtil.makeText (this, R.string.bid_amount_hint, 0).show ();
			}
		}
		return isInvalid;
	}

	@Override
	protected void onInvestSuccess ()
	{
		this.startActivity (MyFinancingActivity.getIntentToUserProduct (this, MyFinancingActivity.ProductEnum.Loan,
				"BID_LOAN"));
		// Finishing removes this screen, so going back does not return to the completed purchase
		// form.
		this.finish ();
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		this.setTitle (R.string.join_plan_title2);
		EditText amountText = (EditText) findViewById (R.id.join_money);
		amountText.setHint (" " + this.getString (R.string.bid_amount_hint));
	}
}
