/*
 * Registration screen. A tap on the code button checks the phone and requests a "REGISTER" SMS
 * code. The button stays disabled until the request fails, or until onSmsCodeSent restarts the
 * 60-step countdown on the handler. submitRegister checks each field in turn and stops at the
 * first failure with a toast. When all checks pass and the contract is accepted, it sends the
 * nickname, the SMS code and the RsaEncoder-encoded password. On success handleRegisterSuccess
 * stores the returned user as logged in, clears gesture attempt counts, and opens the success
 * screen, then the pattern chooser if no gesture lock is enabled. Click and toggle listeners each
 * receive this activity.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.param.RegisterParam;
import com.priratra.finance.response.LoginResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.RsaEncoder;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.InputValidator;

import java.io.UnsupportedEncodingException;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

	EditText phoneEdit;
	EditText codeEdit;
	EditText nameEdit;
	EditText passwordEdit;
	TextView codeButton;
	ImageView passwordToggle;
	Button registerButton;
	TextView contractsText;
	/**
	 * Read from the "FROM_LOGIN" extra; onRightButtonClick finishes when it is true and opens
	 * login otherwise.
	 */
	public boolean fromLogin=false;
	
	boolean sendEnabled = true;
	/**
	 * submitRegister reads this; it starts true, so submission goes ahead unless it is changed.
	 */
	boolean contractAccepted = true;

	/**
	 * One param object reused for every code request; type and mobile are overwritten each time.
	 */
	private GenSmsCodeParam smsCodeParam = new GenSmsCodeParam();

	/**
	 * 验证码发送成功，开始倒计时
	 */
	private void onSmsCodeSent(NetworkTask task) {
		// Removes any pending tick first so a resend does not run two countdowns at once.
		stopCountdown();
		if (codeButton.isEnabled()) {
			codeButton.setEnabled(false);
		}
		countdown = 60;
		handler.post(countdownTask);
	}

	int countdown = 60;
	/**
	 * Handler made at construction; countdownTask is posted and removed through it.
	 */
	Handler handler = new Handler();
	private Runnable countdownTask = new CountdownTask(this);

	private void showContractLink(String x) {
		contractsText.setText(R.string.register_contract_tip);
		String text = getString(R.string.register_contract);
		SpannableString ss = new SpannableString(text);
		ContractSpan span = new ContractSpan(x);
		// Both spans cover the whole contract string so all of it is styled and linked.
		ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.blue_common));
		ss.setSpan(colorSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Appended after the tip text set above, so the tip stays in front of the link.
		contractsText.append(ss);
		// Without a link movement method, spans in the text do not react to taps.
		contractsText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 发送短信验证码
	 */
	final void requestSmsCode() {
		String mobile = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.makeText(this, R.string.register_input_phone,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!InputValidator.isMobileNO(mobile)) {
			ToastUtil.makeText(this, R.string.register_input_correct_phone,Toast.LENGTH_LONG).show();
			return;
		}
		// Disabled before sending; onNetError and onRequestFail re-enable it for GEN_SMS_CODE,
		// while success keeps it disabled for the countdown.
		codeButton.setEnabled(false);
		smsCodeParam.type = "REGISTER";
		smsCodeParam.mobile = mobile;
		RequestSender.startRequest(smsCodeParam, ServiceMap.GEN_SMS_CODE,
				this, getString(R.string.getting_validate_code), new int[] {
						18, 4 });
	}
	/*
	 * 注册成功
	 */
	private void handleRegisterSuccess(NetworkTask task) {
		LoginResponse result = (LoginResponse) task.response;
		// Takes the cookie held in CookieHelper at the moment registration succeeds.
		result.data.userVo.cookieString = CookieHelper.cookie;
		result.data.userVo.isLogin=true;
		LockPatternStorage lockPatternManager = new LockPatternStorage(this);
		/* # 提交登录信息，或者注册信息成功后 */
		lockPatternManager.clearAttemptNumbers(); // 登录，或者注册后，清除尝试次数
		// A different user from the one already stored loses the saved lock pattern.
		if (result.data.userVo.isUserDifferent(BaseApplication.getContext()
				.getUserVo())) {
			lockPatternManager.clearLockPattern();
		}

		BaseApplication.getContext().setUserVo(result.data.userVo);
		PreferenceStore.getInstance().putPreferences("userVO", result.data.userVo,
				true);
		// 登录用户手机号
		PreferenceStore.putLastLoginUsername(result.data.userVo.mobile);
		// 登录方式
		PreferenceStore.putLoginWith("mobile");
		IntentNavigator.startActivity(RegisterActivity.this,
				RegisterSuccessActivity.class, null);
		// The pattern chooser opens after the success screen only when no gesture lock is enabled.
		if (!lockPatternManager.isLockPatternEnabled()) {
			// 如果没有手势密码，则进入选择手势密码界面
			IntentNavigator.gotoActivity(RegisterActivity.this,
					ChooseLockPatternActivity.class);
		}
	}
	/**
	 * 注册
	 */
	final void submitRegister() {
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.makeText(this, R.string.register_input_phone,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (!InputValidator.isMobileNO(phone)) {
			ToastUtil.makeText(this, R.string.register_input_correct_phone,
					Toast.LENGTH_LONG).show();
			return;
		}

		String smsCode = codeEdit.getText().toString();
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtil.makeText(this, R.string.validate_code_not_empty,
					Toast.LENGTH_LONG).show();
			return;
		}

		String name = nameEdit.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.makeText(this, R.string.input_nickname,
					Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// GB2312 length counts most Chinese characters as 2 bytes and ASCII as 1, so "张三" (4)
			// passes, "ab" (2) fails and 8 Chinese characters (16) pass. If the encoding is
			// missing, the check is skipped.
			int nickLen = name.getBytes("GB2312").length;
			if (nickLen < 4 || nickLen > 16) {
				ToastUtil.makeText(this, R.string.input_nickname_error,
						Toast.LENGTH_LONG).show();
				return;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.makeText(this, R.string.input_password, Toast.LENGTH_LONG)
					.show();
			return;
		}
		// Password checks run in this order and only the first failing message shows, so a short
		// all-digit password gets the all-digit message, not the length one.
		if (!InputValidator.isPassWord(password)) {
			ToastUtil.makeText(this, R.string.input_password_wrong_char, Toast.LENGTH_LONG).show();
			return;
		}
		if (InputValidator.isAllNumPassWord(password)) {
			ToastUtil.makeText(this, R.string.input_password_not_all_num,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (InputValidator.isEmptyCharPassWord(password)) {
			ToastUtil.makeText(this, R.string.input_password_not_empty_char,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (InputValidator.isAllSameCharPassWord(password)) {
			ToastUtil.makeText(this, R.string.input_password_not_all_same_char, Toast.LENGTH_LONG).show();
			return;
		}
		if (password.length() < 6 || password.length() > 16) {
			ToastUtil.makeText(this, R.string.input_password_error,
					Toast.LENGTH_LONG).show();
			return;
		}
		// When the contract is not accepted, only an alert is shown and nothing is sent.
		if (!contractAccepted) {
			showAlertDialog("提示", "请选择同意用户注册协议",
					new ContractAlertListener(this));
		} else {
			RegisterParam param = new RegisterParam();
			param.mobile = phone;
			param.nickName = name;
			RsaEncoder encoder = new RsaEncoder();
			// The param carries the encoder's output, not the typed text.
			param.password = encoder.encode(password);
			param.smscode = smsCode;
			param.intention = "LENDER";
			RequestSender.startRequest(param, ServiceMap.USER_REGISTER, this,
					getString(R.string.register_loading), new int[] {
							18, 4 });
		}
	}


	private void stopCountdown() {
		if (handler != null) {
			handler.removeCallbacks(countdownTask);
		}
	}

	void initViews() {
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		codeEdit = (EditText) findViewById(R.id.edt_code);
		nameEdit = (EditText) findViewById(R.id.edt_name);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		codeButton = (TextView) findViewById(R.id.btn_code);
		passwordToggle = (ImageView) findViewById(R.id.img_password);
		registerButton = (Button) findViewById(R.id.btn_register);

		codeButton.setOnClickListener(new SendCodeClickListener(this));
		passwordToggle.setOnClickListener(new PasswordToggleListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));

		ToggleButton contractToggle = (ToggleButton) findViewById(R.id.contract_accept_indicator);
		contractToggle.setOnCheckedChangeListener(new ContractCheckListener(this));
		contractsText = (TextView) findViewById(R.id.contracts);
		// The contract URL is built from this root plus the register contract path.
		String root = "http://www.lender.example";
		showContractLink(root + "/account/wapContract.action?type=register");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		fromLogin=getIntent().getBooleanExtra("FROM_LOGIN", false);
		setTitle(R.string.register);
		setTitleBar(R.string.register, true, R.string.existed_account, -1,
				getResources().getColor(R.color.white));
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending countdown tick so it does not run after the activity is destroyed.
		stopCountdown();
	}

	@Override
	public void onNetError(NetworkTask task) {
		super.onNetError(task);
		if (task.key == ServiceMap.GEN_SMS_CODE) {
			codeButton.setEnabled(true);
		}
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		// Re-enabled before the base failure handling so a new code can be requested.
		if (task.key == ServiceMap.GEN_SMS_CODE) {
			codeButton.setEnabled(true);
		}
		super.onRequestFail(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// The base success handling is not called here, and other keys are ignored.
		switch (task.key) {
		case GEN_SMS_CODE:
			onSmsCodeSent(task);
			break;
		case USER_REGISTER:
			handleRegisterSuccess(task);
			break;
		}
	}
	
	@Override
	protected void onRightButtonClick(){
		if(fromLogin){
			finish();
		}else{
			IntentNavigator.gotoLogin(RegisterActivity.this);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		KeyboardUtil.showInputPanel();
	}
}
