/*
 * Handles taps on the status area of a loan row in the list adapter. When AccessStatus reports a
 * status, that status's intent is started with no loan id; otherwise the row's loan is read back
 * through the view's position tag, and its detail status supplies an intent for that loan id.
 */
package com.priratra.finance.activity.loan;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.response.LoanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;

class BuyClickListener implements View.OnClickListener {
    final LoanListActivity.LoanListFragment.LoanListAdapter adapter;

    BuyClickListener(LoanListActivity.LoanListFragment.LoanListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AccessStatus loginStatus = AccessStatus.getStatus();
        if (loginStatus != null) {
            adapter.context.startActivity(loginStatus.getActionIntent(adapter.context, null));
        } else {
            // The tag is the Integer position that getView stores before it attaches this
            // listener.
            int position = (Integer) v.getTag();
            LoanListResponse.Data.LoanSummary data = adapter.getItem(position);
            AccessStatus status = LoanDetailStatus.getStatus(data);
            AppLogger.d("loan name is " + data.title);
            AnalyticsEvents.onEvent("LendListBuy");
            // getView attaches this listener only when isActionEffective holds. Among LoanDetailStatus
            // types, only OpenDetailStatus returns a non-null intent, and that intent opens
            // BidLoanActivity.
            adapter.context.startActivity(status.getActionIntent(adapter.context, data.loanId));
        }
    }
}
