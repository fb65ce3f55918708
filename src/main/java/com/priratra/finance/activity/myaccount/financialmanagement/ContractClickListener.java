/*
 * Opens the loan's contract page in the app's web activity on click. contractUrl is read from the
 * captured loan object at click time, not when the listener is built.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import com.priratra.finance.response.UserLoanDetailResponse;
import com.priratra.finance.ui.IntentNavigator;

class ContractClickListener implements View.OnClickListener {

	@Override
	public void onClick(final View v) {
		IntentNavigator.gotoWebActivity(activity, loan.contractUrl);
	}

	final UserLoanDetailActivity activity;

	ContractClickListener(final UserLoanDetailActivity activity, final UserLoanDetailResponse.Data.Loan loan) {
		this.activity = activity;
		this.loan = loan;
	}

	final UserLoanDetailResponse.Data.Loan loan;

}
