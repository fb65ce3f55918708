/*
 * Checks the user's currently bound mobile number by SMS before letting them bind a new one. A
 * successful code request starts a 60-second countdown, and a successful code check sends only the
 * code to CHECK_OLD_MOBILE. When that succeeds, UpdateBindMobileActivity is opened for a result,
 * and an OK result from it is passed straight back to this screen's caller. The countdown seconds
 * live in the static timerNumber, so they are not tied to a single instance.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CheckOldMobileParam;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.KeyboardUtil;

public class CheckOldMobileActivity extends VerifyCodeActivity {

    /**
     * 短信验证码输入组件
     */
    EditText valiCodeInput;

    /**
     * 倒计时剩余的秒数，用于恢复倒计时
     */
    public static int timerNumber;
    /**
     * Next-step button; initViews assigns it and setListeners gives it its listener.
     */
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.update_mobile));
        // initViews must run before setListeners, because setListeners sets listeners on buttons
        // that initViews assigns.
        setContentView(R.layout.update_mobile_activity);
        initViews();
        setListeners();
        restoreCountdown();
    }

    @Override
    protected String getTimerKey() {
        return "timerData_checkOld";
    }

    @Override
    protected int getTimerNumber() {
        return timerNumber;
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        TextView mobileInput = (TextView) findViewById(R.id.tv_mobile);
        valiCodeInput = (EditText) findViewById(R.id.cet_valinum);
        countdownButton = (Button) findViewById(R.id.tv_get_valinum);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        // Shows the number from the cached user; when it is empty or null, the view keeps the text
        // from the layout.
        String mobile = BaseApplication.getContext().getUserVo().encryptMobile;
        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(mobile);
        }
    }

    /**
     * 设置点击事件
     */
    private void setListeners() {
        countdownButton.setOnClickListener(new CheckOldMobileSendCodeClick(this));
        nextButton.setOnClickListener(new CheckOldMobileSubmitClick(this));
    }

    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
        case GEN_SMS_CODE:
            startCountdown(60);
            break;
        case VERTIFY_SMS_CODE:
            requestCheckOldMobile();
            break;
        case CHECK_OLD_MOBILE:
            // Request code 200 must match the case checked in onActivityResult.
            IntentNavigator.startActivityForResult(this, UpdateBindMobileActivity.class,
                    200);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 200:
            // A cancelled or failed update leaves this screen open; an OK result forwards the new
            // screen's data Intent unchanged and closes this one.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
            break;
        default:
            break;
        }
    }
    /**
     * 检查验证码成功后发起校验原手机号码请求
     */
    private void requestCheckOldMobile() {
        // No number is sent, only the code the user typed.
        CheckOldMobileParam param = new CheckOldMobileParam();
        String code = valiCodeInput.getText().toString();
        param.smscode = code;
        RequestSender.startRequest(param, ServiceMap.CHECK_OLD_MOBILE, this,
                getString(R.string.state_loading), new int[]{18, 4});
    }

    @Override
    protected String getRegetText() {
        return getString(R.string.get_smscode);
    }

    @Override
    public void setTimerNumber(int number) {
        // Stores the remaining seconds in the static field, which all instances of this screen
        // share and getTimerNumber reads back.
        timerNumber = number;
    };

    /**
     * 网络异常处理
     */
    public void onNetError(NetworkTask task) {
        super.onNetError(task);
        // Only a failed code request turns the button back on, so the user can try again.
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
    protected void onStart() {
        super.onStart();
        KeyboardUtil.showInputPanel();
    }
}
