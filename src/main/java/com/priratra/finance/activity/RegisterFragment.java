/*
 * Registration screen where the user types a phone number, SMS code, nickname and password, asks
 * for a code, then submits. Both requests go through RequestSender with this fragment as the
 * callback target. The replies come back in onRequestSuccess, onRequestFail or onNetError, and
 * task.key tells them apart. A code reply starts a countdown that handler runs through
 * countdownTask; a register reply stores the login and moves on to the success page. onDestroy
 * drops any pending countdown tick.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.activity.myaccount.RegisterSuccessActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.param.RegisterParam;
import com.priratra.finance.response.LoginResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

/**
 * 注册界面
 * 
 */
public class RegisterFragment extends BaseFragment {
  EditText phoneInput;
  EditText codeInput;
  EditText nameInput;
  EditText passwordInput;
  TextView sendCodeButton;
  ImageView passwordToggle;
  /** True while the password is shown in clear text. */
  boolean smsCodeEnabled;
  /**
   * This starts true, so the agreement check in register passes until something sets it to false.
   */
  boolean contractAccepted = true;
  /**
   * It is reset to 60 each time a code request succeeds, just before the countdown starts.
   */
  int countdownSeconds = 60;
  /**
   * The handler is bound to the looper of the thread that creates the fragment, so countdownTask
   * runs there.
   */
  Handler handler = new Handler();
  /**
   * A single instance lets removeCallbacks find and drop the pending tick by identity.
   */
  private Runnable countdownTask = new ValidateCodeCountdownTask(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The view is inflated without a parent, so the layout_ attributes on the layout's root are
    // ignored.
    return inflater.inflate(R.layout.activity_register, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    phoneInput = (EditText) view.findViewById(R.id.edt_phone);
    codeInput = (EditText) view.findViewById(R.id.edt_code);
    nameInput = (EditText) view.findViewById(R.id.edt_name);
    passwordInput = (EditText) view.findViewById(R.id.edt_password);
    sendCodeButton = (TextView) view.findViewById(R.id.btn_code);
    passwordToggle = (ImageView) view.findViewById(R.id.img_password);
    sendCodeButton.setOnClickListener(new RegisterActionListener(this));
    passwordToggle.setOnClickListener(new PasswordVisibilityListener(this));
    view.findViewById(R.id.btn_register).setOnClickListener(new RegisterSubmitListener(this));
    view.findViewById(R.id.back).setOnClickListener(new RegisterBackListener(this));
    view.findViewById(R.id.existed_account).setOnClickListener(new RegisterLoginSwitchListener(this));
    ((CompoundButton) view.findViewById(R.id.contract_accept_indicator))
        .setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));

