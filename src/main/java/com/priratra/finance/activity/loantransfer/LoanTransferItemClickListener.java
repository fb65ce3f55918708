/*
 * Handles a tap on a loan transfer list item by checking three gates in order: login first, then
 * an opened MinShengaccount, and only then the purchase screen for the tapped transfer. Every
 * screen is started from the adapter's context, and none of them returns a result.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.response.LoanTransferIndexResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.LoginState;

class LoanTransferItemClickListener implements View.OnClickListener {

    final LoanTransferListFragment.LoanTransferAdapter itemHolder;
    final LoanTransferIndexResponse.Data.LoanTransfer loanTransfer;

    LoanTransferItemClickListener(LoanTransferListFragment.LoanTransferAdapter itemHolder,
            LoanTransferIndexResponse.Data.LoanTransfer loanTransfer) {
        this.itemHolder = itemHolder;
        this.loanTransfer = loanTransfer;
    }

    @Override
    public void onClick(View v) {
        
        // A null status falls through to the account check instead of the login screen.
        AccessStatus status = AccessStatus.getStatus();
        if (status != null && status instanceof AccessStatus.LoginStatus) {
            itemHolder.context.startActivity(status.getActionIntent(itemHolder.context, null));
        } else if (!LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(itemHolder.context);
        } else {
            AppLogger.d("loanTransfer name is " + loanTransfer.title);
            
            AnalyticsEvents.onEvent("DebtListBuy");
            
            // The general status is replaced with the buy status, so the intent opens the purchase
            // screen for this item's id.
            status = LoanTransferStatus.getStatus();
            itemHolder.context.startActivity(status.getActionIntent(itemHolder.context, loanTransfer.id));
        }
    }
}
