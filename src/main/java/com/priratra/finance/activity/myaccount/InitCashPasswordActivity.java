/*
 * Lets the user set an initial cash password and, once the server confirms it, updates the cached
 * user and returns to the caller. initViews binds the two password fields and passes this activity
 * to an InitCashPasswordClick listener on the confirm button. A successful INIT_CASH_PWD request
 * then goes to handleInitResult, which updates the in-memory user, persists it and finishes with
 * RESULT_OK.
 */
package com.priratra.finance.activity.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.InitCashPwdResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;

public class InitCashPasswordActivity extends BaseActivity {
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * reach both inputs.
     */
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    
    private void initViews() {
        newPasswordInput = (EditText)this.findViewById(R.id.ciet_cash_pwd);
        confirmPasswordInput = (EditText)this.findViewById(R.id.ciet_cash_pwd_confirm);
       
        Button confirmButton = (Button)findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new InitCashPasswordClick(this));
    }

    private void handleInitResult(InitCashPwdResponse response) {
        UserVo user = BaseApplication.getContext().getUserVo();
        Intent intent = null;
        // The first-all-pass flag is worked out before user.isAllPassed is overwritten below. It
        // is set only when the server now reports "1" and the cached user did not; otherwise the
        // result carries a null intent.
        if("1".equals(response.data.isAllPassed) && !"1".equals(user.isAllPassed)) {
            intent = new Intent();
            intent.putExtra("extraFirstAllPass", true);
        }
        user.isAllPassed = response.data.isAllPassed;
        // The cash password is marked as passed whatever isAllPassed value the server returned.
        user.isCashPasswordPassed = "1";
        BaseApplication.getContext().setUserVo(user);
        PreferenceStore ps = PreferenceStore.getInstance();
        // Saves the same UserVo under "userVO" so the updated flags outlast the in-memory copy
        // held by BaseApplication.
        ps.putPreferences("userVO", user, true);
        setResult(Activity.RESULT_OK, intent);
        ToastUtil.makeText(this, R.string.toast_init_cash_pwd_success, Toast.LENGTH_LONG)
                .show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.cash_pwd);
        setContentView(R.layout.init_cashpwd_activity);
        initViews();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        // Other task keys are ignored, and the base onRequestSuccess is not called for any key.
        switch (task.key) {
        case INIT_CASH_PWD:
            handleInitResult((InitCashPwdResponse)response);
            break;
        default:
            break;
        }
    }
    
    /**
	 * 开启键盘
	 */
	@Override
	protected void onStart() {
		super.onStart();
		KeyboardUtil.showInputPanel();
	}
    

}
