/*
 * Asks for the account password before the user may set a gesture pattern. onCreate inflates the
 * dialog layout, widens the window to 90% of the screen and calls initViews, which wires both
 * buttons to onClick. A non-empty password is encoded and sent as an AUTHENTICATION request with
 * this activity as the callback. Success opens ChooseLockPatternActivity and closes this screen,
 * and failure empties the field before the base class handles the failure.
 */
package com.priratra.finance.activity.gesture;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AuthenticationParam;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.UserSession;

public class AuthenticationActivity extends BaseActivity {
	private EditText passwordField;

	private void initViews() {
		((TextView) findViewById(R.id.title))
				.setText(R.string.gesture_authenticate_title);

		TextView userName = (TextView) findViewById(R.id.message_above_edit);
		// The user name from UserSession is shown above the input at a fixed 17sp.
		userName.setText(UserSession.getEncryptUserName());
		userName.setVisibility(View.VISIBLE);
		userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

		passwordField = (EditText) findViewById(R.id.edittext);
		// setFilters replaces any filters already on the field, so this 30-character cap is the
		// only one.
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(30);
		passwordField.setFilters(fArray);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setHint(R.string.gesture_authenticate_password_hint);

		((TextView) findViewById(R.id.btn_negative)).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_positive)).setOnClickListener(this);
	}

	private void authenticate(String password) {
		AuthenticationParam param = new AuthenticationParam();
		// The typed text is not sent as-is; UserSession encodes it first.
		param.password = UserSession.getEncodedPassword(password);
		// The request is keyed by ServiceMap.AUTHENTICATION, the key that onRequestSuccess and
		// onRequestFail switch on.
		RequestSender.startRequest(param, ServiceMap.AUTHENTICATION, this,
				new int[] { 18 });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_negative:
			finish();
			break;
		case R.id.btn_positive: {
			String userInput = passwordField.getText().toString();
			// Empty input only shows a toast and sends nothing, but whitespace-only text is not
			// empty for TextUtils.isEmpty and is sent.
			if (TextUtils.isEmpty(userInput)) {
				ToastUtil.makeText(this, R.string.input_passwd, Toast.LENGTH_LONG)
						.show();
			} else {
				authenticate(userInput);
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullContentView(R.layout.lock_pattern_auth_dialog);

		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080-pixel-wide display gives a window width of 972.
		getWindow().getAttributes().width = (int) (dm.widthPixels * 0.9);

		initViews();
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		switch (task.key) {
		case AUTHENTICATION:
			// Only an authentication failure clears the field, so the user can retype, and the
			// base class still gets every failure afterwards.
			passwordField.setText("");
			break;
		default:
			break;
		}
		super.onRequestFail(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		switch (task.key) {
		case AUTHENTICATION:
			IntentNavigator.gotoActivity(this, ChooseLockPatternActivity.class);
			// Finishing after navigating keeps Back from returning to the password prompt.
			finish();
			break;
		default:
			break;
		}
		super.onRequestSuccess(task);
	}

}
