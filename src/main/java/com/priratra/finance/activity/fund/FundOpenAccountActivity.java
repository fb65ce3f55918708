/*
 * Collects a bank, card number, mobile number and SMS code to open a fund account, with the user's
 * real name and ID card taken from the application's UserVo. Tapping the bank name requests the
 * bank list, and a non-empty response fills a picker dialog. The SMS button checks bank, card and
 * mobile, then sends a verify request whose success stores a timestamp in openAccountState and
 * starts the base class countdown. Submit checks all four inputs, including that stored timestamp,
 * so a verify request must succeed first. On success it updates and saves the user's flags, may
 * open the risk test and finishes with RESULT_OK.
 */
package com.priratra.finance.activity.fund;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.VerifyCodeActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundBankListParam;
import com.priratra.finance.param.FundOpenAccountParam;
import com.priratra.finance.param.FundOpenAccountVerifyParam;
import com.priratra.finance.response.ContractItem;
import com.priratra.finance.response.FundBankListResponse;
import com.priratra.finance.response.FundOpenAccountVerifyResponse;
import com.priratra.finance.response.FundOpenResponse;
import com.priratra.finance.ui.BankPickerAdapter;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ContractTextUtils;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.SpacedDigitTextWatcher;

import io.card.payment.CreditCard;

import java.util.ArrayList;

public class FundOpenAccountActivity extends VerifyCodeActivity {
    /**
     * The adapter and dialog are created in initViews and refilled on every bank-list response.
     */
    BankPickerAdapter bankPickerAdapter;
    Dialog bankPickerDialog;
    /**
     * Holds the chosen bank and the verify timestamp shared by validateInput and both request
     * builders.
     */
    OpenAccountState openAccountState = new OpenAccountState();

    @Bind(R.id.card_owner)
    TextView tvCardOwner;
    @Bind(R.id.tvIdCardNo)
    TextView tvIdCard;
    @Bind(R.id.tvBankName)
    TextView tvBankName;
    @Bind(R.id.tvCardNo)
    EditText edtCardNo;
    @Bind(R.id.edtMobile)
    EditText edtMobileNo;
    @Bind(R.id.edtSmsCode)
    EditText edtSmsCode;

    @Bind(R.id.contracts)
    TextView tvContract;
    @Bind(R.id.contract_accept_indicator)
    ToggleButton tbContract;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * One reused toast, so each new message replaces the text of the last instead of stacking up
     * toasts.
     */
    Toast toast;

    /**
     * Set through setTimerNumber and returned to the base class by getTimerNumber.
     */
    int timerNumber;

    private void initViews() {
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);

        // Assigned by hand because the base class's countdownButton is not a ButterKnife field.
        countdownButton = (TextView) findViewById(R.id.gen_smscode);

        // The bound fields are null until this call, so it must come before any use of them below.
        ButterKnife.bind(this);

        tvCardOwner.setText(((BaseApplication) getApplication()).getUserVo().encryptRealName);
        tvIdCard.setText(((BaseApplication) getApplication()).getUserVo().encryptIdCard);

        bankPickerDialog = new Dialog(this, R.style.dialog_common);
        bankPickerDialog.setContentView(View.inflate(this, R.layout.dialog_bank_picker, null));
        ListView bankPickerList = (ListView) bankPickerDialog.findViewById(R.id.bank_picker_list);
        bankPickerAdapter = new BankPickerAdapter(this);
        bankPickerList.setAdapter(bankPickerAdapter);
        bankPickerList.setOnItemClickListener(new BankSelectListener(this));

        // Any spaces in the card field are removed with replaceAll before the number is sent in
        // either request.
        edtCardNo.addTextChangedListener(new SpacedDigitTextWatcher());

