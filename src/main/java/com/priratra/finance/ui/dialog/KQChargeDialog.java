/*
 * An SMS verification-code dialog on CommonDialog type 304, which has a body and two buttons but
 * no title. The constructor replaces that body with the charge layout before binding, so
 * ButterKnife finds the views it needs. Callers fill in the message, reach the retrieve-code view
 * to attach their own handling, and read the typed code.
 */
package com.priratra.finance.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;

/**
 * 快钱充值短信校验Dialog
 */
public class KQChargeDialog extends CommonDialog {

    @Bind(R.id.tvMessage)
    TextView tvMessage;

    @Bind(R.id.edtVerifyCode)
    EditText edtVerifyCode;

    @Bind(R.id.tvRetrieveVerifyCode)
    TextView tvRetrieveVerifyCode;

    public KQChargeDialog(Context context) {
        super(context, 304);
        setBodyView(R.layout.dialog_body_kq_charge);
        ButterKnife.bind(this);
        setBackground(R.drawable.dialog_bg_white);
    }

    public void setEncryptPhoneNo(String encryptPhoneNo) {

        // The phone-number text is passed as the format argument of the message string resource.
        tvMessage.setText(getContext().getString(R.string.kq_charge_dialog_message, encryptPhoneNo));
    }

    public TextView getRetrieveButton() {

        return tvRetrieveVerifyCode;
    }

    public String getInputVerifyCode() {

        // An empty field gives null rather than an empty string, so callers check for null before
        // submitting.
        return TextUtils.isEmpty(edtVerifyCode.getText()) ? null : edtVerifyCode.getText().toString();
    }
}
