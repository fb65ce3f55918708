/*
 * Handles a tap on a loan's buy button in the chosen-products list. The global access status is
 * checked first, and only then the loan itself. If AccessStatus reports a status, its intent opens
 * instead of any purchase. Otherwise a novice loan offered to a user whose finance status is "1"
 * gets a blocking dialog, and any other loan opens the screen that LoanDetailStatus picks for it.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.loan.LoanDetailStatus;
import com.priratra.finance.data.LoanBrief;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;

class BuyClickListener implements View.OnClickListener {

	final ListChosenAdapter adapter;
    final LoanBrief loanItem;

	BuyClickListener(ListChosenAdapter adapter, LoanBrief loanItem) {
		this.adapter = adapter;
        this.loanItem = loanItem;
	}

	@Override
	public void onClick(View v) {
		AccessStatus status = AccessStatus.getStatus();
		// A non-null status means another step comes first, so no loan id is passed and no
		// analytics event is logged.
		if (status != null) {
			adapter.context.startActivity(status.getActionIntent(adapter.context, null));
		} else {
			// Novice loans are not offered to users whose finance status is "1"
			boolean noviceLoanBlocked = "1".equals(BaseApplication.getContext().getUserVo().financeStatus)
					&& "noob".equals(loanItem.type);
			if (noviceLoanBlocked) {
				CommonDialog dialog = new CommonDialog(adapter.context, 300);
				dialog.setMessage(R.string.novice_info3);
				dialog.show();
			} else {
				// The status is replaced with the loan-specific one, and its intent gets this
				// loan's id.
				status = LoanDetailStatus.getStatus(loanItem);
				adapter.context.startActivity(status.getActionIntent(adapter.context, loanItem.loanId));
			}
			// Logged on both inner branches, including when the dialog blocks the purchase.
			AnalyticsEvents.onEvent("HomeBuy");
		}

	}
}
