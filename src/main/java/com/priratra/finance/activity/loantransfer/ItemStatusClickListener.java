/*
 * Handles taps on a list row's status indicator. If AccessStatus reports a pending access step,
 * that step's screen opens with no product id. Otherwise, the row's loan transfer is found through
 * the position stored in the view's tag, and the tap is logged and counted as an analytics event.
 * LoanTransferStatus then supplies the intent for that transfer's id.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.response.LoanTransferIndexResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;

class ItemStatusClickListener implements View.OnClickListener {
    final LoanTransferListActivity.LoanTransferListFragment.LoanTransferListAdapter adapter;

    ItemStatusClickListener(LoanTransferListActivity.LoanTransferListFragment.LoanTransferListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        AccessStatus actionStatus = AccessStatus.getStatus();
        if (actionStatus != null) {
            adapter.context.startActivity(actionStatus.getActionIntent(adapter.context, null));
        } else {
            // The tag is the row position written by the adapter's getView on every bind.
            int position = (Integer) v.getTag();
            LoanTransferIndexResponse.Data.LoanTransfer loanTransfer = adapter.getItem(position);
            AppLogger.d("loanTransfer name is " + loanTransfer.title);
            AnalyticsEvents.onEvent("DebtListBuy");
            actionStatus = LoanTransferStatus.getStatus();

            adapter.context.startActivity(actionStatus.getActionIntent(adapter.context,
                    loanTransfer.id));
        }
    }
}