    TextView contractsText = (TextView) view.findViewById(R.id.contracts);
    contractsText.setText(R.string.register_contract_tip);
    // The whole contract string carries one link span and one blue colour span, and it is appended
    // after the tip text.
    SpannableString ss = new SpannableString(getString(R.string.register_contract));
    ss.setSpan(new ContractSpan(ServerUrls.getWholeUrl("/account/wapContract.action?type=register")),
        0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_common)), 0, ss.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    contractsText.append(ss);
    // Without a movement method, taps on clickable spans in a TextView are not delivered.
    contractsText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void showToast(int message) {
    ToastUtil.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
  }

  /**
   * 发送短信验证码
   */
  final void requestSmsCode() {
    String mobile = phoneInput.getText().toString();
    // Empty input is checked before format, so each case gets its own message.
    if (TextUtils.isEmpty(mobile)) {
      showToast(R.string.register_input_phone);
    } else if (!InputValidator.isMobileNO(mobile)) {
      showToast(R.string.register_input_correct_phone);
    } else {
      // Re-enabled by a failed request or when the countdown ends.
      sendCodeButton.setEnabled(false);
      GenSmsCodeParam param = new GenSmsCodeParam();
      param.type = "REGISTER";
      param.mobile = mobile;
      // Passing this routes the reply to this fragment's callbacks under the key
      // ServiceMap.GEN_SMS_CODE.
      RequestSender.startRequest(param, ServiceMap.GEN_SMS_CODE, this,
          getString(R.string.getting_validate_code), new int[]{18, 4});
    }
  }

  /**
   * 注册: checks run in order and only the first failing message is shown.
   */
  final void register() {
    String phone = phoneInput.getText().toString();
    String smsCode = codeInput.getText().toString();
    String name = nameInput.getText().toString();
    String password = passwordInput.getText().toString();
    // The default of 4 lies inside the allowed range, so if GB2312 is unsupported, the length
    // check passes for any non-empty name.
    int nickLen = 4;
    try {
      // Counted in GB2312 bytes: 4 to 16 allows 4-16 ASCII or 2-8 Chinese characters.
      nickLen = name.getBytes("GB2312").length;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(phone)) {
      showToast(R.string.register_input_phone);
    } else if (!InputValidator.isMobileNO(phone)) {
      showToast(R.string.register_input_correct_phone);
    } else if (TextUtils.isEmpty(smsCode)) {
      showToast(R.string.validate_code_not_empty);
    } else if (TextUtils.isEmpty(name)) {
      showToast(R.string.input_nickname);
    } else if (nickLen < 4 || nickLen > 16) {
      showToast(R.string.input_nickname_error);
    } else if (TextUtils.isEmpty(password)) {
      showToast(R.string.input_password);
    } else if (!InputValidator.isPassWord(password)) {
      showToast(R.string.input_password_wrong_char);
    } else if (InputValidator.isAllNumPassWord(password)) {
      showToast(R.string.input_password_not_all_num);
    } else if (InputValidator.isEmptyCharPassWord(password)) {
      showToast(R.string.input_password_not_empty_char);
    } else if (InputValidator.isAllSameCharPassWord(password)) {
      showToast(R.string.input_password_not_all_same_char);
    } else if (password.length() < 6 || password.length() > 16) {
      showToast(R.string.input_password_error);
    } else if (!contractAccepted) {
      ((BaseActivity) getActivity()).showAlertDialog("提示", "请选择同意用户注册协议",
          new RegisterDismissListener(this));
    } else {
      RegisterParam param = new RegisterParam();
      param.mobile = phone;
      param.nickName = name;
      // The request carries the encoded password, not the typed text.
      param.password = LoginState.getEncodedPassword(password);
      param.smscode = smsCode;
      param.intention = "LENDER";
      RequestSender.startRequest(param, ServiceMap.USER_REGISTER, this,
          getString(R.string.register_loading), new int[]{18, 4});
    }
  }

  /**
   * Stores the new user as logged in, then shows the success page with the pattern chooser on top
   * of it when no pattern is set.
   */
  private void handleRegisterResponse(NetworkTask task) {
    LoginResponse response = (LoginResponse) task.response;
    // The login is stored before any screen below is opened.
    LoginState.setLoginStatus(response, getContext());
    // This assumes response.data.userVo is present; a reply without it throws here.
    PreferenceStore.putLastLoginUsername(response.data.userVo.mobile);
    PreferenceStore.putLoginWith("mobile");
    Activity activity = getActivity();
    // RESULT_OK tells the activity that started this one that registration succeeded.
    activity.setResult(Activity.RESULT_OK);
    IntentNavigator.gotoActivity(activity, RegisterSuccessActivity.class);
    if (!new LockPatternStorage(activity).isLockPatternEnabled()) {
      IntentNavigator.gotoActivity(activity, ChooseLockPatternActivity.class);
    }
    // Finishing closes the register screen, while the screens started above stay open.
    activity.finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dropping the pending tick means countdownTask no longer runs once the fragment is destroyed.
    handler.removeCallbacks(countdownTask);
  }

  @Override
  public void onNetError(NetworkTask task) {
    super.onNetError(task);
    // Only the code request disables a control, so only its failure has one to restore.
    if (ServiceMap.GEN_SMS_CODE == task.key) {
      sendCodeButton.setEnabled(true);
    }
  }

  @Override
  public void onRequestFail(NetworkTask task) {
    if (ServiceMap.GEN_SMS_CODE == task.key) {
      sendCodeButton.setEnabled(true);
    }
    // Here the button is restored before the base handling, unlike onNetError, which calls super
    // first.
    super.onRequestFail(task);
  }

  @Override
  public void onRequestSuccess(NetworkTask task) {
    // Keys other than these two are ignored.
    switch (task.key) {
    case GEN_SMS_CODE:
      // A pending tick is removed first so two countdowns never run at once.
      handler.removeCallbacks(countdownTask);
      sendCodeButton.setEnabled(false);
      countdownSeconds = 60;
      // post runs the first tick on a later pass of the looper, not inside this callback.
      handler.post(countdownTask);
      break;
    case USER_REGISTER:
      handleRegisterResponse(task);
      break;
    default:
      break;
    }
  }
}
