/*
 * Binds a bank card to the user through a two-step SMS check. The card number, bank id and bank
 * name arrive as intent extras. They are shown with the holder's name and ID number taken from the
 * serialized user info. The user enters a mobile number and requests a code (IND_AUTH), then
 * submits that code (IND_AUTH_VERIFY). The IND_AUTH response is kept because its token and
 * external reference number must be sent back with the code. Both responses come back through
 * onRequestSuccess, which routes them by service key.
 */
package com.priratra.finance.activity.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.VerifyCodeActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.IndAuthParam;
import com.priratra.finance.param.IndAuthVerifyParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.IndAuthResponse;
import com.priratra.finance.response.IndAuthVerifyResponse;
import com.priratra.finance.response.PayInfoResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.EditTextWatcher;
import com.priratra.finance.utils.NextButtonUpdater;

/**
 * 客户信息
 */
public class AddCardActivity extends VerifyCodeActivity implements NextButtonUpdater {

	private Button addButton;
	private EditText mobileInput;
	private EditText smsCodeInput;
	private String bankId;
	private String cardNo;
	private String bankName;
	/**
	 * Stays null until an IND_AUTH reply with status "0" arrives; requestAuthVerify refuses to run
	 * while it is null.
	 */
	IndAuthResponse indAuthResponse;
	IndAuthVerifyResponse verifyResponse;
	Toast toast;
	/**
	 * Static, so the value last read in onCreate is shared by every instance of this activity.
	 */
	private static PayInfoResponse.Data.UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.addcard);
		setContentView(R.layout.activity_pay_add_cardinfo);
		// All four extras must be present: initViews calls replaceAll on cardNo and reads fields
		// of userInfo without null checks.
		userInfo = (PayInfoResponse.Data.UserInfo) this.getIntent().getSerializableExtra("userInfo");
		bankName = getIntent().getStringExtra("bankName");
		cardNo = getIntent().getStringExtra("cardNo");
		bankId = getIntent().getStringExtra("bankId");
		initViews();
	}

	private void initViews() {
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		TextView cardNumView = (TextView) findViewById(R.id.card_num);
		// Puts a space after every complete group of four characters, e.g. "12345678" becomes
		// "1234 5678 " and "1234567890" becomes "1234 5678 90".
		cardNumView.setText(cardNo.replaceAll("(.{4})", "$1 "));
		TextView cardIdView = (TextView) findViewById(R.id.card_id);
		cardIdView.setText(bankName);
		TextView ownerView = (TextView) findViewById(R.id.card_owner);
		ownerView.setText(userInfo.encryptUserName);
		TextView personIdView = (TextView) findViewById(R.id.person_id);
		personIdView.setText(userInfo.encryptIdNo.replaceAll("(.{4})", "$1 "));
		mobileInput = (EditText) findViewById(R.id.mobile_num);
		mobileInput.addTextChangedListener(new EditTextWatcher(this));
		countdownButton = (TextView) findViewById(R.id.gen_smscode);
		countdownButton.setOnClickListener(this);
		smsCodeInput = (EditText) findViewById(R.id.edtSmsCode);
		smsCodeInput.addTextChangedListener(new EditTextWatcher(this));
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(this);
		// Starts disabled; updateNextButton is the only method here that enables it.
		addButton.setEnabled(false);
	}

	/**
	 * 下一步的事件处理
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add:
			requestAuthVerify();
			break;
		case R.id.gen_smscode:
			// The code is requested only after validateMobile accepts the mobile number.
			if (validateMobile()) {
				requestAuth();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求发送验证码
	 */
	private void requestAuth() {
		IndAuthParam param = new IndAuthParam();
		param.pan = cardNo;
		param.phoneNo = mobileInput.getEditableText().toString();
		param.bankId = bankId;
		RequestSender.startRequest(param, ServiceMap.IND_AUTH, this,
				new int[]{18, 4});
	}

	/**
	 * 发送验证码验证
	 */
	private void requestAuthVerify() {
		if (indAuthResponse == null) {
			toast.setText("请先获取验证码!");
			toast.show();
			return;
		}
		IndAuthVerifyParam param = new IndAuthVerifyParam();
		param.pan = cardNo;
		param.phoneNo = mobileInput.getEditableText().toString();
		// Token and reference number come from the stored IND_AUTH reply, tying this check to the
		// latest code request.
		param.externalRefNumber = indAuthResponse.data.externalRefNumber;
		param.token = indAuthResponse.data.token;
		param.validCode = smsCodeInput.getText().toString();
		param.bankId = bankId;
		RequestSender.startRequest(param, ServiceMap.IND_AUTH_VERIFY, this,
				new int[]{18, 4});
	}


	/**
	 * 验证码验证返回：
	 * status为“0”时弹出绑卡结果提示框，否则弹出错误信息
	 */
	void onAuthVerifyResponse(IndAuthVerifyResponse result) {
		IndAuthVerifyResponse.Data data = result.data;
		if ("0".equals(data.status)) {
			verifyResponse = result;
			// Two different status fields are used here: data.status (a string) decides whether
			// this dialog appears at all, and the top-level numeric status picks the success or
			// failure text.
			String text = verifyResponse.status == 0 ? getString(R.string.add_card_success)
					: getString(R.string.add_card_fail);
			CommonDialog dialog = new CommonDialog(this, 301);
			dialog.setTitle("提示");
			dialog.setMessage(text);
			// The listener is given this activity and the method openMyCards, which is
			// package-visible for that kind of caller.
			dialog.setNegativeButton("我知道了", new AddCardDialogListener(this));
			dialog.show();
		} else {
			showAlertDialog(R.string.notice_title, data.errorMessage);
		}
	}

	/**
	 * CLEAR_TOP removes the activities above an existing MyCardActivity instead of stacking a new
	 * copy on top.
	 */
	final void openMyCards() {
		Intent intent = new Intent(this, MyCardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case IND_AUTH:
			BaseResponse result = task.response;
			onAuthResponse((IndAuthResponse) result);
			break;
		case IND_AUTH_VERIFY:
			result = task.response;
			onAuthVerifyResponse((IndAuthVerifyResponse) result);
			break;

		default:
			break;
		}
	}

	void onAuthResponse(IndAuthResponse result) {
		IndAuthResponse.Data data = result.data;
		if ("0".equals(data.status)) {
			indAuthResponse = result;
			// The 60-second countdown starts only on a successful reply, so a failed request
			// leaves the button free to retry at once.
			startCountdown(60);
			// 发送验证码的时候显示验证码已发送
			toast.setText("验证码已发送");
			toast.show();
		} else {
			showAlertDialog(R.string.notice_title, data.errorMessage);
		}
	}

	/**
	 * 当手机号不合法的时候弹出提示，返回手机号是否合法
	 */
	boolean validateMobile() {
		// Checks only that the number is non-empty and exactly 11 characters long; the single
		// shared toast is reused for both messages.
		boolean result = false;
		String mobileNo = mobileInput.getEditableText().toString();
		if (TextUtils.isEmpty(mobileNo)) {
			toast.setText("请输入手机号!");
			toast.show();
		} else if (mobileNo.length() != 11) {
			toast.setText("请输入正确手机号!");
			toast.show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected String getTimerKey() {
		// Names this screen's countdown, keeping it apart from other screens that use the same
		// timer base.
		return "timerData_pay_addcard_confirm";
	}

	@Override
	protected int getTimerNumber() {
		return timerNumber;
	}

	@Override
	protected String getRegetText() {
		return getString(R.string.get_smscode);
	}

	/**
	 * Holds whatever value setTimerNumber last received and is returned unchanged by
	 * getTimerNumber.
	 */
	private int timerNumber;

	@Override
	public void setTimerNumber(int timerNumber) {
		this.timerNumber = timerNumber;
	}

	@Override
	public void updateNextButton() {
		String mobileNo = mobileInput.getEditableText().toString();
		String smsCode = smsCodeInput.getEditableText().toString();
		// Both lengths must match exactly: an 11-character mobile with a 5-digit code keeps the
		// button disabled, and a 6-digit code enables it.
		if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() == 11
				&& !TextUtils.isEmpty(smsCode) && smsCode.length() == 6) {
			addButton.setEnabled(true);
		} else {
			addButton.setEnabled(false);
		}
	}

}
