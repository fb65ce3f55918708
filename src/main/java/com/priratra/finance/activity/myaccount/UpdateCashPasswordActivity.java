/*
 * Changes the withdrawal password. It finds three password inputs and wires the confirm button to
 * UpdateCashPasswordClick, which receives this activity. A successful UPDATE_CASH_PWD response
 * shows a long toast and closes the screen; other response keys are ignored.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.KeyboardUtil;

/**
 * The UpdateCashPasswordActivity.java class responsible for update cash password<br>
 */
public class UpdateCashPasswordActivity extends BaseActivity {
	
	/**
	 * Package-visible, so the fields can be reached through the activity that the click handler is
	 * given.
	 */
	EditText originCashPwdInput; // 原密码输入框
	EditText newCashPwdInput; // 新密码输入框
	EditText confirmCashPwdInput; //新密码输入确认框
	
	private void initViews(){
		originCashPwdInput = (EditText) findViewById(R.id.ciet_origin_cash_pwd);
		newCashPwdInput = (EditText) findViewById(R.id.ciet_new_cash_pwd);
		confirmCashPwdInput = (EditText)findViewById(R.id.ciet_new_cash_pwd_confirm);
		findViewById(R.id.btn_confirm).setOnClickListener(new UpdateCashPasswordClick(UpdateCashPasswordActivity.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set before the layout is inflated; the views are looked up only after
		// setContentView.
		setTitle(R.string.update_cash_pwd);

		setContentView(R.layout.update_cash_pwd_activity);
		
		initViews();
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		switch (task.key) {
		case UPDATE_CASH_PWD:
			ToastUtil.makeText(getApplicationContext(), getString(R.string.toast_update_cash_pwd_success), Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		default:
			break;
		}
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from the background, so the keyboard opens again
		// each time.
		KeyboardUtil.showInputPanel();
	}
}
