/*
 * Sets the first cash password: it reads the new and confirmation entries, validates them, and
 * sends the new password to INIT_CASH_PWD. Only the result of LoginState.getEncodedPassword is
 * placed in the parameter. Checks run as empty new password, empty confirmation, format of the new
 * password, then equality. The first failure shows a long toast and focuses the field concerned.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.InitCashPwdParam;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.ToastUtil;

class InitCashPasswordClick implements View.OnClickListener {
	final InitCashPasswordActivity owner;

	InitCashPasswordClick(InitCashPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String newPwd = owner.newPasswordInput.getText().toString();
		String confirmPwd = owner.confirmPasswordInput.getText().toString();
		// An empty new password gets the same toast_pwd_error message as a badly formatted one.
		if (TextUtils.isEmpty(newPwd)) {
			// 密码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_error),
					Toast.LENGTH_LONG).show();
			// 使密码输入框获得焦点
			owner.newPasswordInput.requestFocus();
		} else if (TextUtils.isEmpty(confirmPwd)) {
			// 密码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_confirm_empty),
					Toast.LENGTH_LONG).show();
			// 使密码输入框获得焦点
			owner.confirmPasswordInput.requestFocus();
		} else if (!InputValidator.isCashPassword(newPwd)) {
			// 当密码格式不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_error),
					Toast.LENGTH_LONG).show();
			// 新密码输入框获得焦点
			owner.newPasswordInput.requestFocus();
		} else if (!newPwd.equals(confirmPwd)) {
			// Only the new password goes through isCashPassword. The confirmation must simply
			// equal it exactly, so "abc123" and "abc123 " count as a mismatch.
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_confirm_error),
					Toast.LENGTH_LONG).show();
			// 确认密码输入框获得焦点
			owner.confirmPasswordInput.requestFocus();
		} else {
			InitCashPwdParam certifiedPhoneParam = new InitCashPwdParam();
			certifiedPhoneParam.cashPassword = LoginState.getEncodedPassword(newPwd);
			RequestSender.startRequest(certifiedPhoneParam, ServiceMap.INIT_CASH_PWD, owner,
					owner.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
