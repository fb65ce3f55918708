/*
 * Binds a mobile number to the signed-in user through a two-step SMS flow built on
 * VerifyCodeActivity. A successful code request starts a 60-second countdown on countdownButton. A
 * successful code check sends the bind request with the typed number and code. A successful bind
 * updates the cached UserVo, stores it, returns the new number to the caller and closes the
 * screen. The remaining countdown is kept in the static timerNumber, so it is not tied to a single
 * instance.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.BindMobileParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.BindMobileResponse;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;

public class BindMobileActivity extends VerifyCodeActivity {

    /**
     * 手机号码输入组件
     */
    EditText mobileInput;

    /**
     * 短信验证码输入组件
     */
    EditText valiCodeInput;

    /**
     * 绑定的手机号码
     */
    String mobile;

    /**
     * 倒计时剩余的秒数，用于恢复倒计时
     */
    public static int timerNumber;

    /**
     * The steps run in order: set the layout, look up views and set listeners, then restore the
     * countdown. The last step needs countdownButton, which initViews assigns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_bindphone_activity);
        setTitle(R.string.bind_mobile);
        initViews();
        restoreCountdown();
    };

    /**
     * Uses a key distinct from the one CheckOldMobileActivity returns, so the two screens keep
     * their countdown data apart.
     */
    @Override
    protected String getTimerKey() {
        return "timerData_bindMobile";
    }

    @Override
    protected int getTimerNumber() {
        return timerNumber;
    }
    /**
     * 初始化输入组件及点击事件
     */
    private void initViews() {
        mobileInput = (EditText) findViewById(R.id.cet_num);
        valiCodeInput = (EditText) findViewById(R.id.cet_valinum);
        countdownButton = (Button) findViewById(R.id.btn_get_valinum);

        countdownButton.setOnClickListener(new BindMobileSendCodeClick(this));
        findViewById(R.id.btn_submit).setOnClickListener(new BindMobileSubmitClick(this));
    }

    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        // Only the three steps of the flow are handled; any other task key is ignored here.
        switch (task.key) {
        case GEN_SMS_CODE:
            startCountdown(60);
            break;
        case VERTIFY_SMS_CODE:
            // The bind request is sent only after the code check has succeeded, so it carries a
            // code the server has already accepted.
            requestBindMobile();
            break;
        case BIND_MOBILE:
            handleBindSuccess((BindMobileResponse) response);
            break;
        }
    }

    /**
     * 绑定成功后的处理
     * 
     * @param response 返回的结果
     */
    private void handleBindSuccess(BindMobileResponse response) {
        UserVo userVo = BaseApplication.getContext().getUserVo();

        Intent data = new Intent();
        data.putExtra("mobile", response.data.mobile);
        // Checked before userVo is overwritten below, so the flag is set only when this bind moves
        // the user from not all-passed to all-passed.
        if ("1".equals(response.data.isAllPassed) && !"1".equals(userVo.isAllPassed)) {
            data.putExtra("extraFirstAllPass", true);
        }

        // The number returned by the server goes into encryptMobile, while the plain number the
        // user typed at request time goes into mobile.
        userVo.encryptMobile = response.data.mobile;
        userVo.mobile = mobile;
        userVo.isAllPassed = response.data.isAllPassed;
        userVo.isMobilePassed = "1";
        BaseApplication.getContext().setUserVo(userVo);
        // Stores the updated user under the "userVO" key, the same key IdCardAuthActivity writes.
        PreferenceStore.getInstance().putPreferences("userVO", userVo, true);
        setResult(RESULT_OK, data);
        ToastUtil.makeText(getApplicationContext(), getString(R.string.toast_mobile_bind_success),
                Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 检查验证码成功后发起绑定手机号码请求
     */
    private void requestBindMobile() {
        // Reads the number again at send time and keeps it in the field, because handleBindSuccess
        // later stores this value as the user's plain number.
        mobile = mobileInput.getText().toString();
        String code = valiCodeInput.getText().toString();
        BindMobileParam param = new BindMobileParam();
        param.mobile = mobile;
        param.smscode = code;
        RequestSender.startRequest(param, ServiceMap.BIND_MOBILE, this,
                getString(R.string.state_loading), new int[]{18, 4});
    }

    @Override
    protected String getRegetText() {
        return getString(R.string.get_smscode);
    }

    /**
     * Writes the static field that getTimerNumber reads, so the value is shared by every instance
     * of this screen.
     */
    @Override
    public void setTimerNumber(int number) {
        timerNumber = number;
    };

    /**
     * 网络异常处理
     */
    public void onNetError(NetworkTask task) {
        super.onNetError(task);
        // Only a failed code request turns the button back on, so the user can ask for another
        // code; other failures leave it as it is.
        if (task.key == ServiceMap.GEN_SMS_CODE) {
            countdownButton.setEnabled(true);
        }
    }

    /**
     * 服务端返回错误信息处理
     */
    public void onRequestFail(NetworkTask task) {
        if (task.key == ServiceMap.GEN_SMS_CODE) {
            countdownButton.setEnabled(true);
        }
        super.onRequestFail(task);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtil.showInputPanel();
    }
}
