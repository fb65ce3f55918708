/*
 * Checks a new nickname and sends it to UPDATE_NICKNAME. The text is trimmed once when it is read,
 * and the empty check, the length check and the sent value all work on that form.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UpdateNicknameParam;
import com.priratra.finance.utils.ToastUtil;

class UpdateNicknameClick implements View.OnClickListener {
	final UpdateNicknameActivity owner;

	UpdateNicknameClick(UpdateNicknameActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 获取输入框内容
		String nickname = owner.nicknameInput.getText().toString().trim();
		// 判断输入框是否为空
		if (TextUtils.isEmpty(nickname)) {
			// This branch covers both an empty field and one holding only spaces, since the text
			// was trimmed when read.
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.nickname_empty),
					Toast.LENGTH_LONG).show();
			owner.nicknameInput.requestFocus();
		} else if (nickname.length() < 4 || nickname.length() > 16) {
			// 当输入字符长度不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.nickname_length_unfit),
					Toast.LENGTH_LONG).show();
			// 输入框获取焦点
			owner.nicknameInput.requestFocus();
		} else {
			// 发送修改昵称请求
			UpdateNicknameParam certifiedPhoneParam = new UpdateNicknameParam();
			// Length is checked on the trimmed text, which is the value sent. For example,
			// "  abcd  " is checked at length 4 and sends "abcd".
			certifiedPhoneParam.nickName = nickname.trim();
			// This branch is reached only for 4 to 16 characters inclusive. For example, "abc" (3
			// characters) and a 17-character name are rejected, while "abcd" (4 characters) is
			// sent.
			RequestSender.startRequest(certifiedPhoneParam, ServiceMap.UPDATE_NICKNAME, owner,
					owner.getString(R.string.state_commiting), new int[] { 18, 4 });
		}
	}
}
