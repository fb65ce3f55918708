/*
 * Collects the user's real name and ID card number for identity verification. When the IDCARD_AUTH
 * request succeeds, it copies the verified details into the cached UserVo, stores it and returns
 * the ID number to the caller. progressDialog2 is closed for that request on success, on request
 * end and on network error, and each close first checks that the dialog is still showing.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.IdcardAuthResponse;
import com.priratra.finance.ui.dialog.LoadingDialog;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;

public class IdCardAuthActivity extends BaseActivity {

    /**
     * 用户真实姓名的输入组件
     */
    EditText nameInput;

    /**
     * 用户身份证号码的输入组件
     */
    EditText idCardInput;
    
    /**
     * 调用api进行身份认证时的进度弹出框
     */
    LoadingDialog progressDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_auth_activity);
        setTitle(getString(R.string.id_auth));
        nameInput = (EditText) findViewById(R.id.ciet_name);
        idCardInput = (EditText) findViewById(R.id.ciet_idcard);
        // Caps input at 16 characters for the name and 18 for the ID number; each setFilters call
        // replaces any filters the views already had.
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        idCardInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
        findViewById(R.id.btn_submit).setOnClickListener(new IdCardAuthClick(this));
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        // 请求成功后调用api进行身份认证时隐藏进度框
        if (task.key == ServiceMap.IDCARD_AUTH && progressDialog2 != null
                && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        // Only IDCARD_AUTH is handled; other keys are ignored.
        switch (task.key) {
        case IDCARD_AUTH:
            handleAuthSuccess((IdcardAuthResponse) response);
            break;
        }
    }

    @Override
    public void onRequestEnd(NetworkTask task) {
        // Repeats the same guarded close, so whichever callback runs first closes the dialog and
        // the later ones find it no longer showing.
        if (task.key == ServiceMap.IDCARD_AUTH && progressDialog2 != null
                && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        super.onRequestEnd(task);
    }

    @Override
    public void onNetError(NetworkTask task) {
        if (task.key == ServiceMap.IDCARD_AUTH && progressDialog2 != null
                && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        super.onNetError(task);
    }

    /**
     * 身份认证成功后处理
     * 
     * @param response 服务端返回的结果
     */
    private void handleAuthSuccess(IdcardAuthResponse response) {
        UserVo userVo = BaseApplication.getContext().getUserVo();

        Intent data = new Intent();
        data.putExtra("idcard", response.data.idCard);
        // Checked before isAllPassed is overwritten below, so the flag marks only the request that
        // moves the user to all-passed for the first time.
        if ("1".equals(response.data.isAllPassed) && !"1".equals(userVo.isAllPassed)) {
            data.putExtra("extraFirstAllPass", true);
        }

        // Birth and gender come from the server response, not from anything the user typed.
        userVo.birth = response.data.birth;
        userVo.gender = response.data.gender;
        userVo.isAllPassed = response.data.isAllPassed;
        userVo.isIdPassed = "1";
        userVo.encryptIdCard = response.data.idCard;
        userVo.encryptRealName = response.data.encryptRealName;
        BaseApplication.getContext().setUserVo(userVo);
        // Saved under the "userVO" key, the same one BindMobileActivity writes.
        PreferenceStore.getInstance().putPreferences("userVO", userVo, true);
        setResult(RESULT_OK, data);
        finish();
        ToastUtil.makeText(this,
                this.getString(R.string.toast_id_auth_success), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtil.showInputPanel();
    }
}
