/*
 * Click handler for a row's cancel-transfer control: it logs DebtTransferCancel, finds the loan at
 * the position stored in the view's tag, and passes that loan's transId to the adapter's
 * transferListener.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import com.priratra.finance.response.UserLoanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;

class CancelTransferClickListener implements View.OnClickListener {
    final TransferingUserLoanListFragment.TransferingLoanAdapter adapter;

    CancelTransferClickListener(TransferingUserLoanListFragment.TransferingLoanAdapter adaptor) {
        this.adapter = adaptor;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.onEvent("DebtTransferCancel");
        // The tag must hold an Integer; a missing tag fails on unboxing with NullPointerException,
        // and another type throws ClassCastException.
        int position = (Integer) v.getTag();
        UserLoanListResponse.Data.Loan loan = (UserLoanListResponse.Data.Loan) this.adapter.getItem(position);
        adapter.transferListener.cancelTransfer(loan.transId);
    }
}
