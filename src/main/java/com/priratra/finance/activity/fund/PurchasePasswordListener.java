/*
 * Submits a fund purchase once the user confirms the payment password dialog. The typed password
 * is checked for emptiness, encoded, and sent as a FUND_PURCHASE request along with the activity's
 * amount, fund code and channel. The static riskAssessed flag, which RiskWarningListener sets, is
 * read here to mark the order with ignoreRiskGrade.
 */
package com.priratra.finance.activity.fund;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundPurchaseParam;
import com.priratra.finance.ui.dialog.CashPasswordDialog;
import com.priratra.finance.utils.LoginState;

class PurchasePasswordListener implements DialogInterface.OnClickListener {
    final FundPurchaseActivity activity;
    final CashPasswordDialog passwordDialog;

    PurchasePasswordListener(FundPurchaseActivity activity, CashPasswordDialog passwordDialog) {
        this.activity = activity;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String paymentPassword = passwordDialog.getPassword().toString();

        // An empty password shows a toast and returns before dismiss, so no request is sent.
        if (TextUtils.isEmpty(paymentPassword)) {
            activity.toast.setText(R.string.toast_cash_password_empty);
            activity.toast.show();
            return;
        }

        FundPurchaseParam fundPurchaseParam = new FundPurchaseParam();
        // The empty-string prefix turns the amount into text through string concatenation.
        fundPurchaseParam.num = "" + activity.purchaseAmount;
        fundPurchaseParam.fundcode = activity.productId;
        fundPurchaseParam.fundChannel = activity.fundChannel;
        fundPurchaseParam.cashPassword = LoginState.getEncodedPassword(paymentPassword);
        // The flag is read from the class, not the instance, so a confirm on one purchase screen
        // applies to any instance that builds a request later.
        if (FundPurchaseActivity.riskAssessed) {
            fundPurchaseParam.ignoreRiskGrade = "1";
        }
        RequestSender.startRequest(fundPurchaseParam, ServiceMap.FUND_PURCHASE, activity, new int[]{18});

        dialog.dismiss();
    }
}
