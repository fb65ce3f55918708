/*
 * Second step of adding a card: the user types the SMS code triggered by the previous screen's
 * card authorization and submits it for verification. cardNo, phoneNo and a CardAuthResponse
 * arrive as intent extras. The response's bankId, token and externalRefNumber go into the verify
 * request. A resend issues a new CARD_AUTH request, and its response replaces the stored one. A
 * successful verify shows a centred toast and schedules PayAddCardConfirmRunnable two seconds
 * later. The countdown button behaviour comes from VerifyCodeActivity.
 */
package com.priratra.finance.activity.cash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.VerifyCodeActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CardAuthParam;
import com.priratra.finance.param.CardAuthVerifyParam;
import com.priratra.finance.response.CardAuthResponse;
import com.priratra.finance.utils.EditTextWatcher;
import com.priratra.finance.utils.NextButtonUpdater;

public class PayAddCardConfirmActivity extends VerifyCodeActivity implements NextButtonUpdater {
    private EditText smsCodeInput;
    private Button nextButton;
    /**
     * The latest authorization result. It must be non-null before either request is sent, since
     * both read its data.
     */
    private CardAuthResponse cardAuthResponse;
    /**
     * Written by setTimerNumber and read back through getTimerNumber.
     */
    private int timerNumber;

    private void initViews() {
        countdownButton = (TextView) findViewById(R.id.gen_smscode);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        countdownButton.setOnClickListener(this);

        smsCodeInput = (EditText) findViewById(R.id.edtSmsCode);
        // The watcher receives this activity as its NextButtonUpdater; updateNextButton enables
        // the next button only while the code field is non-empty.
        smsCodeInput.addTextChangedListener(new EditTextWatcher(this));
        TextView tips = (TextView) findViewById(R.id.tvTips);
        String mobileNumber = getIntent().getStringExtra("phoneNo");
        // Masks the middle digits, so "12345678901" shows as "123****8901". phoneNo must have at
        // least 7 characters; the info screen only sends 11-character numbers.
        tips.setText(getString(R.string.kq_charge_sms_code_tips,
                mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7)));
    }

    /**
     * The token and reference number come from the most recent CARD_AUTH response, so after a
     * resend the verify uses the new values.
     */
    private void verifySmsCode(String validCode) {
        CardAuthVerifyParam param = new CardAuthVerifyParam();
        param.bankId = cardAuthResponse.data.bankId;
        param.cardNo = getIntent().getStringExtra("cardNo");
        param.token = cardAuthResponse.data.token;
        param.validCode = validCode;
        param.externalRefNum = cardAuthResponse.data.externalRefNumber;
        param.phoneNo = getIntent().getStringExtra("phoneNo");
        RequestSender.startRequest(param, ServiceMap.QUERY_CARD_VERIFY, this,
                new int[] { 18, 4 });
    }

    private void requestSmsCode() {
        CardAuthParam param = new CardAuthParam();
        param.bankId = cardAuthResponse.data.bankId;
        param.cardNo = getIntent().getStringExtra("cardNo");
        param.phoneNo = getIntent().getStringExtra("phoneNo");
        RequestSender.startRequest(param, ServiceMap.CARD_AUTH, this,
                new int[] { 18, 4 });
        // The countdown restarts at 60 as soon as the request is sent, not when it succeeds.
        startCountdown(60);
    }

    private void showSuccessToast() {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = View.inflate(this, R.layout.toast_add_card_succ, null);
        toast.setView(toastView);
        TextView text = (TextView) toastView.findViewById(R.id.tv_notice);
        text.setText(getString(R.string.addcard_success));
        toast.show();
        // After 2000 ms, PayAddCardConfirmRunnable runs with this activity while the toast is on
        // screen.
        new Handler().postDelayed(new PayAddCardConfirmRunnable(this), 2000);
    }

    @Override
    protected String getTimerKey() {
        // Key under which the base class tracks this screen's timer.
        return "timerData_pay_addcard_confirm";
    }

    @Override
    protected int getTimerNumber() {
        return timerNumber;
    }

    @Override
    protected String getRegetText() {
        return getString(R.string.get_smscode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.next:
            String validCode = smsCodeInput.getEditableText().toString();
            // An empty code is ignored without feedback; updateNextButton normally keeps the
            // button disabled in that case.
            if (!TextUtils.isEmpty(validCode)) {
                verifySmsCode(validCode);
            }
            break;
        case R.id.gen_smscode:
            requestSmsCode();
            break;
        }
    }

    final void backToMyCard() {
        Intent intent = new Intent(this, MyCardActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MyCardActivity is already in the task, the activities
        // above it, including this one, are finished and it comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.addcard);
        setContentView(R.layout.activity_pay_addcard_confirm);

        cardAuthResponse = (CardAuthResponse) getIntent().getSerializableExtra("response");
        initViews();
        // The first SMS was triggered by the info screen's CARD_AUTH request, so the countdown
        // starts at once without sending a new request.
        startCountdown(60);
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);
        switch (task.key) {
        case QUERY_CARD_VERIFY:
            showSuccessToast();
            break;
        case CARD_AUTH:
            // Replaces the stored response so that the next verifySmsCode uses the new token and
            // reference number.
            cardAuthResponse = (CardAuthResponse) task.response;
            break;
        }
    }

    @Override
    public void updateNextButton() {
        if (TextUtils.isEmpty(smsCodeInput.getText())) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void setTimerNumber(int timerNumber) {
        this.timerNumber = timerNumber;
    }
}
