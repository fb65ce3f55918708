/*
 * Routes a tap on a loan list item to the screen the user can reach next. When the global access
 * status is a login status, its intent is started instead. Otherwise a user without an opened
 * MinSheng account is sent to the open-account flow. Only after both checks pass does the loan
 * status's own intent start, built with this summary's loan id; the owning adapter supplies the
 * context.
 */
package com.priratra.finance.activity.loan;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.response.LoanListResponse;
import com.priratra.finance.utils.LoginState;

class LoanActionClickListener implements View.OnClickListener {

	final LoanListFragment.LoanSummaryAdapter owner;
	final LoanStatus loanStatus;
	final LoanListResponse.Data.LoanSummary summary;

	LoanActionClickListener(LoanListFragment.LoanSummaryAdapter owner, LoanStatus loanStatus,
			LoanListResponse.Data.LoanSummary summary) {
		this.owner = owner;
		this.loanStatus = loanStatus;
		this.summary = summary;
	}

	@Override
	public void onClick(View v) {
		AccessStatus status = AccessStatus.getStatus();
		// The login check comes first, so account opening and the loan action are reached only
		// once no login status is pending.
		if (status != null && status instanceof AccessStatus.LoginStatus) {
			owner.context.startActivity(status.getActionIntent(owner.context, null));
		} else {
			if (!LoginState.isUserMinShengAccountOpened()) {
				OpenMinShengAccountDialogActivity.startOpenAccount(owner.context);
			} else {
				owner.context.startActivity(loanStatus.getActionIntent(owner.context, summary.loanId));
			}
		}
	}

}
