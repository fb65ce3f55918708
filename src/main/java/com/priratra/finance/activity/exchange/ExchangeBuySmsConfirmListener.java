/*
 * Confirms the SMS code step of a purchase: it reads the code typed in the charge dialog and, if
 * there is one, closes the dialog and asks the buy activity to place the order, using the bank
 * card check from validation and the order number from the SMS request.
 */
package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.priratra.finance.response.ExchangeBuyValidateResponse;
import com.priratra.finance.response.ExchangeSmsCodeResponse;
import com.priratra.finance.ui.dialog.KQChargeDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ToastUtil;

class ExchangeBuySmsConfirmListener implements DialogInterface.OnClickListener {

    final ExchangeBuyActivity activity;
    final KQChargeDialog dialog;
    final ExchangeBuyValidateResponse validateResponse;
    final ExchangeSmsCodeResponse smsResponse;

    ExchangeBuySmsConfirmListener(ExchangeBuyActivity activity, KQChargeDialog dialog, ExchangeBuyValidateResponse validateResponse, ExchangeSmsCodeResponse smsResponse) {
        this.activity = activity;
        this.dialog = dialog;
        this.validateResponse = validateResponse;
        this.smsResponse = smsResponse;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads from the stored charge dialog, not the dialog argument.
        String verifyCode = this.dialog.getInputVerifyCode();
        // An empty code only shows a toast and does not call dismiss here, so the user can type it
        // again; the event below is logged on both paths.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else {
            this.dialog.dismiss();
            activity.requestBuy(validateResponse.data.bankCardCheck, smsResponse.data.orderNo, verifyCode);
        }
        AnalyticsEvents.onEvent("PayExchangePageComfirm");
    }
}
