/*
 * Runs the login form: it checks the account and password, sends the login request, and on success
 * stores the login state. It then either opens the gesture-lock setup screen or finishes the host
 * activity. The flow is onClick, then login, then RequestSender, then onRequestSuccess and
 * handleLoginResponse. From there it goes either to finishLogin or to ChooseLockPatternActivity
 * with request 260, which comes back through onActivityResult to finishLogin. The clicking flag is
 * shared by these steps and the host activity, and it blocks repeated taps while a click is being
 * handled. When the username field still shows the prefilled name, the username actually sent is
 * the one stored in PreferenceStore.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.activity.myaccount.RetrieveLoginPasswordActivity;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.param.LoginParam;
import com.priratra.finance.response.LoginResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;

/**
 * 登录界面
 * 
 */
public class LoginFragment extends BaseFragment implements OnClickListener {
  /**
   * Set true as soon as a click is accepted. Cleared by failed validation, by the end of the login
   * request, by the clear and register cases, and by the host activity through setClicking.
   */
  private boolean clicking;
  /**
   * Name prefilled into the username field, or empty when none was prefilled. Comparing the field
   * text against it tells whether the user changed the name.
   */
  private String encryptUserName = "";
  EditText usernameInput;
  EditText passwordInput;
  View clearNameButton;
  View clearPasswordButton;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  private void showToast(int errorMessage) {
    ToastUtil.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
  }

