/*
 * Changes the cash password: it reads the current, new and confirmation entries, validates them,
 * and sends the encoded old and new values to UPDATE_CASH_PWD. Checks run in a fixed order and
 * stop at the first failure, which shows a long toast and focuses the related field. The order is
 * three emptiness checks, then isCashPassword on the current and then the new password, then
 * equality of the new password and confirmation.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UpdateCashPwdParam;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.ToastUtil;

class UpdateCashPasswordClick implements View.OnClickListener {
	final UpdateCashPasswordActivity owner;

	UpdateCashPasswordClick(UpdateCashPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 获取输入框内容
		String originPwd = owner.originCashPwdInput.getText().toString();
		String newPwd = owner.newCashPwdInput.getText().toString();
		String confirmPwd = owner.confirmCashPwdInput.getText().toString();
		// 判断输入框内容是否为空
		if (TextUtils.isEmpty(originPwd)) {
			// 输入框为空，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_origin_empty),
					Toast.LENGTH_LONG).show();
			// 输入框获得焦点
			owner.originCashPwdInput.requestFocus();
		} else if (TextUtils.isEmpty(newPwd)) {
			// 输入框为空，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_empty),
					Toast.LENGTH_LONG).show();
			// 输入框获得焦点
			owner.newCashPwdInput.requestFocus();
		} else if (TextUtils.isEmpty(confirmPwd)) {
			// 输入框为空，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_confirm_empty),
					Toast.LENGTH_LONG).show();
			// 输入框获得焦点
			owner.confirmCashPwdInput.requestFocus();
		} else if (!InputValidator.isCashPassword(originPwd)) {
			// 当密码格式不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_error),
					Toast.LENGTH_LONG).show();
			// 输入框获得焦点
			owner.originCashPwdInput.requestFocus();
		} else if (!InputValidator.isCashPassword(newPwd)) {
			// 当密码格式不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_error),
					Toast.LENGTH_LONG).show();
			// 输入框获得焦点
			owner.newCashPwdInput.requestFocus();
		} else if (!newPwd.equals(confirmPwd)) {
			// The confirmation is never format-checked on its own. It is compared to the new
			// password by exact string equality, so once the new password passes, any differing
			// confirmation ends up here.
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.toast_pwd_confirm_error),
					Toast.LENGTH_LONG).show();
			// 输入框获得焦点
			owner.confirmCashPwdInput.requestFocus();
		} else {
			// 发送修改交易密码请求
			UpdateCashPwdParam UpdateCashPwdParam = new UpdateCashPwdParam();
			// Both values go through LoginState.getEncodedPassword, the same method the init
			// screen uses, so the old and new passwords are encoded the same way in the request.
			UpdateCashPwdParam.oldCashPassword = LoginState.getEncodedPassword(originPwd);
			UpdateCashPwdParam.cashPassword = LoginState.getEncodedPassword(newPwd);
			// No check compares the new password with the current one, so an unchanged password is
			// still sent.
			RequestSender.startRequest(UpdateCashPwdParam, ServiceMap.UPDATE_CASH_PWD, owner,
					owner.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
