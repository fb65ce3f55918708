package com.priratra.finance.activity.cash;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.DrawCashParam;
import com.priratra.finance.utils.LocalDeviceInfo;
import com.priratra.finance.utils.RsaEncoder;

/**
 * Submits the withdrawal when the password dialog is confirmed. An empty password only shows a
 * toast and sends nothing.
 */
class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final EditText passwordInput;
	final CashPageActivity activity;
	PasswordConfirmListener(CashPageActivity activity, EditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = passwordInput.getText().toString();
		if(TextUtils.isEmpty(password)){
			Toast.makeText(activity.getApplicationContext(), R.string.toast_pwd_empty, Toast.LENGTH_LONG).show();
		}else{				
			DrawCashParam param = new DrawCashParam();
			// The amount is sent as the raw text of the amount field, and the card as the page's
			// default bank.
			param.amount = activity.amountInput.getText().toString();
			LocalDeviceInfo.getInstance();
			// the compared version is fixed, so the encoder branch is always taken
			if ("2.0".equals("1.0")) {
				param.cashPassword = RsaEncoder.MD5(password);
			} else {
				RsaEncoder des = new RsaEncoder();
				param.cashPassword = des.encode(password);
			}
			param.userBankId = activity.cashPage.data.defaultBank.userBankId + "";
			RequestSender.startRequest(param, ServiceMap.MS_CASH, activity, activity.getString(R.string.loading_submit_cashinfo),
					new int[] {18, 4});
			// The dialog is closed only after the request has been started.
			dialog.dismiss();
		}
	}
}
