/*
 * Screen for buying into a product: it reads the amount limits and product id from the launching
 * intent, checks the typed amount locally, then runs a chain of server requests. The validate
 * response leads to a risk dialog or to payment; with a card and card info on file it requests an
 * SMS code, opens a confirm dialog with a resend countdown, and the final buy request carries the
 * token from that SMS response. Other payment cases open a separate pay screen, and an OK result
 * from it returns to the user's exchange list. Responses come back through onRequestSuccess by
 * service key, and the listener classes call back into the package-private methods.
 */
package com.priratra.finance.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ExchangeBuyParam;
import com.priratra.finance.param.ExchangeBuyValidateParam;
import com.priratra.finance.param.ExchangeSmsCodeParam;
import com.priratra.finance.response.ExchangeBuyValidateResponse;
import com.priratra.finance.response.ExchangeSmsCodeResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.ui.dialog.KQChargeDialog;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PhoneUtils;
import com.priratra.finance.utils.VerifyCodeCountDown;

public class ExchangeBuyActivity extends BaseActivity {
    /**
     * The limits stay as the intent's strings and are parsed again on every check.
     */
    private String startAmount;
    private String appendAmount;
    private String availableAmount;
    private String productId;
    private VerifyCodeCountDown smsCountDown;
    private String token;
    private ExchangeBuyValidateResponse validateResponse;

    String contractUrl;
    EditText joinMoneyInput;
    Button actionButton;
    /**
     * This class never assigns amount; the request methods send whatever value it holds.
     */
    int amount;

    /**
     * Checks run in order: empty, below the start amount, above what is left, then the step.
     * Example: start 1000, step 100, amount 1250 gives 250 % 100 = 50, so it is rejected; 1300
     * passes.
     */
    boolean isAmountValid(int amount) {
        if (amount == 0) {
            Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
        } else if (amount < Double.parseDouble(startAmount)) {
            Toast.makeText(this, "投资金额未达到起购金额", Toast.LENGTH_SHORT).show();
        } else if (amount > Double.parseDouble(availableAmount)) {
            Toast.makeText(this, "投资金额超过剩余可投资金额", Toast.LENGTH_SHORT).show();
        } else if ((amount - Double.parseDouble(startAmount))%Double.parseDouble(appendAmount) != 0) {
            Toast.makeText(this, "需为"+appendAmount+"元的整数倍", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    final void requestValidate() {
        ExchangeBuyValidateParam param = new ExchangeBuyValidateParam();
        param.amount = amount + "";
        param.productNo = productId;

        RequestSender.startRequest(param, ServiceMap.EXCHANGE_BUY_VALIDATE, this, new int[] {18});
    }

    /**
     * Bank code and card fields are copied from the validate response, together with the current
     * amount.
     */
    private void requestSmsCode(ExchangeBuyValidateResponse validateResponse) {
        ExchangeSmsCodeParam param = new ExchangeSmsCodeParam();
        param.bankCode = validateResponse.data.bankCode;
        param.amount = amount + "";
        param.bankCardCheck = validateResponse.data.bankCardCheck;
        param.bindCardType = validateResponse.data.bindCardType;

        RequestSender.startRequest(param, ServiceMap.EXCHANGE_SMSCODE, this, new int[] {18});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in goToPayment.
        if (resultCode == RESULT_OK && requestCode == 1) {
            backToExchangeList();
        }
    }

    final void goToPayment(ExchangeBuyValidateResponse validateResponse) {
        ExchangeBuyValidateResponse.Data payInfo = validateResponse.data;
        // Both card checks must pass before the SMS path; otherwise the flow leaves this screen.
        if (payInfo.hasCard() && payInfo.hasCardInfo()) {
            requestSmsCode(validateResponse);
        } else if ("PSBC".equals(payInfo.bankCode) && payInfo.bindCmbcCard()) {
            startActivity(new Intent(this, ExchangePayPsbcActivity.class));
        } else {
            Intent intent = new Intent(this, ExchangePayActivity.class);
            // Forwards the raw extras of this screen's own intent rather than the parsed fields;
            // PRODUCT_ID is passed on as PRODUCT_NO.
            intent.putExtra("StartAmount", getIntent().getStringExtra("StartAmount"));
            intent.putExtra("AppendAmount", getIntent().getStringExtra("AppendAmount"));
            intent.putExtra("AvailableAmount", getIntent().getStringExtra("AvailableAmount"));
            intent.putExtra("INITIAL_AMOUNT", amount + "");
            intent.putExtra("PRODUCT_NO", getIntent().getStringExtra("PRODUCT_ID"));
            intent.putExtra("PAY_INFO", payInfo);
            startActivityForResult(intent, 1);
        }
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        startAmount = intent.getStringExtra("StartAmount");
        appendAmount = intent.getStringExtra("AppendAmount");
        availableAmount = intent.getStringExtra("AvailableAmount");
        contractUrl = intent.getStringExtra("ContractUrl");
        productId = intent.getStringExtra("PRODUCT_ID");
    }

    void initViews() {
        joinMoneyInput = (EditText) findViewById(R.id.join_money);
        // The hint uses the integer part of the step, so "100.00" shows as 100.
        joinMoneyInput.setHint((int) Double.parseDouble(appendAmount) + "元整数倍");
        // Nine characters keep any typed whole number below 1,000,000,000, inside int range.
        joinMoneyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        ((TextView) findViewById(R.id.remain_amount_title))
                .setText("剩余可投资金额" + availableAmount + "元，");
        ((TextView) findViewById(R.id.remain_amount)).setText(startAmount + "元起投");

        TextView contracts = (TextView) findViewById(R.id.contracts);
        // Characters 0 to 2 are grey and 2 to 14 blue; the text is 14 characters long, so blue
        // runs to the end.
        SpannableString spannableString = new SpannableString("同意《产品合同书》及相关文件");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.middle_grey_v3_0)), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.dark_blue_v3_0)), 2, 14,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contracts.setText(spannableString);
        contracts.setOnClickListener(new ExchangeContractClickListener(this));

