package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

class ShowSecondDialogListener implements View.OnClickListener {
    final FinancePlanRenewActivity activity;

    ShowSecondDialogListener(FinancePlanRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // amountDialog must already exist when this view is clicked.
        activity.amountDialog.show();
    }
}
