package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

class ShowFirstDialogListener implements View.OnClickListener {
    final FinancePlanRenewActivity activity;

    ShowFirstDialogListener(FinancePlanRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // interestDialog must be created before this click, or show() throws.
        activity.interestDialog.show();
    }
}
