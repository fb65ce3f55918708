/*
 * Lets the user type a new card mobile number for the QJ account passed in as an extra, and hands
 * it back to the caller as an activity result. initViews builds the tip from the last four digits
 * of the account's paymentNo and its bank name. The submit button is enabled only for 11-character
 * input, and submit returns the text under CARD_MOBILE and closes.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.R;
import com.priratra.finance.response.FundAccountsInfoResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PhoneUtils;

public class FundChangeMobileActivity extends BaseActivity {
    @Bind(R.id.top_tip)
    TextView tvTopTip;
    @Bind(R.id.edtMobile)
    EditText edtMobile;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.service_tel)
    TextView tvServiceTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_fund_fast_open_account_change_mobile));
        // setContentView must come before initViews, since ButterKnife.bind there looks up the
        // views in this layout.
        setContentView(R.layout.activity_fund_change_mobile);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Reads the extra that FundFastOpenAccountActivity puts under the same key before starting
        // this screen.
        FundAccountsInfoResponse.Data.Account account = (FundAccountsInfoResponse.Data.Account) getIntent().getSerializableExtra("QJ_ACCOUNT");
        String paymentNoEnd = null;
        try {
            // Takes the last four characters: "6222021234" has length 10, so substring(6) gives
            // "1234". A value shorter than four characters throws, and the early return leaves
            // both the tip and the service line unset.
            paymentNoEnd = account.paymentNo.substring(account.paymentNo.length() - 4);
        } catch (StringIndexOutOfBoundsException e) {
            return;
        }
        SpannableStringBuilder tip = new SpannableStringBuilder();
        tip.append("尾号");
        SpannableString paymentNo = new SpannableString(paymentNoEnd);
        paymentNo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, paymentNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.append(paymentNo);
        tip.append("的").append(account.bankName).append("银行卡绑定的手机号为");
        tvTopTip.setText(tip);

        tvServiceTel.setText(getString(R.string.service_tel_text, PhoneUtils.formatTelephoneNum(getString(R.string.tel_rrd_service_6600))));
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnTextChanged(R.id.edtMobile)
    void mobileEditorChange(CharSequence mobile) {
        // Enables submit only at exactly 11 characters, so 10 or 12 characters keep it disabled.
        btnSubmit.setEnabled(!TextUtils.isEmpty(mobile) && mobile.length() == 11);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        Intent intent = new Intent();
        // The caller reads this key in its onActivityResult and shows the number masked.
        intent.putExtra("CARD_MOBILE", edtMobile.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("All")
    @OnClick(R.id.service_tel)
    void callService() {
        PhoneUtils.showCallDialog(this, getString(R.string.tel_rrd_service_6600));
    }
}
