/*
 * Runs the fast fund-account opening flow. onCreate binds views, builds the contract links and
 * requests the accounts info, whose reply fills the top tip with the QJ account's mobile. The user
 * can switch numbers on FundChangeMobileActivity, which comes back through onActivityResult under
 * request code 150, then asks for an SMS code and submits it with the stored mobile.
 * updateSubmitButton keeps the submit button in step with the contract checkbox and the code
 * field. A successful FUND_OPEN_ACCOUNT reply marks the user as opened, saves the user and closes
 * with RESULT_OK.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundAccountsInfoParam;
import com.priratra.finance.param.FundOpenAccountParam;
import com.priratra.finance.param.FundOpenAccountVerifyParam;
import com.priratra.finance.response.ContractItem;
import com.priratra.finance.response.FundAccountsInfoResponse;
import com.priratra.finance.utils.ContractTextUtils;
import com.priratra.finance.utils.PhoneUtils;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.VerifyCodeCountDown;

public class FundFastOpenAccountActivity extends BlankIfRequestFailActivity {
    @Bind(R.id.top_tip)
    TextView tvTopTip;
    @Bind(R.id.edtSmsCode)
    EditText edtSmsCode;
    @Bind(R.id.gen_smscode)
    TextView tvGenSmsCode;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.contract_accept_indicator)
    Checkable cbContract;
    @Bind(R.id.contracts)
    TextView tvContract;
    /**
     * Drives the resend countdown on tvGenSmsCode; it is created in initViews and started only
     * when a code request succeeds.
     */
    private VerifyCodeCountDown smsCountDown;

    /**
     * the global toast
     */
    private Toast toast;
    /**
     * The full, unmasked number from the change-mobile screen. It is set only in showMaskedMobile
     * and sent as-is with both the code request and the submit.
     */
    private String mobile;
    /**
     * Stored from the accounts-info reply and passed as the QJ_ACCOUNT extra to the change-mobile
     * screen.
     */
    private FundAccountsInfoResponse.Data.Account qjAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_fast_open_account);
        // Puts the change-mobile label on the title bar's right button, whose click is handled in
        // onRightButtonClick.
        setTitleBarRight(R.string.title_fund_fast_open_account, R.string.title_fund_fast_open_account_change_mobile, getResources().getColor(android.R.color.white));
        showRight();
        initViews();
        RequestSender.startRequest(new FundAccountsInfoParam(), ServiceMap.FUND_ACCOUNTS_INFO, this, new int[]{18, 4});
    }

    private void handleAccountsInfo(FundAccountsInfoResponse response) {
        this.qjAccount = response.data.getQJAccount();
        // Without a QJ account the tip keeps its layout text and hideBlankCover is not called.
        if (qjAccount != null) {
            tvTopTip.setText(getString(R.string.fund_fast_open_account_top_tip, qjAccount.mobile));
            hideBlankCover();
        }
    }

    private void initViews() {
        // One toast is reused through setText, so a new message replaces the one on screen instead
        // of queueing behind it.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since tvGenSmsCode is null before binding.
        smsCountDown = new VerifyCodeCountDown(this, tvGenSmsCode);

        SpannableStringBuilder contracts = new SpannableStringBuilder();
        final ContractItem remoteService = new ContractItem(getString(R.string.fund_open_account_remote_service_contract), ServerUrls.getWholeUrl("/n/mo/agreement/fund/elec_trade.html", true));
        final ContractItem openAccount = new ContractItem(getString(R.string.fund_open_account_user_notice), ServerUrls.getWholeUrl("/n/mo/agreement/user/user_notice.html", true));
        SpannableStringBuilder remoteServiceContract = ContractTextUtils.makeContractText(remoteService, getResources().getColor(R.color.dark_blue_v3_0));
        SpannableStringBuilder openAccountContract = ContractTextUtils.makeContractText(openAccount, getResources().getColor(R.color.dark_blue_v3_0));
        contracts.append(remoteServiceContract).append("\n").append(openAccountContract);
        tvContract.setText(contracts);
        // Without a LinkMovementMethod the links in the contract text would not react to taps.
        tvContract.setMovementMethod(new LinkMovementMethod());
    }

    void updateSubmitButton() {
        // Both conditions must hold. Checking the box with an empty code, or typing a code with
        // the box unchecked, leaves the button disabled.
        btnSubmit.setEnabled((cbContract.isChecked() && !TextUtils.isEmpty(edtSmsCode.getText())));
    }

    void showMaskedMobile(String mobile) {
        // A null number, as when the result carried no CARD_MOBILE, changes neither the field nor
        // the tip.
        if (mobile != null) {
            String maskedMobile = PhoneUtils.maskMobile(mobile);
            this.mobile = mobile;
            tvTopTip.setText(getString(R.string.fund_fast_open_account_top_tip, maskedMobile));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnTextChanged(value = R.id.edtSmsCode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onSmsCodeEditorChange() {
        updateSubmitButton();
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnCheckedChanged(value = R.id.contract_accept_indicator)
    void onContractChecked(Checkable checkable, boolean checked) {
        updateSubmitButton();
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(value = R.id.btn_submit)
    void onSubmit() {
        if (TextUtils.isEmpty(edtSmsCode.getText())) {
            toast.setText("请输入短信校验码");
            toast.show();
        } else {
            FundOpenAccountParam param = new FundOpenAccountParam();
            param.mobile = mobile;
            param.verifyCode = edtSmsCode.getText().toString();
            RequestSender.startRequest(param, ServiceMap.FUND_OPEN_ACCOUNT, this, new int[]{18, 4});
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(value = R.id.gen_smscode)
    void requestGenSmsCode() {
        FundOpenAccountVerifyParam param = new FundOpenAccountVerifyParam();
        param.mobile = mobile;
        // Success comes back as FUND_OPEN_ACCOUNT_VERIFY, which shows a toast and starts the
        // countdown.
        RequestSender.startRequest(param, ServiceMap.FUND_OPEN_ACCOUNT_VERIFY, this, new int[]{18, 4});
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        Intent intent = new Intent(this, FundChangeMobileActivity.class);
        intent.putExtra("QJ_ACCOUNT", qjAccount);
        // Request code 150 is the one onActivityResult checks before reading CARD_MOBILE.
        startActivityForResult(intent, 150);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 150:
                if (resultCode == RESULT_OK) {
                    String mobile = data.getStringExtra("CARD_MOBILE");
                    showMaskedMobile(mobile);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(NetworkTask result) {
        // Unlike FundCardActivity, here the superclass sees the result before this activity
        // handles it.
        super.onRequestSuccess(result);
        switch (result.key) {
            case FUND_ACCOUNTS_INFO:
                handleAccountsInfo((FundAccountsInfoResponse) result.response);
                break;

            case FUND_OPEN_ACCOUNT_VERIFY:
                toast.setText("验证码已发送");
                toast.show();
                smsCountDown.doCountDown();
                break;

            case FUND_OPEN_ACCOUNT:
                toast.setText("验证成功");
                toast.show();
                BaseApplication application = (BaseApplication) getApplication();
                UserVo user = application.getUserVo();
                // The flag is changed on the in-memory UserVo and then stored through
                // PreferenceStore, so the opened state is kept beyond this screen.
                user.isOpenYM = "1";
                PreferenceStore.putUserVo(user);
                // RESULT_OK tells the launching screen that the account was opened.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null if onCreate did not get as far as initViews.
        if(smsCountDown!=null){
            smsCountDown.recycle();
        }
    }
}
