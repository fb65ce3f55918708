/*
 * Second step of registration, hosted by RegisterActivity: it checks a nickname, a password and
 * its confirmation, then sends a USER_REGISTER request. The request combines those values with the
 * mobile and SMS code that the host activity already holds. The register button and the keyboard
 * send action on the confirm field both lead to submitRegister. On success, handleRegisterResponse
 * makes the returned user the logged-in user and resets gesture-lock state. It then opens the
 * login, success and, when no pattern is set, pattern-setup screens.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.LoginActivity;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternPreferences;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.RegisterParam;
import com.priratra.finance.response.LoginResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.LocalDeviceInfo;
import com.priratra.finance.utils.RsaEncoder;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.PreferenceStore;

import java.io.UnsupportedEncodingException;

public class PassWordFragment extends BaseFragment implements OnClickListener {

	private EditText nicknameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	/**
	 * Host activity, cast in onCreateView; it supplies the mobile number that PhoneFragment stored
	 * on it, plus smsCode.
	 */
	private RegisterActivity registerActivity;
	
	/**
	 * Runs its checks in a fixed order and stops at the first failure with a single toast; a
	 * request is sent only when every check passes.
	 */
	final void submitRegister(){
		String nickname = nicknameEdit.getText().toString();
		if(TextUtils.isEmpty(nickname)){
			Toast.makeText(getActivity(), R.string.input_nickname, Toast.LENGTH_LONG).show();
		}else{
			try{
				// Length is counted in GB2312 bytes, not chars: an ASCII letter is one byte and a
				// Chinese character two, so "ab" (2) fails while two Chinese characters (4) pass,
				// and eight Chinese characters (16) still pass. If the charset is unavailable, the
				// exception is only logged and the length rule is skipped.
				int length = nickname.getBytes("GB2312").length;
				if(length < 4 || length > 16){
					Toast.makeText(getActivity(), R.string.input_nickname_error, Toast.LENGTH_LONG).show();
					return;
				}
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
		
			// The 6 to 16 length rule comes after the InputValidator rules, so a too-short
			// password that also breaks one of those rules gets that rule's message instead.
			String password = passwordEdit.getText().toString();
	        if(TextUtils.isEmpty(password)){
	        	Toast.makeText(getActivity(), R.string.input_password, Toast.LENGTH_LONG).show();		
			}else if(!InputValidator.isPassWord(password)){   
				Toast.makeText(getActivity(), R.string.input_password_wrong_char, Toast.LENGTH_LONG).show();			
			}else if(InputValidator.isAllNumPassWord(password)){   //全是数字的不让输入
				Toast.makeText(getActivity(), R.string.input_password_not_all_num, Toast.LENGTH_LONG).show();			
			}else if(InputValidator.isEmptyCharPassWord(password)){
				Toast.makeText(getActivity(), R.string.input_password_not_empty_char, Toast.LENGTH_LONG).show();						
			}else if(InputValidator.isAllSameCharPassWord(password)){
				Toast.makeText(getActivity(), R.string.input_password_not_all_same_char, Toast.LENGTH_LONG).show();		
			}else if(password.length() < 6 || password.length() > 16){
				Toast.makeText(getActivity(), R.string.input_password_error, Toast.LENGTH_LONG).show();			
			}else{
	        
		        String confirmPassword = confirmPasswordEdit.getText().toString();
		        if(TextUtils.isEmpty(confirmPassword)){
		        	Toast.makeText(getActivity(), R.string.input_password_confirm, Toast.LENGTH_LONG).show();		
				}else if(!(confirmPassword.equals(password))){
					Toast.makeText(getActivity(), R.string.input_password_not_match, Toast.LENGTH_LONG).show();		
				}else{
					RegisterParam registerParam = new RegisterParam();
					// Set on the host by PhoneFragment when it requested the SMS code.
					registerParam.mobile = registerActivity.mobile;
					registerParam.nickName = nickname;
					LocalDeviceInfo.getInstance();
					// constant comparison: the encoder branch is always taken
					if("2.0".equals("1.0")){
						registerParam.password = RsaEncoder.MD5(password);
					}else{
						RsaEncoder rsaEncoder = new RsaEncoder(); 
						// Only the RsaEncoder output goes into the request, not the typed
						// password.
						registerParam.password = rsaEncoder.encode(password);
					}
					registerParam.smscode = registerActivity.smsCode;
					// Fixed role sent with every registration from this screen.
					registerParam.intention = "LENDER";
					RequestSender.startRequest(registerParam, ServiceMap.USER_REGISTER, this, getString(R.string.register_loading), 
							new int[]{18, 4});
				}
			}
		}
	}
	
	/**
	 * Called from onRequestSuccess for USER_REGISTER and casts the response to LoginResponse.
	 */
	private void handleRegisterResponse(NetworkTask re){
		LoginResponse login = (LoginResponse) re.response;
		// Copies the cookie currently held by CookieHelper onto the user object that is saved
		// below.
		login.data.userVo.cookieString = CookieHelper.cookie;
        login.data.userVo.isLogin = true;
        
        LockPatternPreferences lockPatternPreferences = new LockPatternPreferences(getActivity());
        // clear attempt Counter
        lockPatternPreferences.clearAttemptNumbers();
        //clear gesture PW if not same account
        if(login.data.userVo.isUserDifferent(BaseApplication.getContext().getUserVo())) {
			lockPatternPreferences.clearLockPattern();
		}
        BaseApplication.getContext().setUserVo(login.data.userVo);
        // Persists the user under the key userVO, then records the mobile as the last login name
        // and "mobile" as the login mode.
        PreferenceStore.getInstance().putPreferences("userVO", login.data.userVo, true);
        PreferenceStore.putLastLoginUsername(login.data.userVo.mobile);
        PreferenceStore.putLoginWith("mobile");
        
        Toast.makeText(getActivity(), R.string.toast_register_success, Toast.LENGTH_LONG).show();
        Bundle arg = new Bundle();
        arg.putBoolean("needToFinish", true);
       	// LoginActivity gets needToFinish=true; the success screen is started next, and pattern
       	// setup opens only when no lock pattern is enabled.
       	IntentNavigator.backToActivity(getActivity(), LoginActivity.class, arg);
       
       	IntentNavigator.startActivity(getActivity(), RegisterSuccessActivity.class, null);
       
       	if(!lockPatternPreferences.isLockPatternEnabled()){
    		IntentNavigator.gotoActivity(getActivity(), ChooseLockPatternActivity.class);
       	}
	}
	
	@Override
	public void onNetError(NetworkTask event) {
		// Both cases defer to the base class error handling.
		switch (event.key) {
		case USER_REGISTER:
			super.onNetError(event); 
			break;
		default:
			super.onNetError(event); 
			break;
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask event) {
		// Only USER_REGISTER results are acted on; any other key is ignored.
		switch (event.key) {
		case USER_REGISTER:
			handleRegisterResponse(event);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			submitRegister();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_password, container, false);
		// The host must be a RegisterActivity, or this cast throws ClassCastException.
		registerActivity = (RegisterActivity)getActivity(); 
		nicknameEdit = (EditText)view.findViewById(R.id.edtNickname);
		passwordEdit = (EditText)view.findViewById(R.id.edtPassWD);
		confirmPasswordEdit = (EditText)view.findViewById(R.id.edtPassWD_Confirm);
		Button btnNext = (Button)view.findViewById(R.id.btnRegister);
		btnNext.setOnClickListener(this);
		// Shows a send action on the keyboard for the last field; its handling is given to
		// PassWordEditorActionListener with this fragment.
		confirmPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		confirmPasswordEdit.setOnEditorActionListener(new PassWordEditorActionListener(this));
		return view;
	}
}
