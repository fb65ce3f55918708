/*
 * Submits a fund redemption once the password dialog is confirmed. The password is checked,
 * encoded, and sent as a FUND_SELL request with the share count, fund code and channel taken from
 * FundSellActivity. The activity is passed along to startRequest. Unlike the purchase path, no
 * risk flag is read or set.
 */
package com.priratra.finance.activity.fund;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundSellParam;
import com.priratra.finance.ui.dialog.CashPasswordDialog;
import com.priratra.finance.utils.LoginState;

class SellPasswordListener implements DialogInterface.OnClickListener {
    final FundSellActivity activity;
    final CashPasswordDialog passwordDialog;

    SellPasswordListener(FundSellActivity activity, CashPasswordDialog passwordDialog) {
        this.activity = activity;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String paymentPassword = passwordDialog.getPassword().toString();

        // Empty input shows a toast and returns early, which skips both the request and the
        // dismiss below.
        if (TextUtils.isEmpty(paymentPassword)) {
            activity.toast.setText(R.string.toast_cash_password_empty);
            activity.toast.show();
            return;
        }

        FundSellParam param = new FundSellParam();
        param.shares = activity.sellShare.toString();
        param.fundcode = activity.productId;
        param.fundChannel = activity.fundChannel;
        param.cashPassword = LoginState.getEncodedPassword(paymentPassword);
        RequestSender.startRequest(param, ServiceMap.FUND_SELL, activity, new int[]{18});

        dialog.dismiss();
    }
}
