/*
 * Checks the name and ID number entered for identity verification and, if both are valid, starts
 * the IDCARD_AUTH request and shows a loading dialog. Checks run in order: blank name, blank ID
 * number, then ID format. Blank means empty after trimming.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.IdcardAuthParam;
import com.priratra.finance.ui.dialog.LoadingDialog;
import com.priratra.finance.utils.ToastUtil;

class IdCardAuthClick implements View.OnClickListener {
	final IdCardAuthActivity owner;

	IdCardAuthClick(IdCardAuthActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 获取输入框中内容
		String name = owner.nameInput.getText().toString();
		String idCard = owner.idCardInput.getText().toString();
		// Because the text is trimmed first, a name made only of spaces counts as empty.
		if (TextUtils.isEmpty(name.trim())) {// 判断姓名是否为空
			// 姓名为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.name_empty), Toast.LENGTH_LONG)
					.show();
			// 姓名输入框获得焦点
			owner.nameInput.requestFocus();
		} else if (TextUtils.isEmpty(idCard.trim())) {// 判断身份证号码是否为空
			// 身份证号码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.id_empty), Toast.LENGTH_LONG)
					.show();
			// 身份证号码输入框获得焦点
			owner.idCardInput.requestFocus();
		} else if (!(idCard.trim().matches("\\d{15}") || idCard.trim().matches("\\d{17}[\\dxX]"))) {
			// 当前格式不符合15位数字或者18位数字或前17位为数字，最后一位是数字或x
			// 提示身份证格式不符合
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.wrong_id), Toast.LENGTH_LONG)
					.show();
			// 身份证号码输入框获得焦点
			owner.idCardInput.requestFocus();
		} else {
			// The name and the ID number are both sent trimmed. An 18-character value
			// may end in x or X.
			IdcardAuthParam param = new IdcardAuthParam();
			// This branch is reached only when the trimmed ID is 15 digits, or 17 digits followed
			// by a digit, x or X. For example, 16 digits fails both patterns and is rejected
			// above.
			try {
				param.name = name.trim();
				param.idNo = idCard.trim();
				RequestSender.startRequest(param, ServiceMap.IDCARD_AUTH, owner,
						owner.getString(R.string.id_auth), new int[0]);
				// The dialog is kept in the activity's progressDialog2 field, so it can be reached
				// outside this handler. setCancelable(false) stops the user from cancelling it.
				owner.progressDialog2 = new LoadingDialog(owner);
				owner.progressDialog2.setMessage(owner.getString(R.string.notice_authing));
				owner.progressDialog2.setCancelable(false);
				owner.progressDialog2.show();
			} catch (Exception e) {
			}
		}
	}
}
