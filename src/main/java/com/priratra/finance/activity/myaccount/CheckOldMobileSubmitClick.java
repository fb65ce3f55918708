/*
 * Submits the SMS code for the "UPDATEMOBILE" flow, using the same type as
 * CheckOldMobileSendCodeClick. Only the code is checked, and only for emptiness. No mobile number
 * is read or sent.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.VertifySmsCodeParam;
import com.priratra.finance.utils.ToastUtil;

class CheckOldMobileSubmitClick implements View.OnClickListener {
	final CheckOldMobileActivity owner;

	CheckOldMobileSubmitClick(CheckOldMobileActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The text is used as typed, untrimmed, so a code made only of spaces passes the emptiness
		// check and is submitted.
		String valiCode = owner.valiCodeInput.getText().toString();
		if (TextUtils.isEmpty(valiCode)) {
			// 验证码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_valinumber_empty),
					Toast.LENGTH_LONG).show();
			// 使验证码输入框获得焦点
			owner.valiCodeInput.requestFocus();
		} else {
			// 发送验证手机号码和验证码请求
			VertifySmsCodeParam vertifySmsCodeParam = new VertifySmsCodeParam();
			vertifySmsCodeParam.type = "UPDATEMOBILE";
			vertifySmsCodeParam.smscode = valiCode;
			RequestSender.startRequest(vertifySmsCodeParam, ServiceMap.VERTIFY_SMS_CODE, owner,
					owner.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
