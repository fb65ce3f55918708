/*
 * Binds a new mobile number, driven by the responses that arrive in onRequestSuccess. A sent SMS
 * code starts a 60-second countdown, and a verified code triggers the bind request. A successful
 * bind updates the stored user and clears the countdown state of this screen and of
 * CheckOldMobileActivity. It then returns the new encrypted number to the caller and closes. The
 * timer overrides give VerifyCodeActivity this screen's persisted key, static count and button
 * text.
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
import com.priratra.finance.param.UpdateBindMobileParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.BindMobileResponse;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.KeyboardUtil;

/**
 * 绑定新手机号
 */
public class UpdateBindMobileActivity extends VerifyCodeActivity {

    EditText mobileInput; // 手机号

    EditText smsCodeInput; // 短信验证码

    /**
     * Kept as a field because the BIND_MOBILE handler stores this raw number locally once the
     * server answers.
     */
    String mobile; // 没有加密的手机号
    /**
     * Static, so the countdown count outlives the activity instance; the timer overrides read and
     * write it, and a successful bind resets it to 0.
     */
    public static int timerNumber;

    /**
     * 绑定新手机
     */
    private void requestBindMobile() {
        // Read when the bind request is sent, so the number saved on success is the one submitted,
        // not any later edit.
        mobile = mobileInput.getText().toString();
        String smsCode = smsCodeInput.getText().toString();

        UpdateBindMobileParam param = new UpdateBindMobileParam();
        param.mobile = mobile;
        param.smscode = smsCode;

        RequestSender.startRequest(param, ServiceMap.BIND_MOBILE, this, getString(R.string.state_loading), new int[] { 18, 4 });
    }

    private void initViews() {
        mobileInput = (EditText) findViewById(R.id.cet_num);
        smsCodeInput = (EditText) findViewById(R.id.cet_valinum);
        countdownButton = (Button) findViewById(R.id.btn_get_valinum);
        countdownButton.setOnClickListener(new UpdateBindMobileSendCodeClick(UpdateBindMobileActivity.this));
        findViewById(R.id.btn_submit).setOnClickListener(new UpdateBindMobileSubmitClick(UpdateBindMobileActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_bindphone_activity);
        setTitle(R.string.bind_new_mobile);
        initViews();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        switch (task.key) {
        // 获取短信验证码成功
        case GEN_SMS_CODE:
            startCountdown(60); // 开启读秒
            break;
        // 校验短信验证码正确，可继续绑定新手机
        case VERTIFY_SMS_CODE:
            requestBindMobile();
            break;
        // 绑定新手机成功，修改本地信息
        case BIND_MOBILE:
            BindMobileResponse res = (BindMobileResponse) response;

            // 修改本地保存用户数据
            UserVo userVo = BaseApplication.getContext().getUserVo();
            // The remembered login name switches to the new number only for users who log in by
            // mobile.
            if ("mobile".equals(PreferenceStore.getLoginWith())) {
                PreferenceStore.putLastLoginUsername(mobile);
            }
            // The encrypted form comes from the server and the plain form from the submitted
            // field; both are saved in the app context and in preferences under "userVO".
            userVo.encryptMobile = res.data.mobile;
            userVo.mobile = mobile;
            BaseApplication.getContext().setUserVo(userVo);
            PreferenceStore.getInstance().putPreferences("userVO", userVo, true);

            // Resets both screens' counts and removes both persisted timers, so a countdown from
            // either screen does not carry into a later change.
            CheckOldMobileActivity.timerNumber = 0;
            UpdateBindMobileActivity.timerNumber = 0;
            PreferenceStore.getInstance().removePreferences("timerData_updateMobile");
            PreferenceStore.getInstance().removePreferences("timerData_checkOld");

            Intent intent = new Intent();
            intent.putExtra("mobile", res.data.mobile);
            // The caller receives the encrypted number under the "mobile" extra.
            setResult(RESULT_OK, intent);

            ToastUtil.makeText(getApplicationContext(), getString(R.string.toast_mobile_update_success), Toast.LENGTH_SHORT).show();
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onNetError(NetworkTask task) {
        super.onNetError(task);
        if (task.key == ServiceMap.GEN_SMS_CODE) {
            // Re-enables the send-code button after a failed code request so the user can try
            // again.
            countdownButton.setEnabled(true);
        }
    }

    @Override
    public void onRequestEnd(NetworkTask task) {
        if (task.key == ServiceMap.GEN_SMS_CODE) {
            // Re-enables the send-code button whenever a code request ends, before the base class
            // finishes its end handling.
            countdownButton.setEnabled(true);
        }
        super.onRequestEnd(task);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtil.showInputPanel();
    }

    @Override
    protected String getTimerKey() {
        return "timerData_updateMobile";
    }

    @Override
    protected int getTimerNumber() {
        return timerNumber;
    }

    @Override
    public void setTimerNumber(int i) {
        timerNumber = i;
    }

    @Override
    protected String getRegetText() {
        return getString(R.string.get_smscode);
    }
}
