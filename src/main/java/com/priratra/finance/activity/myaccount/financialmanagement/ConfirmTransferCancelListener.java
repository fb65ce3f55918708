/*
 * Dialog button handler for a transfer cancel: it closes the dialog, then either shows the
 * MinSheng open-account prompt or asks the fragment to send the cancel request for the stored
 * transId.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.LoginState;

class ConfirmTransferCancelListener implements DialogInterface.OnClickListener {
    final TransferingUserLoanListFragment fragment;
    final String transId;

    ConfirmTransferCancelListener(TransferingUserLoanListFragment fragment, String transId) {
        this.fragment = fragment;
        this.transId = transId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before this check, so it closes in both branches.
        if (!LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(fragment.getActivity());
        } else {
            fragment.cancelTransferRequest(transId);
        }
    }
}
