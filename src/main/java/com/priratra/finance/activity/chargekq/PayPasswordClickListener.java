/*
 * Confirms a quick recharge that needs no SMS code. On the password dialog's click it reads the
 * typed trade password and rejects an empty one with a toast. Otherwise it builds a KQPayParam
 * from the pay-detail response's amount, bank, card, reference and fee flag, adds the RSA-encoded
 * password, sends it to QUICK_PAY and dismisses the dialog. With an empty password the dialog
 * stays open.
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
import com.priratra.finance.response.KQPayDetailResponse;
import com.priratra.finance.ui.CashPasswordDialog;
import com.priratra.finance.utils.RsaEncoder;

class PayPasswordClickListener implements DialogInterface.OnClickListener {
  final KQChargeActvity activity;
  final CashPasswordDialog dialog;
  final KQPayDetailResponse response;

  PayPasswordClickListener(KQChargeActvity activity, CashPasswordDialog dialog, KQPayDetailResponse response) {
    this.activity = activity;
    this.dialog = dialog;
    this.response = response;
  }  

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    EditText editText = (EditText) dialog.findViewById(R.id.edittext);
    // The empty check tests only length, so a password made of spaces passes and is sent.
    if (TextUtils.isEmpty(editText.getText())) {
      Toast.makeText(activity.getApplicationContext(), "交易密码不能为空", Toast.LENGTH_LONG).show();
    } else {
      String password = editText.getText().toString();
      KQPayParam param = new KQPayParam();
      param.amount = response.data.amount;
      param.bankCode = response.data.bankCode;
      param.cardNo = response.data.cardNo;
      RsaEncoder encoder = new RsaEncoder();
      param.cashPassword = encoder.encode(password);    
      param.externalRefNumber = response.data.externalRefNumber;
      param.isFree = response.data.isFree;

      //无短信的快捷充值
      param.payBatch = "2";
      // The SMS-verified path in SmsCodePasswordClickListener sends payBatch "1" to the same
      // service instead.
      RequestSender.startRequest(param, ServiceMap.QUICK_PAY, activity, new int[]{4, 18});

      // The dismiss is reached only on the non-empty branch, after the request has been started.
      dialogInterface.dismiss();
    }
  } 
}
