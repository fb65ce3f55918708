/*
 * Second quick-pay step: takes the dynamic-number param and response from the previous screen,
 * shows a tip with the response's encrypted phone, and starts a 60-second countdown. Resending
 * reuses the same param and restarts the countdown, and a successful resend replaces the stored
 * response. Next opens a confirm dialog whose positive button is handled by PayConfirmListener.
 * Payment results go to the ChargePresenter: QUICK_PAY success goes to handleQuickPay and
 * QUICK_PAY_STATUS success to handleChargeSuccess. A QUICK_PAY_STATUS failure goes to
 * judagePayRequestTimeout instead of the default failure handling.
 */
package com.priratra.finance.activity.chargekq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.VerifyCodeActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.KQDynNumParam;
import com.priratra.finance.response.KQDynNumResponse;
import com.priratra.finance.response.KQPayResponse;
import com.priratra.finance.ui.dialog.ConfirmDialog;
import com.priratra.finance.utils.NextButtonUpdater;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.EditTextWatcher;

public class KQChargeSmsCodeActvity extends VerifyCodeActivity implements NextButtonUpdater{
	EditText smsCodeEdit;
	private View nextButton;
	/**
	 * Holds the countdown value for the VerifyCodeActivity timer hooks; setTimerNumber writes it
	 * and getTimerNumber reads it.
	 */
	int timerNumber;
	private ChargePresenter payHandler;
	/**
	 * Request param and response passed in from the dynamic-number screen under "kqDynNumParam"
	 * and "kqDynNumReponse".
	 */
	KQDynNumParam param;
	KQDynNumResponse response;
	private void initViews() {
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		genCodeButton = (TextView) findViewById(R.id.gen_smscode);
		genCodeButton.setOnClickListener(this);
		smsCodeEdit=(EditText) findViewById(R.id.edtSmsCode);
		smsCodeEdit.addTextChangedListener(new EditTextWatcher(this));
		((TextView)findViewById(R.id.tvTips)).setText(getString(R.string.kq_charge_sms_code_tips, response.data.encryptPhone));
	}
	
	private void requestSmsCode() {
		// Resends with the original param, so the new code goes to the same card and phone.
		RequestSender.startRequest(param, ServiceMap.QUICK_PAY_DYN_NUM, this,new int[] { 18, 4 });
		startCountdown(60);
	}
	private void showConfirmDialog(){
		ConfirmDialog confirmDialog=new ConfirmDialog(this);
		// The listener receives the dialog so it can work with the dialog's own views.
		confirmDialog.setPositiveButton(null, new PayConfirmListener(this, confirmDialog));
		confirmDialog.show();
		// The field is looked up and the keyboard raised only after show().
		final EditText dialogEdit=(EditText)confirmDialog.findViewById(R.id.edittext);
		KeyboardUtil.showInputPanel(dialogEdit);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next:
			showConfirmDialog();
			break;
		case R.id.gen_smscode:
			requestSmsCode();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kq_smscode);
		setTitle(R.string.charge);
		param=(KQDynNumParam) getIntent().getSerializableExtra("kqDynNumParam");
		response=(KQDynNumResponse) getIntent().getSerializableExtra("kqDynNumReponse");
		initViews();
		startCountdown(60);
		// Created in onCreate so it exists before any payment callback arrives.
		payHandler=new QuickPayPresenter(this, this);
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		// Only status-query failures are treated specially; every other failure takes the base
		// handling.
		if (task.key == ServiceMap.QUICK_PAY_STATUS) {
			payHandler.judagePayRequestTimeout(task);
		} else {
			super.onRequestFail(task);
		}
	}
	
	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch(task.key){
			case QUICK_PAY:
					KQPayResponse payResponse=(KQPayResponse) task.response;
					payHandler.handleQuickPay(payResponse);
				break;
			case QUICK_PAY_STATUS:
				payHandler.handleChargeSuccess();
				break;
			case QUICK_PAY_DYN_NUM:
				// A resend's response replaces the one from the intent.
				response=(KQDynNumResponse) task.response;
				break;
			default:
				break;
		}
	}

	@Override
	protected String getTimerKey() {
		// Timer key handed to the base class for this screen's countdown.
		return "kqChargeTimerNumber";
	}

	@Override
	protected int getTimerNumber() {
		return timerNumber;
	}

	@Override
	public void setTimerNumber(int timerNumber) {
		this.timerNumber = timerNumber;
	}

	@Override
	protected String getRegetText() {
		return getString(R.string.reget);
	}

	@Override
	public void updateNextButton() {
		// Any non-empty code enables next; the length is not checked here.
		if (TextUtils.isEmpty(smsCodeEdit.getText())) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}
}
