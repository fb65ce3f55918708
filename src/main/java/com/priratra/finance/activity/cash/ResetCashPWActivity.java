/*
 * Collects a new cash password. It reads the validCode extra, wires the new and confirm fields,
 * and leaves submission to ResetCashPWClickListener. When the RESET_CASH_PWD request succeeds, it
 * sets RESULT_OK, shows a long toast and finishes. The soft keyboard is shown on every start.
 */
package com.priratra.finance.activity.cash;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.ToastUtil;

public class ResetCashPWActivity extends BaseActivity {
    EditText         newPwdInput;
    EditText         confirmPwdInput;

    /**
     * Package-private, like both input fields, so other classes in this package can read them.
     */
    String           validCode;

    private void initViews() {
        newPwdInput = (EditText) findViewById(R.id.ciet_new_cash_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.ciet_new_cash_pwd_confirm);
        findViewById(R.id.btn_confirm).setOnClickListener(new ResetCashPWClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reset_cash_pw);
        setContentView(R.layout.activity_reset_cash_pw);
        validCode = getIntent().getStringExtra("validCode");
        initViews();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        // Other task keys fall through with no action.
        switch (task.key) {
        case RESET_CASH_PWD:
            setResult(RESULT_OK);
            ToastUtil.makeText(getApplicationContext(), getString(R.string.toast_reset_cash_pwd_success), Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the keyboard also appears when the user returns to this
        // screen.
        KeyboardUtil.showInputPanel();
    }
}
