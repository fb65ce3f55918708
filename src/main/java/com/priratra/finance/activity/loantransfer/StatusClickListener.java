/*
 * Opens the screen for one access status from the loan transfer detail page, passing the detail
 * activity's product id, and waits for a result.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.AccessStatus;

class StatusClickListener implements View.OnClickListener {
    final LoanTransferDetailActivity activity;
    final AccessStatus status;

    StatusClickListener(LoanTransferDetailActivity activity, AccessStatus status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        // Login and security statuses are not reported to the activity, but every other status is
        // reported before launching.
        if (!(status instanceof AccessStatus.LoginStatus) && !(status instanceof AccessStatus.SecurityStatus)) {
            activity.onStatusChanged(status);
        }
        Intent intent = status.getActionIntent(activity, activity.getProductId());
        // The request code comes from the intent's REQUEST_KEY extra and defaults to 4 when that
        // extra is absent, so the result returns to the detail activity under that code.
        int requestCode = intent.getIntExtra("REQUEST_KEY", 4);
        activity.startActivityForResult(intent, requestCode);
    }
}
