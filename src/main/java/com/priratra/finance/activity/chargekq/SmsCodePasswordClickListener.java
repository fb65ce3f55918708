/*
 * Confirms an SMS-verified quick recharge. On the password dialog's click it rejects an empty
 * trade password with a toast. Otherwise it fills a KQPayParam from the activity's dynNumResponse
 * data, the RSA-encoded password and the SMS code typed on the activity, sends it to QUICK_PAY and
 * dismisses the dialog. Unlike PayPasswordClickListener it also carries the phone and token from
 * the earlier dynamic-number response. dynNumResponse must therefore be set on the activity before
 * this runs.
 */
package com.priratra.finance.activity.chargekq;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.KQPayParam;
import com.priratra.finance.ui.CashPasswordDialog;
import com.priratra.finance.utils.RsaEncoder;

class SmsCodePasswordClickListener implements DialogInterface.OnClickListener {
  final KQChargeSmsCodeActvity activity;
  final CashPasswordDialog dialog;

  SmsCodePasswordClickListener(KQChargeSmsCodeActvity activity, CashPasswordDialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The parameter named dialog shadows the field, so this.dialog is needed to reach the password
    // input.
    EditText editText = (EditText) this.dialog.findViewById(R.id.edittext);
    if (TextUtils.isEmpty(editText.getText())) {
      Toast.makeText(activity.getApplicationContext(), "交易密码不能为空", Toast.LENGTH_LONG).show();
    } else {

      KQPayParam param = new KQPayParam();
      //调用充值接口
      param.amount = activity.dynNumResponse.data.amount;
      param.bankCode = activity.dynNumResponse.data.bankCode;
      param.cardNo = activity.dynNumResponse.data.cardNo;
      param.cashPassword = new RsaEncoder().encode(editText.getText().toString()); 
      param.externalRefNumber = activity.dynNumResponse.data.externalRefNumber;
      param.isFree = activity.dynNumResponse.data.isFree;

      //短信认证方式
      param.payBatch = "1";
      param.phone = activity.dynNumResponse.data.phone;
      param.token = activity.dynNumResponse.data.token;
      // Only the password is checked for emptiness; an empty SMS code is sent as is.
      param.validCode = activity.smsCodeInput.getText().toString();
      RequestSender.startRequest(param, ServiceMap.QUICK_PAY, activity, new int[]{4, 18});
      // This dismisses the callback's DialogInterface argument, not the CashPasswordDialog field.
      dialog.dismiss();
    }
  }
}