  private void initViews(View rootView) {
    Button btnLogin = (Button) rootView.findViewById(R.id.btnLogin);
    btnLogin.setOnClickListener(this);

    usernameInput = (EditText) rootView.findViewById(R.id.ciet_username);
    passwordInput = (EditText) rootView.findViewById(R.id.ciet_password);
    clearNameButton = rootView.findViewById(R.id.login_clear_name);
    clearPasswordButton = rootView.findViewById(R.id.login_clear_password);
    usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
    passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
    passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));

    // Prefill only happens once a loginWith preference exists, and handleLoginResponse writes that
    // preference after each successful login.
    if (PreferenceStore.getLoginWith() != null) {
      encryptUserName = LoginState.getEncryptUserName();
      if (!TextUtils.isEmpty(encryptUserName)) {
        usernameInput.setText(encryptUserName);
        // Puts the cursor after the prefilled text.
        usernameInput.setSelection(encryptUserName.length());
      }
    }

    // 密码栏手动加入回车事件
    passwordInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
    passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

    rootView.findViewById(R.id.forget_password).setOnClickListener(this);
    rootView.findViewById(R.id.register).setOnClickListener(this);
    rootView.findViewById(R.id.back).setOnClickListener(this);
    clearNameButton.setOnClickListener(this);
    clearPasswordButton.setOnClickListener(this);

    ImageView submionBtn = (ImageView) rootView.findViewById(R.id.submit_btn_Debug);

    // The long-click listener on the debug image is attached only when APKConfig.useTestHost is
    // set.
    if (APKConfig.useTestHost) {
      submionBtn.setOnLongClickListener(new UrlLongClickListener(this));
    }

  }

  private void handleLoginResponse(NetworkTask task) {
    LoginResponse loginResponse = (LoginResponse) task.response;
    LoginState.setLoginStatus(loginResponse, this.getContext());
    String loginWith = loginResponse.data.loginWith;
    PreferenceStore.getInstance().putPreferences("loginWith", loginWith);
    // If the field still holds the prefilled name, the request used the stored last username, so
    // that stored value is left as it is.
    if (usernameInput.getText().toString().equals(encryptUserName)) {
      //  do not execute putLastLoginUsername
    } else {
      PreferenceStore.putLastLoginUsername(usernameInput.getText().toString());
    }

    // The OK result is set before any further navigation, so the caller sees success even if
    // gesture setup comes next.
    getActivity().setResult(Activity.RESULT_OK);
    showToast(R.string.login_success);
    LockPatternStorage lockPatternAccessor = new LockPatternStorage(getContext());
    // Request code 260 must match the check in onActivityResult. Any result from that screen,
    // including cancel, continues to finishLogin.
    if (!lockPatternAccessor.isLockPatternEnabled()) {
      IntentNavigator.startActivityForResult(getActivity(),
          ChooseLockPatternActivity.class, 260);
    } else {
      finishLogin();
    }
  }

  /**
   * An account is accepted if it passes either the mobile-number check or the email check.
   */
  private boolean isValidAccount(String account) {
    return InputValidator.isMobileNO(account) ||
        InputValidator.isEmail(account);
  }

  final void login() {
    // Cleared first, so that any validation failure below leaves the form clickable again.
    clicking = false;
    if (TextUtils.isEmpty(usernameInput.getText().toString())) {
      showToast(R.string.input_username);
    } else if (!usernameInput.getText().toString().equals(encryptUserName) && !isValidAccount(usernameInput.getText().toString())) {
      showToast(R.string.only_phone_email);
    } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
      showToast(R.string.input_passwd);
    } else {
      clicking = true;
      LoginParam param = new LoginParam();
      if (usernameInput.getText().toString().equals(encryptUserName)) {
        // Unchanged prefill sends the stored last username instead of the displayed text.
        param.username = PreferenceStore.getLastLoginUsername();
      } else {
        param.username = usernameInput.getText().toString();
      }
      // The password is passed through LoginState.getEncodedPassword before it goes into the
      // request.
      param.password = LoginState.getEncodedPassword(passwordInput.getText().toString());
      // "登录中..." is the progress text shown while the request runs. The result arrives through
      // onRequestSuccess and onRequestEnd.
      RequestSender.startRequest(param, ServiceMap.USER_LOGIN, this, "登录中...",
          new int[]{18, 28});
    }
  }

  /**
   * Finishes the host activity first, then opens the account-opening dialog activity if LoginState
   * reports that the account is not yet opened.
   */
  private void finishLogin() {
    getActivity().finish();
    if (!LoginState.isUserMinShengAccountOpened()) {
      OpenMinShengAccountDialogActivity.startOpenAccount(getActivity(), true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 260 comes from handleLoginResponse. The result code is ignored, so both finishing
    // and cancelling gesture setup end the login the same way.
    if (260 == requestCode) {
      finishLogin();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View v) {
    // A tap is ignored while an earlier click is still being handled.
    if (!clicking) {
      clicking = true;
      switch (v.getId()) {
      case R.id.btnLogin:
        login();
        break;

      case R.id.register:
        // The cast requires the host to be LoginRegisterActivity.
        LoginRegisterActivity loginRegisterActivity = (LoginRegisterActivity) getActivity();
        loginRegisterActivity.changeToRegister();
        // Reset here because no request or new screen follows that would reset it later.
        clicking = false;
        break;

      case R.id.forget_password:
        // clicking stays true here and in the back case. The host's onResume or changeToLogin
        // resets it through setClicking.
        IntentNavigator.gotoActivity(getActivity(), RetrieveLoginPasswordActivity.class);
        break;
      
      case R.id.back:
        getActivity().onBackPressed();
        break;
        
      case R.id.login_clear_name:
        usernameInput.setText("");
        clicking = false;
        break;
        
      case R.id.login_clear_password:
        passwordInput.setText("");
        clicking = false;
        break;
      default:
        break;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.login_layout, null);
  }

  @Override
  public void onRequestEnd(NetworkTask task) {
    // Only the login request re-enables the form when it ends.
    if (ServiceMap.USER_LOGIN == task.key) {
      clicking = false;
    }
    super.onRequestEnd(task);
  }

  @Override
  public void onRequestSuccess(NetworkTask task) {
    // Only USER_LOGIN responses are handled, and any other key is ignored.
    switch (task.key) {
    case USER_LOGIN:
      handleLoginResponse(task);
      break;
    default:
      break;
    }
  }

  /**
   * Called by LoginRegisterActivity on resume, on progress cancel and on switching to login.
   */
  public void setClicking(boolean clicking) {
    this.clicking = clicking;
  }
}
