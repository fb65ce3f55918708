/*
 * Confirm-button handler for a cancel-transfer dialog: it closes the dialog, then asks the
 * fragment to cancel the transfer whose id was given at construction.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

class CancelTransferConfirmListener implements DialogInterface.OnClickListener {
    
    final TransferingUserLoanListFragment fragment;
    final String transId;

    CancelTransferConfirmListener(TransferingUserLoanListFragment transferingFragment, String id) {
        fragment = transferingFragment;
        transId =  id;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.cancelTransferRequest(transId);
    }
}
