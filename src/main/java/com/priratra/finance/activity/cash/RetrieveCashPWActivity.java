/*
 * First step of recovering the cash password: the user asks for an SMS code, types it in and has
 * it verified before the reset screen opens. The send-code listener disables the countdown button
 * and requests the code; on success startCountdown(20) runs, and on a network error or request
 * failure the button is enabled again. The next-step listener stores the typed code in validCode
 * and sends it for verification; on success that code is passed to ResetCashPWActivity under
 * request code 200. A RESULT_OK from that screen becomes this activity's result, and this activity
 * then finishes.
 */
package com.priratra.finance.activity.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.VerifyCodeActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.KeyboardUtil;

public class RetrieveCashPWActivity extends VerifyCodeActivity {
	EditText codeEdit;
	/**
	 * Set by the next-step listener before the verify request, and read when that request
	 * succeeds.
	 */
	String validCode;
	private Button nextButton;
	/**
	 * This field is static, so the value outlives this activity instance. It is read back through
	 * getTimerNumber and written through setTimerNumber.
	 */
	public static int timerNumber = 0;

	/**
	 * Must run after initViews, because both listeners go on buttons that are looked up there.
	 */
	private void setListeners() {
		countdownButton.setOnClickListener(new RetrieveCashPWSendCodeListener(this));
		nextButton.setOnClickListener(new RetrieveCashPWNextListener(this));
	}

	private void initViews() {
		TextView mobilePhoneText = (TextView) findViewById(R.id.tv_mobile);
		codeEdit = (EditText) findViewById(R.id.cet_valinum);
		countdownButton = (Button) findViewById(R.id.tv_get_valinum);
		nextButton = (Button) findViewById(R.id.btn_next_step);
		final String userPhoneText = BaseApplication.getContext().getUserVo().encryptMobile;
		// The number is shown only when non-empty.
		if (!TextUtils.isEmpty(userPhoneText)) {
			mobilePhoneText.setText(userPhoneText);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.cash_pw_retrieve));
		setContentView(R.layout.activity_retrive_cash_pw);
		initViews();
		setListeners();
		// Comes last, after countdownButton has been assigned in initViews.
		restoreCountdown();
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// Other keys are ignored, and unlike onNetError and onRequestFail, the base class's
		// onRequestSuccess is not called here.
		switch (task.key) {
		case CASH_SMS_CODE:
			startCountdown(20);
			break;
		case CASH_VERTIFY_SMS_CODE:
			final Bundle b = new Bundle();
			b.putString("validCode", validCode);
			IntentNavigator.startActivityForResult(this, ResetCashPWActivity.class, b, 200);
			break;
		}
	}

	@Override
	public void onNetError(NetworkTask task) {
		super.onNetError(task);
		if (task.key == ServiceMap.CASH_SMS_CODE) {
			countdownButton.setEnabled(true);
		}
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		if (task.key == ServiceMap.CASH_SMS_CODE) {
			countdownButton.setEnabled(true);
		}
		super.onRequestFail(task);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the reset screen's RESULT_OK closes this screen; a cancel leaves the user here to
		// try again.
		if (requestCode == 200) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		KeyboardUtil.showInputPanel();
	}

	@Override
	protected int getTimerNumber() {
		return timerNumber;
	}

	@Override
	public void setTimerNumber(int number) {
		timerNumber = number;
	}

	@Override
	protected String getRegetText() {
		return getString(R.string.get_smscode);
	}

	@Override
	protected String getTimerKey() {
		return "timerData_checkOld";
	}
}
