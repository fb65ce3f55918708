/*
 * Runs the top-up screen. After checking that the user's MinShengAccount is open, it requests pay
 * info and fills the bank picker. It then either locks the form to the saved default card or lets
 * the user pick a bank and type a card number. Next runs submitCharge, which goes through the KQ
 * SMS-code dialog, a CMBC charge request, the KQ bind-card screen or a CMBC bind request. Replies
 * come back in onRequestSuccess, and screens started for a result return through onActivityResult.
 */
package com.priratra.finance.activity.charge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.R;
import com.priratra.finance.data.BankVo;
import com.priratra.finance.data.UserBankVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.param.AddCardParam;
import com.priratra.finance.param.CMBCChargeParam;
import com.priratra.finance.param.KQDynNumParam;
import com.priratra.finance.param.PayInfoParam;
import com.priratra.finance.response.CipherResponse;
import com.priratra.finance.response.KQDynNumResponse;
import com.priratra.finance.response.MessageCipherResponse;
import com.priratra.finance.response.PayInfoResponse;
import com.priratra.finance.ui.BankPickerAdapter;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.ui.dialog.KQChargeDialog;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.SpacedDigitTextWatcher;
import com.priratra.finance.utils.TextWatchers;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.VerifyCodeCountDown;

/**
 * 充值交易页面-快钱支付
 */
public class ChargeActivity extends KQChargeActivityBase {
  // 金额
  @Bind(R.id.edtChargeAmount) EditText mEdtChargeAmount;
  // 下一步
  @Bind(R.id.next) Button mBtnNext;
  // 银行列表选择
  @Bind(R.id.frameBankPicker) ViewGroup mFrameBankPicker;
  // 银行选中
  @Bind(R.id.tvBankName) TextView mTvBankName;
  /**
   * When there is a default card this field shows the saved card's encryptCardNo and is disabled;
   * otherwise it holds the number the user types, and spaces are stripped before use.
   */
  @Bind(R.id.edtCardNo) EditText mEdtCardNo;