        ToggleButton contractAcceptIndicator = (ToggleButton) findViewById(R.id.contract_accept_indicator);
        contractAcceptIndicator.setOnCheckedChangeListener(new ExchangeBuyAgreementCheckListener(this));

        actionButton = (Button) findViewById(R.id.action);
        actionButton.setOnClickListener(new ExchangeBuyClickListener(this));
    }

    void handleValidateResult(ExchangeBuyValidateResponse validateResponse) {
        // A risk mismatch shows the warning dialog first, whose continue button leads on to
        // payment.
        if (!validateResponse.data.isRiskOk()) {
            showRiskDialog(validateResponse);
        } else {
            goToPayment(validateResponse);
        }
    }

    private void onSmsCodeReceived(ExchangeSmsCodeResponse gradeCodeRes) {
        // Saved so that requestBuy can send it with the final order.
        token = gradeCodeRes.data.token;
        // Uses the validateResponse field stored in onRequestSuccess; the countdown starts after
        // the dialog because showConfirmDialog is what creates it.
        showConfirmDialog(validateResponse, gradeCodeRes);
        smsCountDown.doCountDown();
    }

    private void showConfirmDialog(ExchangeBuyValidateResponse validateResponse, ExchangeSmsCodeResponse gradeCodeRes) {
        KQChargeDialog customDialog = new KQChargeDialog(this);
        customDialog.getRetrieveButton().setOnClickListener(new ExchangeBuyValidateClickListener(this, validateResponse));
        customDialog.setPositiveButton("确定", new ExchangeBuySmsConfirmListener(this, customDialog, validateResponse, gradeCodeRes));
        smsCountDown = new VerifyCodeCountDown(this, customDialog.getRetrieveButton());
        // The masked number is shown only when the response has a phone number.
        if (validateResponse.data.telephone != null) {
            customDialog.setEncryptPhoneNo(PhoneUtils.maskMobile(validateResponse.data.telephone));
        }
        customDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_buy);
        setTitle(R.string.exchange_join_title);
        loadIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown exists only after an SMS code has arrived.
        if (smsCountDown != null) {
            smsCountDown.recycle();
        }
    }

    /**
     * The token comes from the most recent SMS response and stays null if none arrived.
     */
    final void requestBuy(String bankCardCheck, String orderNo, String validCode) {
        ExchangeBuyParam param = new ExchangeBuyParam();
        param.amount = amount + "";
        param.bankCardCheck = bankCardCheck;
        param.orderNo = orderNo;
        param.productNo = productId;
        param.validCode = validCode;
        param.token = token;

        RequestSender.startRequest(param, ServiceMap.EXCHANGE_BUY, this, new int[]{18});
    }

    private void showRiskDialog(ExchangeBuyValidateResponse response) {
        CommonDialog customDialog = new CommonDialog(this, 302);
        customDialog.setTitle(R.string.notice_title);
        customDialog.setMessage(R.string.exchange_over_risk_level_tips);
        customDialog.setNegativeButton(R.string.cancel, new ExchangeBuyDismissListener(this));
        customDialog.setPositiveButton("继续购买", new ExchangeBuyValidateDismissListener(this, response));
        customDialog.show();
    }

    final void backToExchangeList() {
        // Closes this screen first, then opens the user's exchange list.
        finish();
        Intent userExchangeListIntent = new Intent(this, UserExchangeListActivity.class);
        startActivity(userExchangeListIntent);
    }

    private void showSuccessDialog() {
        CommonDialog customDialog = new CommonDialog(this, 305);
        customDialog.setTitle(R.string.notice_title);
        customDialog.setMessage(R.string.exchange_but_success);
        customDialog.setImageRes(R.drawable.minsheng_sdk_success);
        customDialog.setButtonView(R.layout.common_dialog_single_btn_footer);
        customDialog.setNegativeButton("我知道了", new ExchangeBuySuccessConfirmListener(this, customDialog));
        customDialog.show();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);
        switch (task.key) {

            case EXCHANGE_BUY_VALIDATE:
                // Kept in a field so onSmsCodeReceived can pass it to the confirm dialog later.
                validateResponse = (ExchangeBuyValidateResponse) task.response;
                handleValidateResult(validateResponse);
                break;
            case EXCHANGE_SMSCODE:
                onSmsCodeReceived((ExchangeSmsCodeResponse) task.response);
                break;
            case EXCHANGE_BUY:
                showSuccessDialog();
                break;
        }
    }

}
