/*
 * On click, asks the loan detail screen to show its cancel confirmation for the transId of the
 * loan captured at construction.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import com.priratra.finance.response.UserLoanDetailResponse;

class TransIdClickListener implements View.OnClickListener {

	TransIdClickListener(final UserLoanDetailActivity activity, final UserLoanDetailResponse.Data.Loan loan) {
		this.activity = activity;
		this.loan = loan;
	}

	final UserLoanDetailActivity activity;
	final UserLoanDetailResponse.Data.Loan loan;

	@Override
	public void onClick(final View v) {
		activity.showCancelConfirm(loan.transId);
	}

}