  private KQChargeDialog chargeDialog;
  private VerifyCodeCountDown countDownHelper;
  private BankPickerAdapter bankAdapter;
  private BankVo selectedBank;
  private PayInfoResponse.Data.UserInfo userInfo;
  /**
   * Saved default card from pay info, or null when none has a full card number. When it is set it
   * decides every charge path, and the manual bank and card fields are locked.
   */
  private UserBankVo userBank;
  /**
   * Last code response whose status was "0"; its externalRefNumber and token feed the KQ charge,
   * and submitKqCharge refuses to go on while it is null.
   */
  private KQDynNumResponse dynNumResponse;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The return skips the layout, view binding and the pay info request, so an activity that is
    // already finishing sets nothing up; countDownHelper then stays null, which is why onDestroy
    // checks it.
    if (!LoginState.isUserMinShengAccountOpened()) {
      OpenMinShengAccountDialogActivity.startOpenAccount(this);
      finish();
      return;
    }
    setContentView(R.layout.activity_charge);
    String title = getIntent().getStringExtra("title");
    if (TextUtils.isEmpty(title)) {
      setTitle(R.string.charge);
    } else {
      setTitle(title);
    }
    initViews();
    requestPayInfo();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (countDownHelper != null) {
      countDownHelper.recycle();
    }
  }

  private void initViews() {
    // Binding comes first because the listeners below are attached to bound fields, and
    // chargeDialog must exist before the count-down helper takes its retrieve button.
    ButterKnife.bind(this);
    mEdtCardNo.addTextChangedListener(new SpacedDigitTextWatcher());
    mEdtChargeAmount.addTextChangedListener(new TextWatchers.DecimalTextWatcher(1E10));
    bankAdapter = new BankPickerAdapter(this);
    chargeDialog = new KQChargeDialog(this);
    chargeDialog.getRetrieveButton().setOnClickListener(new ChargeActivityClickListener(this));
    chargeDialog.setPositiveButton("确定", new ChargeActivityDialogOkListener(this));
    countDownHelper = new VerifyCodeCountDown(ChargeActivity.this, chargeDialog.getRetrieveButton());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 519 is used for the MinSheng agent after a CMBC charge, 520 for the add-card confirm
    // screen and 526 for the KQ bind-card screen; 625 only re-requests pay info.
    switch (requestCode) {
      case 519:
        switch (resultCode) {
          case RESULT_OK:
            finish();
            break;
        }
        break;
      case 520:
        switch (resultCode) {
          case RESULT_OK:
            CommonDialog dialog = new CommonDialog(this, 300);
            // The success text comes from the result's SUCCESS_MESSAGE extra when there is one; a
            // null data intent or an empty extra falls back to the default string.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("SUCCESS_MESSAGE"))) {
              dialog.setMessage(data.getStringExtra("SUCCESS_MESSAGE"));
            } else {
              dialog.setMessage(R.string.cmbc_offline_tranfer_accounts_message);
            }
            dialog.setNegativeButton("我知道了", new OpenMyCardClickListener(this));
            dialog.show();
            break;
          // 添加充值卡失败提示
          case 246:
            CommonDialog dialog2 = new CommonDialog(this, 305);
            dialog2.setTitle("提示");
            dialog2.setMessage("添加银行卡失败，请重试。");
            dialog2.setImageRes(R.drawable.invest_fail);
            dialog2.setButtonView(R.layout.common_dialog_single_btn_footer);
            dialog2.setNegativeButton("我知道了", new ErrorDialogDismissListener(this, dialog2));
            dialog2.show();
            break;
        }
        break;
      case 625:
        requestPayInfo();
        break;
      case 526:
        // Only results accepted by KQChargeManager.isKQResult are passed back to this screen's
        // caller, and any other result leaves the screen open.
        if (KQChargeManager.isKQResult(resultCode)) {
          setResult(resultCode);
          finish();
        }
        break;
    }
  }

  private void requestPayInfo() {
    RequestSender.startRequest(new PayInfoParam(), ServiceMap.PAY_INFO, this, new int[]{18, 4});
  }

  @Override
  @OnClick({R.id.next, R.id.frameBankPicker})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.next:
        // Next runs submitCharge, which validates input and picks the charge or bind path.
        submitCharge();
        break;
      case R.id.frameBankPicker:
        showBankPicker();
        break;
      default:
        break;
    }
  }

  private void showBankPicker() {
    Dialog dialog = new Dialog(ChargeActivity.this, R.style.dialog_common);
    dialog.setContentView(View.inflate(this, R.layout.dialog_bank_picker, null));
    // The list layout is set first and is replaced by the empty view when the adapter has no
    // banks, so the picker list is only looked up in the non-empty case.
    if (bankAdapter.getCount() == 0) {
      dialog.setContentView(R.layout.bank_picker_emptyview);
      dialog.findViewById(R.id.rootview).setOnClickListener(new DismissDialogClickListener(this, dialog));
    } else {
      ListView listView = (ListView) dialog.findViewById(R.id.bank_picker_list);
      listView.setAdapter(bankAdapter);
      listView.setOnItemClickListener(new ChargeBankPickerItemListener(this, dialog));
    }
    dialog.show();
  }

  void selectBank(BankVo bank) {
    // A PSBC bank only triggers a long toast, and the selection still goes ahead.
    if (bank.isPsbc()) {
      ToastUtil.makeText(this, getString(R.string.toast_select_psbc), Toast.LENGTH_LONG).show();
    }
    selectedBank = bank;
    mTvBankName.setText(bank.name);
    // Storing the name tells the adapter which bank is chosen; updateNextButton runs because
    // choosing a bank can enable Next.
    bankAdapter.selectedBankName = bank.name;
    updateNextButton();
  }

  void requestDynNum() {
    KQDynNumParam param = new KQDynNumParam();
    param.amount = mEdtChargeAmount.getText().toString();
    param.pan = userBank.fullCardNo;
    param.phoneNo = userBank.phoneNo;
    param.bankId = userBank.bankId;
    param.payBatch = "2";
    RequestSender.startRequest(param, ServiceMap.KQ_DYN_NUM, this, new int[]{4, 18});
  }
  
  final void submitKqCharge() {
    // The typed code is checked before the stored response, so an empty field is reported even if
    // no code was ever requested; the dialog closes before the charge request is sent.
    if (TextUtils.isEmpty(chargeDialog.getInputVerifyCode())) {
      ToastUtil.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
    } else if (dynNumResponse == null) {
      ToastUtil.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
    } else {
      chargeDialog.dismiss();
      chargeController.requestKQCharge(dynNumResponse.data.externalRefNumber, 
          mEdtChargeAmount.getText().toString(), userBank.fullCardNo, 
          userBank.phoneNo, dynNumResponse.data.token, 
          chargeDialog.getInputVerifyCode(), userBank.bankId);
    }
  }

  void submitCharge() {
    String amountText = mEdtChargeAmount.getText().toString();
    if (!isValidAmount(amountText)) {
      return;
    }
    // There are four cases with a saved card: chargeable KQ opens the SMS-code dialog, chargeable
    // non-KQ sends a CMBC charge, non-chargeable KQ opens the bind-card screen under 526, and
    // non-chargeable non-KQ sends a bind request.
    if (userBank != null) {
      if (userBank.isChargeable()) {
        if (userBank.isKqChannel()) {
          showChargeDialog();
        } else {
          requestCmbcCharge(userBank.bankCode, userBank.fullCardNo, userBank.bankType, amountText);
        }
      } else {
        if (userBank.isKqChannel()) {
          Intent intent = new Intent(this, KQChargeBindCardActivity.class);
          intent.putExtra("SHOWN_CARD_NO", userBank.encryptCardNo);
          intent.putExtra("FULL_CARD_NO", userBank.fullCardNo);
          intent.putExtra("BANK_NAME", userBank.bankType);
          intent.putExtra("AMOUNT", amountText);
          intent.putExtra("USER_INFO", userInfo);
          intent.putExtra("BANK_ID", userBank.bankId);
          startActivityForResult(intent, 526);
        } else {
          requestBindCard(userBank.bankId, userBank.fullCardNo);
        }
      }
    } else {
      // Without a saved card, the typed number is used with its spaces removed and must pass
      // isValidCardNo; the KQ path also passes the spaced text as SHOWN_CARD_NO.
      if (selectedBank.isKqChannel()) {
        String shownCardNo = mEdtCardNo.getText().toString();
        String fullCardNo = shownCardNo.replaceAll(" ", "");
        if (!isValidCardNo(fullCardNo)) {
          return;
        }
        Intent intent = new Intent(this, KQChargeBindCardActivity.class);
        intent.putExtra("SHOWN_CARD_NO", shownCardNo);
        intent.putExtra("FULL_CARD_NO", fullCardNo);
        intent.putExtra("BANK_NAME", selectedBank.name);
        intent.putExtra("AMOUNT", amountText);
        intent.putExtra("USER_INFO", userInfo);
        intent.putExtra("BANK_ID", selectedBank.id);
        startActivityForResult(intent, 526);
      } else {
        String cardNo = mEdtCardNo.getText().toString().replaceAll(" ", "");
        if (isValidCardNo(cardNo)) {
          requestBindCard(selectedBank.id, cardNo);
        }
      }
    }
  }
  
  private void showChargeDialog() {
    chargeDialog.setEncryptPhoneNo(userBank.encryptPhoneNo);
    chargeDialog.show();
  }

  private void showBankCard(UserBankVo bankCard) {
    this.userBank = bankCard;
    if (userBank == null) {
      // With no card, the arrow is shown and the picker and card field are unlocked and cleared;
      // with a card, the arrow is removed and both are locked to the saved card. Setting the field
      // text fires its watchers, so updateNextButton runs again.
      mTvBankName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
      mFrameBankPicker.setClickable(true);
      mEdtCardNo.setEnabled(true);
      mEdtCardNo.setText("");
      mTvBankName.setText("");
    } else {
      mTvBankName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mFrameBankPicker.setClickable(false);
      mEdtCardNo.setEnabled(false);
      mEdtCardNo.setText(bankCard.encryptCardNo);
      mTvBankName.setText(userBank.bankType);
    }
  }

  @Override
  public void onRequestSuccess(NetworkTask task) {
    super.onRequestSuccess(task);
    switch (task.key) {
      // 返回银行卡信息
      case PAY_INFO:
        handlePayInfo((PayInfoResponse) task.response);
        // The blank cover is removed only after the pay info has filled the form.
        hideBlankCover();
        break;
      case CMBC_RECHARGE:
        CipherResponse response = (CipherResponse) task.response;
        MinShengAgentActivity.startAgent(this, 519, response.getCipher());
        break;
      case CMBC_BIND_CARD:
        Intent intent = new Intent(this, ChargeAddCardConfirmActivity.class);
        intent.putExtra("BIND_CARD_CONTEXT", ((MessageCipherResponse) task.response).getCipher());
        intent.putExtra("SUCCESS_MESSAGE", ((MessageCipherResponse) task.response).getMessage());
        // The confirm screen gets the cipher and the message, and its result is handled under
        // request 520.
        startActivityForResult(intent, 520);
        break;
      case KQ_DYN_NUM:
        handleKqDynNum((KQDynNumResponse) task.response);
        break;
    }
  }

  private void handleKqDynNum(KQDynNumResponse resp) {
    KQDynNumResponse.Data dynNumData = resp.data;
    // Only status "0" stores the response and starts the resend count-down. Any other status shows
    // the server's errorMessage and leaves any earlier stored response in place.
    if ("0".equals(dynNumData.status)) {
      dynNumResponse = resp;
      countDownHelper.doCountDown();
    } else {
      showAlertDialog(R.string.notice_title, dynNumData.errorMessage);
    }
  }

  private void handlePayInfo(PayInfoResponse response) {
    bankAdapter.setBankList(response.data.bank_list);
    bankAdapter.notifyDataSetChanged();
    // A default card counts only when its fullCardNo is non-empty; otherwise the form falls back
    // to manual entry.
    if (response.data.defaultBank != null && !TextUtils.isEmpty(response.data.defaultBank.fullCardNo)) {
      showBankCard(response.data.defaultBank);
    } else {
      showBankCard((UserBankVo) null);
    }

    String my_bank_status = response.data.my_bank_status;
    userInfo = response.data.userInfo;
    View viewById1 = findViewById(R.id.tv_bottom_tips);
    // The bottom tips are hidden only when my_bank_status is "2".
    viewById1.setVisibility("2".equals(my_bank_status) ? View.GONE : View.VISIBLE);
  }

  void requestBindCard(String bankId, String cardId) {
    AddCardParam param = new AddCardParam();
    param.bankId = bankId;
    param.cardId = cardId;
    param.bindMode = "1";
    RequestSender.startRequest(param, ServiceMap.CMBC_BIND_CARD, this, new int[]{18, 4});
  }

  void requestCmbcCharge(String bankId, String cardId, String bankName, String amount) {
    CMBCChargeParam param = new CMBCChargeParam();
    param.bankCode = bankId;
    param.cardNo = cardId;
    param.bankName = bankName;
    param.amount = amount;
    RequestSender.startRequest(param, ServiceMap.CMBC_RECHARGE, this, new int[]{18, 4});
  }

  @OnTextChanged(value = { R.id.edtChargeAmount, R.id.edtCardNo }, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void updateNextButton() {
    String amountText = mEdtChargeAmount.getText().toString();
    // Next is disabled when there is no saved card and either the card field is empty or no bank
    // is chosen, or when the amount is empty or parses to zero. For example, an amount of "0.00"
    // gives 0.0 and keeps Next off, while "50" with a saved card enables it.
    if (((userBank == null) && (TextUtils.isEmpty(mEdtCardNo.getText()) || selectedBank == null))
        || TextUtils.isEmpty(amountText) || Double.valueOf(amountText) == 0) {
      mBtnNext.setEnabled(false);
    } else {
      mBtnNext.setEnabled(true);
    }
  }

  boolean isValidAmount(String amountText) {
    // Unlike updateNextButton, this check also rejects negative amounts and shows a toast before
    // returning false.
    if (TextUtils.isEmpty(amountText) || Double.valueOf(amountText) <= 0 ) {
      ToastUtil.makeText(getApplicationContext(), R.string.charge_amount_tip, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  boolean isValidCardNo(String cardNo) {
    // The stripped number must have 12 to 19 characters. For example, "1234 5678 9012 3456"
    // becomes 16 characters and passes, while 11 characters fail with a toast.
    if (cardNo.length() < 12 || cardNo.length() > 19) {
      ToastUtil.makeText(getApplicationContext(), R.string.toast_invalid_card_no, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  @Override
  public void onAlertDialogDismiss(int dialogId) {
    switch (dialogId) {
      // Only dialog id 3527 closes the screen, and dismissals of any other dialog are ignored.
      case 3527:
        finish();
        break;
    }
  }
}
