/*
 * Checks the new and confirm cash-password fields of InitCashPasswordActivity. When they pass, it
 * sends an INIT_CASH_PWD request whose password has gone through RsaEncoder.encode. The checks run
 * in this order: new empty, confirm empty, InputValidator.isCashPassword, then equality. The first
 * failure shows a long toast and focuses the field to fix. Unlike the identity form, neither input
 * is trimmed, so leading or trailing spaces count as characters.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.InitCashPwdParam;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.RsaEncoder;

class InitCashPasswordClickListener implements View.OnClickListener
{

	final InitCashPasswordActivity initCashPasswordActivity;

	InitCashPasswordClickListener(final InitCashPasswordActivity initCashPasswordActivity)
	{
		this.initCashPasswordActivity = initCashPasswordActivity;
	}

	@Override
	public void onClick(View v)
	{
		String pw = initCashPasswordActivity.newPasswordInput.getText().toString();
		String pwConfirm = initCashPasswordActivity.confirmPasswordInput.getText().toString();
		if (TextUtils.isEmpty(pw))
		{
			Toast.makeText(initCashPasswordActivity.getApplicationContext(), initCashPasswordActivity.getString(R.string.toast_pwd_error), Toast.LENGTH_LONG).show();
			initCashPasswordActivity.newPasswordInput.requestFocus();
		}
		else if (TextUtils.isEmpty(pwConfirm))
		{
			Toast.makeText(initCashPasswordActivity.getApplicationContext(), initCashPasswordActivity.getString(R.string.toast_pwd_confirm_empty), Toast.LENGTH_LONG).show();
			initCashPasswordActivity.confirmPasswordInput.requestFocus();
		}
		else if (!InputValidator.isCashPassword(pw))
		{
			Toast.makeText(initCashPasswordActivity.getApplicationContext(), initCashPasswordActivity.getString(R.string.toast_pwd_error), Toast.LENGTH_LONG).show();
			initCashPasswordActivity.newPasswordInput.requestFocus();
		}
		else if (!pw.equals(pwConfirm))
		{
			Toast.makeText(initCashPasswordActivity.getApplicationContext(), initCashPasswordActivity.getString(R.string.toast_pwd_confirm_error), Toast.LENGTH_LONG).show();
			initCashPasswordActivity.confirmPasswordInput.requestFocus();
		}
		else
		{
			// 加密，再发送网络请求
			InitCashPwdParam param = new InitCashPwdParam();
			// Only the encoded string is placed on the parameter; the plain text read from the
			// field is not stored on param.
			param.cashPassword = new RsaEncoder().encode(pw);
			RequestSender.startRequest(param, ServiceMap.INIT_CASH_PWD, initCashPasswordActivity,
					initCashPasswordActivity.getString(R.string.state_loading), new int[]{18, 4});
		}

	}
}