        // The checked-change listener fires only on a change, so this call matches the submit
        // button to the toggle's starting state.
        onContractChecked(tbContract.isChecked());
        SpannableStringBuilder contractText = new SpannableStringBuilder();
        ContractItem remoteServiceContract = new ContractItem(
                getString(R.string.fund_open_account_remote_service_contract),
                ServerUrls.getWholeUrl("/n/mo/agreement/fund/elec_trade.html", true));
        ContractItem userNoticeContract = new ContractItem(
                getString(R.string.fund_open_account_user_notice),
                ServerUrls.getWholeUrl("/n/mo/agreement/user/user_notice.html", true));
        SpannableStringBuilder remoteServiceContractText =
                ContractTextUtils.makeContractText(remoteServiceContract, getResources()
                        .getColor(R.color.dark_blue_v3_0));
        SpannableStringBuilder userNoticeContractText = ContractTextUtils.makeContractText(
                userNoticeContract, getResources().getColor(R.color.dark_blue_v3_0));
        contractText.append(remoteServiceContractText).append("\n").append(userNoticeContractText);

        tvContract.setText(contractText);
        // Without a movement method the link spans in the contract text would not respond to taps.
        tvContract.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    protected String getTimerKey() {
        return "timerDataOpenAccount";// 标记
    }

    @Override
    protected int getTimerNumber() {
        return timerNumber;
    }

    @Override
    protected String getRegetText() {
        return getString(R.string.get_smscode);
    }

