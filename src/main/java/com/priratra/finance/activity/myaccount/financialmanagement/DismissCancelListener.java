/*
 * Dialog button handler that only closes the dialog; onClick never reads the stored fragment.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
    final TransferingUserLoanListFragment fragment;

    DismissCancelListener(TransferingUserLoanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
