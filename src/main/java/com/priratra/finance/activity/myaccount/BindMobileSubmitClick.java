/*
 * Submit handler for the bind-mobile screen that reads the phone number and SMS code and sends
 * both for verification. It uses the "ADDMOBILE" type that was used when the code was requested.
 * Checks run as empty number, then empty code, then number format, so a blank code is reported
 * before a badly formed number. The first failure shows a long toast and focuses the field
 * concerned.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.VertifySmsCodeParam;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.ToastUtil;

class BindMobileSubmitClick implements View.OnClickListener {
	final BindMobileActivity owner;

	BindMobileSubmitClick(BindMobileActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Like the send-code click, this overwrites the activity's mobile field with the current
		// text, so a number edited after the code was requested is the one sent here.
		owner.mobile = owner.mobileInput.getText().toString();
		String valiCode = owner.valiCodeInput.getText().toString();

		if (TextUtils.isEmpty(owner.mobile)) {
			// 手机号码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_number_empty),
					Toast.LENGTH_LONG).show();
			// 使手机号码输入框获得焦点
			owner.mobileInput.requestFocus();
		} else if (TextUtils.isEmpty(valiCode)) {
			// 验证码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_valinumber_empty),
					Toast.LENGTH_LONG).show();
			// 使验证码输入框获得焦点
			owner.valiCodeInput.requestFocus();
		} else if (!InputValidator.isMobileNO(owner.mobile)) {
			// 当手机号码不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_number_error),
					Toast.LENGTH_LONG).show();
			// 手机框获得焦点
			owner.mobileInput.requestFocus();
		} else {
			// 发送验证手机号码和验证码请求
			VertifySmsCodeParam vertifySmsCodeParam = new VertifySmsCodeParam();
			vertifySmsCodeParam.type = "ADDMOBILE";
			vertifySmsCodeParam.mobile = owner.mobile;
			vertifySmsCodeParam.smscode = valiCode;
			RequestSender.startRequest(vertifySmsCodeParam, ServiceMap.VERTIFY_SMS_CODE, owner,
					owner.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
