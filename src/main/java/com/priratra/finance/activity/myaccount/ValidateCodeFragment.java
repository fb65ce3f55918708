/*
 * Fragment of RegisterActivity that shows a masked copy of the activity's mobile number, runs a
 * countdown starting at 60 through a Handler and ValidateCodeCountdownTask, and verifies the
 * entered SMS code. init and a successful code resend both restart the countdown with the same
 * steps: cancel, disable retry, reset to 60, post. A successful VERTIFY_SMS_CODE response calls
 * registerActivity.nextPage. onCreateView must run before init or any click, because it sets
 * registerActivity and the view fields those methods use.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.param.VertifySmsCodeParam;
import com.priratra.finance.response.BaseResponse;

public class ValidateCodeFragment extends BaseFragment implements View.OnClickListener
{

	private EditText codeEditText; //验证码输入
	
	private RegisterActivity registerActivity;
	
	Button retryButton; //重新获取的按钮
	private TextView tipText; //提示信息
	
	//显示倒计时时间
	int countDown = 60;
	
	//线程for计时
	Handler handler = new Handler();
	
	/**
	 * A single instance is created with this fragment, so the task can reach countDown and
	 * handler. Posting and removing that same instance is what lets removeCallbacks cancel a
	 * running countdown.
	 */
	private Runnable countDownRunnable = new ValidateCodeCountdownTask(this);
	
	
	/**
	 * Keeps the first three characters and everything from index 7 on, replacing the four in
	 * between. For example, "12345678901" becomes "123****8901". Input shorter than 7 characters
	 * makes substring throw.
	 */
	private String maskMobile(String mobile){
		StringBuilder maskNumber = new StringBuilder(mobile.substring(0, 3));
		maskNumber.append("****").append(mobile.substring(7));
		return maskNumber.toString();
	}

	/**
	 * Removes any pending countdown post, so a restart or teardown never leaves two copies of the
	 * runnable queued. Despite its name, it only touches the handler.
	 */
	private void resolveListener(){
		if(handler != null){
			handler.removeCallbacks(countDownRunnable);
		}
	}
	
	private void onSmsCodeSent(NetworkTask event){
		resolveListener();
		// The retry button stays disabled while the countdown runs. It is turned off here before
		// counting restarts from 60.
		if(retryButton.isEnabled()){
			retryButton.setEnabled(false);
		}
		countDown = 60;
		handler.post(countDownRunnable);
	}
	
	final void verifyCode(){
		String code = codeEditText.getText().toString();
		// An empty code shows a toast and sends nothing. The input filter keeps the code at 10
		// characters or fewer.
		if (TextUtils.isEmpty(code)){
			Toast.makeText(getActivity(), R.string.validate_code_not_empty, Toast.LENGTH_LONG).show();
		}
		else{
			VertifySmsCodeParam param = new VertifySmsCodeParam();
			param.type = "REGISTER";
			param.mobile = registerActivity.mobile;
			param.smscode = code;
			// The code is saved on registerActivity before any reply arrives, so smsCode holds the
			// last submitted code even if verification later fails.
			registerActivity.smsCode = code;
			RequestSender.startRequest(param, ServiceMap.VERTIFY_SMS_CODE, this,
					getString(R.string.state_loading), new int[]{18, 4});
		}
	}
	
	/**
	 * Moves to the next page on any success callback for this key; the response body is not
	 * examined.
	 */
	private void onCodeVerified(NetworkTask event)
	{
		BaseResponse response = event.response;
		registerActivity.nextPage();
	}

	private void sendSmsCode()
	{
		// The toast is shown as soon as the request is started, before its result is known.
		Toast.makeText(getActivity(), R.string.send_validate_code, Toast.LENGTH_LONG).show();
		
		GenSmsCodeParam param = new GenSmsCodeParam();
		param.type = "REGISTER";
		param.mobile = registerActivity.mobile;
		RequestSender.startRequest(param, ServiceMap.GEN_SMS_CODE, this,
				getString(R.string.state_loading), new int[]{18, 4});
	}
	
	
	/**
	 * 初始化输入数据
	 */
	public void init(){
		// TextUtils.isEmpty also covers null, so the tip is only set when a number exists. This
		// keeps maskMobile away from null or empty input.
		if(TextUtils.isEmpty(registerActivity.mobile) == false){
			tipText.setText(getActivity().getString(R.string.register_tip, maskMobile(registerActivity.mobile)));
		}
		codeEditText.setText("");
		resolveListener();
		if(retryButton.isEnabled()){
			retryButton.setEnabled(false);
		}
		countDown = 60;
		handler.post(countDownRunnable);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnValidateCode)
		{
			verifyCode();
		}
		else if (v.getId() == R.id.btnRetry)
		{
			sendSmsCode();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_validatecode, null);
		registerActivity = (RegisterActivity)getActivity();
		codeEditText = (EditText) view.findViewById(R.id.edtValidateCode);

		// Limits the code to 10 characters and asks for a numeric keyboard.
		codeEditText.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(10) });
		codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button validateButton = (Button) view.findViewById(R.id.btnValidateCode);
		retryButton = (Button) view.findViewById(R.id.btnRetry);
		tipText = (TextView) view.findViewById(R.id.txtTip);
		
		validateButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		// Sets the keyboard action to send, which is then routed to
		// ValidateCodeEditorActionListener.
		codeEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
		codeEditText.setOnEditorActionListener(new ValidateCodeEditorActionListener(this));
		return view;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancels the pending countdown so the handler does not run the task after the fragment is
		// destroyed.
		resolveListener();
	}
	
	@Override
	public void onNetError(NetworkTask event)
	{
		// Every key, including the two named cases, ends in BaseFragment's onNetError with no
		// extra handling.
		switch(event.key)
		{
			case GEN_SMS_CODE:
				super.onNetError(event);
				break;
			case VERTIFY_SMS_CODE:
				super.onNetError(event);
				break;
			default:
				super.onNetError(event);
				break;
		}		
	}

	@Override
	public void onRequestSuccess(NetworkTask event)
	{
		// Only GEN_SMS_CODE and VERTIFY_SMS_CODE act here; other keys are ignored.
		switch (event.key)
		{
		case GEN_SMS_CODE:			
			onSmsCodeSent(event);
			break;
		case VERTIFY_SMS_CODE:
			onCodeVerified(event);
		default:
			break;
		}
	}
}