    private void showBankList(ArrayList<FundBankListResponse.FundBankVo> bankList) {
        // A null or empty list shows nothing and gives the user no message.
        if (bankList != null && bankList.size() > 0) {
            bankPickerAdapter.setBankList(bankList);
            bankPickerDialog.show();
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false, so only
     * one message appears at a time. For example, validateInput(true, true, true, false) with a
     * bank chosen, a card number typed and an empty mobile field shows the mobile prompt and
     * returns false. When smsCodeRequired is set, a missing timestamp is reported before an empty
     * code field, even if the user has typed a code.
     */
    boolean validateInput(boolean bankNameRequired, boolean cardNoRequired,
            boolean mobileNoRequired, boolean smsCodeRequired) {
        if (bankNameRequired && openAccountState.getFundBankVo() == null) {
            toast.setText("请选择银行");
            toast.show();
        } else if (cardNoRequired && TextUtils.isEmpty(edtCardNo.getText())) {
            toast.setText("请输入银行卡号");
            toast.show();
        } else if (mobileNoRequired && TextUtils.isEmpty(edtMobileNo.getText())) {
            toast.setText("请输入手机号");
            toast.show();
        } else if (smsCodeRequired) {
            // The timestamp is only set when a verify response arrives, so null means no code
            // request has succeeded yet.
            if (openAccountState.getSmsCodeTimestamp() == null) {
                toast.setText("请点击发送验证码");
                toast.show();
            } else if (TextUtils.isEmpty(edtSmsCode.getText())) {
                toast.setText("请输入验证码");
                toast.show();
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        // The superclass runs first, and the cast in each case below depends on task.key matching
        // its response type.
        super.onRequestSuccess(task);
        switch (task.key) {
            case FUND_BANKLIST: {
                FundBankListResponse fundBankListResponse = (FundBankListResponse) task.response;
                showBankList(fundBankListResponse.data.bank_list);
                break;
            }

            case FUND_OPEN_ACCOUNT: {
                toast.setText("开户成功");
                toast.show();
                FundOpenResponse openAccountResponse = (FundOpenResponse) task.response;
                UserVo userVo = ((BaseApplication) getApplication()).getUserVo();
                userVo.isOpenYM = "1";
                // The risk-test flag comes from the open-account response, and isOpenYM is set to
                // "1" before the UserVo is saved.
                userVo.isRiskTest = openAccountResponse.isUserRiskTest() ? "1" : "0";
                PreferenceStore.putUserVo(userVo);
                if (!LoginState.isUserRiskTest()) {
                    IntentNavigator.goRiskTestActivity(FundOpenAccountActivity.this, true);
                }
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
            }

            case FUND_OPEN_ACCOUNT_VERIFY:
                FundOpenAccountVerifyResponse response = (FundOpenAccountVerifyResponse) task.response;
                // A repeated verify response overwrites the earlier timestamp, which from then on
                // lets the submit validation pass its SMS check.
                openAccountState.setSmsCodeTimestamp(response.data.prepareBindPaymentOn);
                toast.setText("验证码已发送");
                toast.show();
                startCountdown(60);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.contract_accept_indicator)
    void onContractChecked(boolean checked) {
        btnSubmit.setEnabled(checked);
    }

    @OnClick(R.id.tvBankName)
    void requestBankList() {
        // Each tap sends a new request, and the picker opens again when that response arrives.
        RequestSender.startRequest(new FundBankListParam(), ServiceMap.FUND_BANKLIST,
                FundOpenAccountActivity.this, new int[] {18, 4});

    }

    @OnClick(R.id.btn_submit)
    void requestOpenAccount() {
        // The event is logged before validation, so failed taps are counted too.
        AnalyticsEvents.onEvent("OpenFundPageNext");
        if (validateInput(true, true, true, true)) {
            FundOpenAccountParam param = new FundOpenAccountParam();
            param.verifyCode = edtSmsCode.getText().toString();
            // validateInput has already checked that the bank is non-null, so these dereferences
            // follow from that check.
            param.bankName = openAccountState.getFundBankVo().bankname;
            param.paymentType = openAccountState.getFundBankVo().bankno;
            param.paymentNo = edtCardNo.getText().toString().replaceAll(" ", "");
            param.mobile = edtMobileNo.getText().toString();

            // The stored SMS timestamp is not put into the request; it only gates validation.
            RequestSender.startRequest(param, ServiceMap.FUND_OPEN_ACCOUNT,
                    FundOpenAccountActivity.this, new int[] {18, 4});
        }
    }

    @OnClick(R.id.gen_smscode)
    void requestSmsCode() {
        // The SMS code itself is not required here, since this request is what makes one get sent.
        if (validateInput(true, true, true, false)) {
            FundOpenAccountVerifyParam openAccountVerifyParam = new FundOpenAccountVerifyParam();
            openAccountVerifyParam.bankName = openAccountState.getFundBankVo().bankname;
            openAccountVerifyParam.paymentType = openAccountState.getFundBankVo().bankno;
            openAccountVerifyParam.paymentNo = edtCardNo.getText().toString().replaceAll(" ", "");
            openAccountVerifyParam.mobile = edtMobileNo.getText().toString();

            RequestSender.startRequest(openAccountVerifyParam, ServiceMap.FUND_OPEN_ACCOUNT_VERIFY,
                    FundOpenAccountActivity.this, new int[] {18, 4});
        }
    }

    @OnClick(R.id.img_scan_num)
    public void scanCard() {
        // Request code 750 is matched again in onActivityResult to pick up the scanned number.
        IntentNavigator.gotoCardIOActivity(this, 750);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 750:
                switch (resultCode) {
                    case RESULT_OK:
                        // A cancelled scan or a result without the scan extra leaves the card
                        // field unchanged.
                        if ((data != null) && data.hasExtra("io.card.payment.scanResult")) {
                            CreditCard scanResult =
                                    (CreditCard) data.getParcelableExtra("io.card.payment.scanResult");
                            // The formatted number may contain spaces; they are stripped when a
                            // request is built.
                            edtCardNo.setText(scanResult.getFormattedCardNumber());
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setTimerNumber(int number) {
        this.timerNumber = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.fund_open_account));
        // The layout must be set before initViews, because both findViewById and ButterKnife.bind
        // search it.
        setContentView(R.layout.activity_fund_open_account);
        initViews();
    }

    /**
     * Plain holder whose two values are both null until a bank is chosen and a verify request
     * succeeds.
     */
    public static class OpenAccountState {
        private FundBankListResponse.FundBankVo fundBankVo;
        private String smsCodeTimestamp;

        public OpenAccountState() {}

        public FundBankListResponse.FundBankVo getFundBankVo() {
            return fundBankVo;
        }

        public void setFundBankVo(FundBankListResponse.FundBankVo fundBankVo) {
            this.fundBankVo = fundBankVo;
        }

        public String getSmsCodeTimestamp() {
            return smsCodeTimestamp;
        }

        public void setSmsCodeTimestamp(String smsCodeTimestamp) {
            this.smsCodeTimestamp = smsCodeTimestamp;
        }
    }
}
