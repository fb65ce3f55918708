/*
 * Handles a tap on a novice item's grab area by checking gates in order: login through
 * AccessStatus, then an opened account as LoginState reports it, then the user's finance status.
 * The bid screen for the item's loan opens only when all three pass. Otherwise the tap opens the
 * gate screen, the account-opening flow or an info dialog.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.loan.BidLoanActivity;
import com.priratra.finance.data.Novice;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.LoginState;

class NoviceItemClickListener implements View.OnClickListener {
    final NoviceAdapter adapter;
    final Novice novice;

    NoviceItemClickListener(NoviceAdapter a, Novice n) {
        this.adapter = a;
        this.novice = n;
    }

    @Override
    public void onClick(View arg0) {
        AccessStatus status = AccessStatus.getStatus();
        if (status != null) {
            // No product is passed to the gate. The adapter's context must be a
            // NoviceAreaActivity, because the cast below is used to start the activity for a
            // result.
            Intent intent = status.getActionIntent(adapter.context, null);
            ((NoviceAreaActivity) adapter.context).
                    startActivityForResult(intent, 0);
        } else if (! LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(adapter.context);
        } else if ("0".equals(BaseApplication.getContext().getUserVo().financeStatus)) {
            Intent intent = new Intent(adapter.context,BidLoanActivity.class);
            intent.putExtra("PRODUCT_ID", novice.loanId);
            adapter.context.startActivity(intent);
        } else {
            CommonDialog dialog = new CommonDialog(adapter.context, 300);
            dialog.setMessage(R.string.novice_info3);
            dialog.show();
        }
    }
}
