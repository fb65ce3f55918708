/*
 * Second step of a KQ charge with a card: it shows card, bank, name and ID number taken from
 * intent extras, asks for a phone number, and fetches an SMS code through KQ_DYN_NUM. A status "0"
 * reply is kept in dynNumResponse and starts the resend countdown. It also lets the next button
 * enable once a code is typed. Next sends the reference number and token from that reply, plus the
 * SMS code and intent extras, to the base class charge manager, whose callbacks show the outcome.
 */
package com.priratra.finance.activity.charge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.KQDynNumParam;
import com.priratra.finance.response.KQDynNumResponse;
import com.priratra.finance.response.PayInfoResponse;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.VerifyCodeCountDown;

public class KQChargeBindCardActivity extends KQChargeActivityBase {
     private VerifyCodeCountDown countDownHelper;
     /**
      * Null until a status "0" verify code reply arrives. requestKQPay reads its data, and
      * updateNextButton enables next only once it is set.
      */
     private KQDynNumResponse dynNumResponse;

     @Bind(R.id.retrieveVerifyCode) TextView tvRetrieveVerifyCode;
     @Bind(R.id.tvCard) TextView tvCard;
     @Bind(R.id.tvBank) TextView tvBank;
     @Bind(R.id.tvName) TextView tvName;
     @Bind(R.id.tvIdNo) TextView tvIdNo;
     @Bind(R.id.edtMobile) EditText edtMobile;
     @Bind(R.id.edtSmsCode) EditText edtSMSCode;
     @Bind(R.id.next) Button btnNext;

     @OnTextChanged(R.id.edtSmsCode) 
     public void updateNextButton() {
         // For example, a typed code with no verify reply yet keeps next disabled, while a status
         // "0" reply plus any typed code enables it.
         btnNext.setEnabled(!TextUtils.isEmpty(edtSMSCode.getText()) && dynNumResponse != null);
     }

     @OnClick(R.id.retrieveVerifyCode)
     void  requestDymNum() {
         String mobile = edtMobile.getText().toString();
         if (isMobileValid(mobile)) {
             KQDynNumParam dynNumberParam = new KQDynNumParam();
             // Amount, full card number and bank id come from the launching intent, and payBatch
             // is fixed to "1". The reply is handled in onRequestSuccess.
             dynNumberParam.amount = getIntent().getStringExtra("AMOUNT");
             dynNumberParam.pan = getIntent().getStringExtra("FULL_CARD_NO");
             dynNumberParam.phoneNo = mobile;
             dynNumberParam.payBatch = "1";
             dynNumberParam.bankId = getIntent().getStringExtra("BANK_ID");
             RequestSender.startRequest(dynNumberParam, ServiceMap.KQ_DYN_NUM, KQChargeBindCardActivity.this, new int[]{4, 18});
         }
     }

     @OnClick(R.id.next)
     void requestKQPay() {
        String mobile = edtMobile.getText().toString();
        if (isMobileValid(mobile)) {
            // The mobile is read and checked again here rather than reused from the code request.
            // The reference number and token must come from the stored reply.
            chargeController.requestKQCharge(dynNumResponse.data.externalRefNumber,
                            getIntent().getStringExtra("AMOUNT"), 
                            getIntent().getStringExtra("FULL_CARD_NO"), 
                            mobile, 
                            dynNumResponse.data.token, 
                            edtSMSCode.getText().toString(), 
                            getIntent().getStringExtra("BANK_ID"));  
       }
     }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setTitle(R.string.charge);
         setContentView(R.layout.activity_kq_charge_bind_card);
         // ButterKnife.bind has to run before initViews, which reads the bound views.
         ButterKnife.bind(this);
         initViews();
         // No request is needed to show this form, so the blank cover is lifted at once.
         hideBlankCover();
     }
     
     @Override
     protected void onDestroy() {
          super.onDestroy();
          // The countdown helper is only created in initViews, so this check covers a destroy that
          // happens before it exists.
          if (countDownHelper != null) {
              countDownHelper.recycle();
          }
     }
     
     @Override
     public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);
        switch (task.key) {
           case KQ_DYN_NUM:
               KQDynNumResponse dynNumResponse = (KQDynNumResponse) task.response;
               handleDynNumResponse(dynNumResponse);
               break;
        }
     }
     
     private void initViews() {
        countDownHelper = new VerifyCodeCountDown(this, tvRetrieveVerifyCode);
        // USER_INFO is read as a serializable extra, and its name and ID fields fill two of the
        // views.
        PayInfoResponse.Data.UserInfo userInfo = (PayInfoResponse.Data.UserInfo) getIntent().getSerializableExtra("USER_INFO"); 
        tvCard.setText(getIntent().getStringExtra("SHOWN_CARD_NO"));
        tvBank.setText(getIntent().getStringExtra("BANK_NAME"));
        tvName.setText(userInfo.encryptUserName);
        tvIdNo.setText(userInfo.encryptIdNo);
     }

    private boolean isMobileValid(String mobile) {
        // Only emptiness and a minimum length of 11 are checked, and digits are not. For example,
        // "12345" is rejected with a toast, while "12345678901" passes.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtil.makeText(this, R.string.plz_input_mobile, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    void handleDynNumResponse(KQDynNumResponse response) {
        KQDynNumResponse.Data data = response.data;
        // Any status other than "0" shows an alert with the reply's error message. It leaves the
        // earlier stored reply and the button state unchanged.
        if ("0".equals(data.status)) {
            dynNumResponse = response;
            updateNextButton();
            countDownHelper.doCountDown();
        } else {
            showAlertDialog(R.string.notice_title, data.errorMessage);
        }
    }
}
