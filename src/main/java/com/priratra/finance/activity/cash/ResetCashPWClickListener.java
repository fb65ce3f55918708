/*
 * Checks the new and confirm cash password fields on a click and sends the reset request only when
 * every check passes. The checks run in a fixed order and stop at the first failure, which shows a
 * long toast and moves focus to the field at fault. The request carries the code from the earlier
 * SMS step, stored on the activity, and uses the activity as network listener.
 */
package com.priratra.finance.activity.cash;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ResetCashPWParam;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.ToastUtil;

class ResetCashPWClickListener implements View.OnClickListener {
	final ResetCashPWActivity activity;

	ResetCashPWClickListener(ResetCashPWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String newPW = activity.newPwdInput.getText().toString();
		final String confirmPW = activity.confirmPwdInput.getText().toString();
		if (TextUtils.isEmpty(newPW)) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_pwd_empty),
					Toast.LENGTH_LONG).show();
			activity.newPwdInput.requestFocus();
		} else if (TextUtils.isEmpty(confirmPW)) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_pwd_confirm_empty),
					Toast.LENGTH_LONG).show();
			activity.confirmPwdInput.requestFocus();
		} else if (InputValidator.isPasswordErrorChar(newPW)) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_pwd_has_error_char),
					Toast.LENGTH_LONG).show();
			activity.newPwdInput.requestFocus();
		} else if (!InputValidator.isCashPassword(newPW)) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_pwd_error),
					Toast.LENGTH_LONG).show();
			activity.newPwdInput.requestFocus();
		} else if (!newPW.equals(confirmPW)) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_pwd_confirm_error),
					Toast.LENGTH_LONG).show();
			activity.confirmPwdInput.requestFocus();
		} else {
			final ResetCashPWParam param = new ResetCashPWParam();

			// The same encoded value fills both password fields; confirmPW is never sent, only
			// compared.
			final String encodeString = LoginState.getEncodedPassword(newPW);
			param.validCode = activity.validCode;
			param.newCashPwd = encodeString;
			param.newCashPwd2 = encodeString;

			RequestSender.startRequest(param, ServiceMap.RESET_CASH_PWD, activity, activity
					.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
