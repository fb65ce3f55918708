/*
 * Runs a quick-pay purchase form: reads the product number, amount limits and payer info from the
 * launching Intent, then collects amount, card, bank, city, branch, mobile and SMS code before
 * sending a buy request. Choices come from a chain of requests, from bank list to provinces for
 * that bank to branches and then a branch picker screen, and every response arrives through
 * onRequestSuccess keyed by ServiceMap. Each setter stores its value and recomputes whether submit
 * is enabled; picking a bank clears city and branch, and picking a city clears branch. The SMS
 * response supplies the token and order number that the buy request sends back.
 */
package com.priratra.finance.activity.exchange;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.R;
import com.priratra.finance.activity.cash.SelectOpeningBankActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ExchangeBankBranchListParam;
import com.priratra.finance.param.ExchangeBankListParam;
import com.priratra.finance.param.ExchangeBankProvinceParam;
import com.priratra.finance.param.ExchangeBuyParam;
import com.priratra.finance.param.ExchangeSmsCodeParam;
import com.priratra.finance.response.ExchangeBankBranchListResponse;
import com.priratra.finance.response.ExchangeBankListResponse;
import com.priratra.finance.response.ExchangeBankProvinceResponse;
import com.priratra.finance.response.ExchangeBuyValidateResponse;
import com.priratra.finance.response.ExchangeSmsCodeResponse;
import com.priratra.finance.ui.BankPickerAdapter;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CityPickerDialog;
import com.priratra.finance.ui.dialog.KQChargeResultDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.SpacedDigitTextWatcher;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.VerifyCodeCountDown;

import java.util.ArrayList;
import java.util.List;

/**定期兑换快捷支付
 */
public class ExchangePayActivity extends BaseActivity {
	@Bind (R.id.edtAmount) EditText edtAmount;
	@Bind (R.id.tvCardOwner) TextView tvCardOwner;
	@Bind (R.id.tvId) TextView tvId;
	@Bind (R.id.tvBank) TextView tvBank;
	@Bind (R.id.edtCard) EditText edtCard;
	@Bind (R.id.tvCity) TextView tvCity;
	@Bind (R.id.tvBankBranch) TextView tvBankBranch;
	@Bind (R.id.edtMobile) EditText edtMobile;
	@Bind (R.id.edtVerifyCode) EditText edtVerifyCode;
	@Bind (R.id.tvRetrieveVerifyCode) TextView btnRetrieveVerifyCode;
	@Bind (R.id.btnSubmit) TextView btnSubmit;
	private String amount;
	/**
	 * Card number without spaces, from onCardNoChanged, or the full number from PAY_INFO when a
	 * card is already bound.
	 */
	private String cardNo;
	private String telephone;
	private String validCode;
	/**
	 * Name of the chosen branch; null means none is chosen, which keeps submit disabled.
	 */
	private String branchBank;
	CityPickerDialog cityPickerDialog;
	Dialog bankPickerDialog;
	BankPickerAdapter bankPickerAdapter;
	private VerifyCodeCountDown countDownHelper;
	private ExchangeBankListResponse.BankVO selectedBank;
	ExchangeBankProvinceResponse.ProvinceVo.CityVO selectedCity;
	/**
	 * Null until an EXCHANGE_SMSCODE request succeeds; its token and orderNo are copied into the
	 * buy request.
	 */
	private ExchangeSmsCodeResponse.Data smsCodeData;
	private String productNo;
	/**
	 * startAmount, appendAmount and availableAmount are decimal strings from the Intent that
	 * checkAmount uses as minimum, step and maximum, parsed again on every check.
	 */
	private String startAmount;
	private String appendAmount;
	private String availableAmount;
	/**
	 * bankCardCheck and bindCardType come from PAY_INFO and are only passed through to the SMS and
	 * buy requests.
	 */
	private String bankCardCheck;
	private String bindCardType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("定期理财快捷支付");
		setContentView(R.layout.activity_exchange_charge);
		ButterKnife.bind(this);
		// ButterKnife.bind must run first, because initViews uses btnRetrieveVerifyCode and
		// edtCard. fillFromIntent must run after initViews so the prefilled card text passes
		// through the spacing watcher.
		initViews();
		fillFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countDownHelper is created in onCreate, so this is null only if onCreate failed before
		// initViews.
		if(countDownHelper != null) {
			countDownHelper.recycle();
		}
	}

	private void initViews() {
		countDownHelper = new VerifyCodeCountDown(this, btnRetrieveVerifyCode);
		// Watchers on edtCard run in the order they were added; onCardNoChanged strips spaces, so
		// formatting spaces added for display never reach cardNo.
		edtCard.addTextChangedListener(new SpacedDigitTextWatcher());
		cityPickerDialog = new CityPickerDialog(this);
		bankPickerAdapter = new BankPickerAdapter(this);
		bankPickerDialog = new Dialog(this, R.style.dialog_common);
		bankPickerDialog.setContentView(View.inflate(this, R.layout.dialog_bank_picker, null));
		final ListView lv = (ListView)bankPickerDialog.findViewById(R.id.bank_picker_list);
		lv.setAdapter(bankPickerAdapter);
		lv.setOnItemClickListener(new BankItemClickListener(this));
	}

	/**
	 * PAY_INFO is a precondition here, since its fields are read without a null check.
	 */
	private void fillFromIntent() {
		Intent intent = getIntent();
		startAmount = intent.getStringExtra("StartAmount");
		appendAmount = intent.getStringExtra("AppendAmount");
		availableAmount = intent.getStringExtra("AvailableAmount");
		ExchangeBuyValidateResponse.Data payInfo = (ExchangeBuyValidateResponse.Data)intent.getSerializableExtra("PAY_INFO");
		String initialAmount = intent.getStringExtra("INITIAL_AMOUNT");
		setProductNo(intent.getStringExtra("PRODUCT_NO"));

		edtAmount.setText(initialAmount);
		tvCardOwner.setText(payInfo.userName);
		tvId.setText(payInfo.idNoMask);
		setAmount(initialAmount);
		setBankCardCheck(payInfo.bankCardCheck);
		setParamBindCardType(payInfo.bindCardType);

		// With a bound card, card number and bank are locked and prefilled, but city and branch
		// still have to be picked because setBank clears them.
		if (payInfo.hasCard()) {
			edtCard.setText(payInfo.cardNoMask);
			edtCard.setEnabled(false);
			if (!TextUtils.isEmpty(payInfo.telephone)) {
				edtMobile.setText(payInfo.telephone);
			}
			tvBank.setText(payInfo.openBank);
			// 去除下拉图标
			tvBank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// A disabled tvBank delivers no clicks, so the bank list cannot be opened to replace
			// the prefilled bank.
			tvBank.setEnabled(false);
			// Building the BankVO from PAY_INFO gives the later checks and requests a bankCode
			// without fetching the bank list.
			ExchangeBankListResponse.BankVO bankVo = new ExchangeBankListResponse.BankVO();
			bankVo.bankName = payInfo.openBank;
			bankVo.bankCode = payInfo.bankCode;
			setBank(bankVo);
			// Must come after edtCard.setText: setting the masked text runs onCardNoChanged, which
			// stores the masked text without spaces, and this call replaces it with the full
			// payInfo.cardNo that the requests send.
			setCardNumber(payInfo.cardNo);
		}
	}

	@OnTextChanged (value = R.id.edtAmount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onAmountChanged(CharSequence text) {
		setAmount(text.toString());
	}

	@OnClick (R.id.tvBank) void requestBankList() {
		RequestSender.startRequest(new ExchangeBankListParam(), ServiceMap.EXCHANGE_BANK_LIST, this, new int[]{
				18,
				4
		});
	}

	@OnTextChanged (value = R.id.edtCard, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onCardNoChanged(CharSequence text) {
		// Removes every space, so a field showing "6222 0201 1234" stores "622202011234".
		setCardNumber(text.toString().replaceAll(" ", ""));
	}

	@OnClick (R.id.tvCity) void requestBankProvince() {
		// The province list is keyed by bank code, so a bank must be chosen first; otherwise a
		// toast appears and nothing is sent.
		if(checkBankSelected(selectedBank)) {
			ExchangeBankProvinceParam param = new ExchangeBankProvinceParam();
			param.bankCode = selectedBank.bankCode;
			RequestSender.startRequest(param, ServiceMap.EXCHANGE_BANK_PROVINCE, this, new int[]{
					18,
					4
			});
		}
	}

	@OnClick (R.id.tvBankBranch) void requestBankBranch() {
		if(checkBankSelected(selectedBank) && checkCitySelected(selectedCity)) {
			ExchangeBankBranchListParam param = new ExchangeBankBranchListParam();
			param.bankCode = selectedBank.bankCode;
			param.province = selectedCity.getProvince();
			param.city = selectedCity.getCity();
			// The extra text argument combines the bank name with the selected province and city.
			RequestSender.startRequest(param,
					selectedBank.bankName + "在" + selectedCity.getProvinceCityString() + "没有支行",
					ServiceMap.EXCHANGE_BANK_BRANCH_LIST, this, new int[]{
							18,
							4
					});
		}
	}

	@OnTextChanged (value = R.id.edtMobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onMobileChanged(CharSequence text) {
		setTelephone(text.toString());
	}

	@OnTextChanged (value = R.id.edtVerifyCode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onVerifyCodeChanged(CharSequence text) {
		setVerifyCode(text.toString());
	}

	@OnClick (R.id.tvRetrieveVerifyCode) void requestVerifyCode() {
		// The checks short-circuit left to right, so only the first failure shows a toast; with no
		// bank chosen, card, mobile and amount are not checked at all.
		if(checkBankSelected(selectedBank) && checkCardNo(cardNo) && checkMobile(telephone) && checkAmount(amount)) {
			ExchangeSmsCodeParam param = new ExchangeSmsCodeParam();
			param.bankCode = selectedBank.bankCode;
			param.amount = amount;
			param.bankCardCheck = bankCardCheck;
			param.bindCardType = bindCardType;
			param.telephone = telephone;
			param.cardNo = cardNo;
			RequestSender.startRequest(param, ServiceMap.EXCHANGE_SMSCODE, this, new int[]{
					18,
					4
			});
		}
	}

	@OnClick (R.id.btnSubmit) void requestPay() {
		// Logged before validation, so the event is recorded even when checkAmount rejects the
		// amount.
		AnalyticsEvents.onEvent("OpenPaymentPageComfirm");
		// Only the amount is checked again here, because updateSubmitButton ignores the amount.
		if(checkAmount(amount)) {
			ExchangeBuyParam buyParam = new ExchangeBuyParam();
			buyParam.productNo = productNo;
			buyParam.validCode = validCode;
			// smsCodeData, selectedBank and selectedCity are used without null checks. This
			// depends on btnSubmit being enabled only when updateSubmitButton sees a bank, a branch and SMS
			// data. A branch can only be picked after a city.
			buyParam.token = smsCodeData.token;
			buyParam.orderNo = smsCodeData.orderNo;
			buyParam.amount = amount;
			buyParam.bankCardCheck = bankCardCheck;
			buyParam.bankCode = selectedBank.bankCode;
			buyParam.province = selectedCity.getProvince();
			buyParam.city = selectedCity.getCity();
			buyParam.branchBank = branchBank;
			buyParam.cardNo = cardNo;
			buyParam.telephone = telephone;
			RequestSender.startRequest(buyParam, ServiceMap.EXCHANGE_BUY, this, new int[]{
					18
			});
		}
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		if(task.key == ServiceMap.EXCHANGE_BUY) {
			// Clearing the field runs onVerifyCodeChanged, which empties validCode and disables
			// submit until a new code is typed.
			edtVerifyCode.setText("");
			countDownHelper.reset();
		}
		// The local cleanup runs before the base class handles the failure.
		super.onRequestFail(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// The base class runs first; keys not listed below are ignored here.
		super.onRequestSuccess(task);
		switch(task.key) {
		case EXCHANGE_BANK_LIST:
			handleBankList((ExchangeBankListResponse) task.response);
			break;

		case EXCHANGE_BANK_PROVINCE:
			handleProvinceList((ExchangeBankProvinceResponse) task.response);
			break;

		case EXCHANGE_BANK_BRANCH_LIST:
			handleBankBranchList(task);
			break;

		case EXCHANGE_SMSCODE:
			handleSmsCodeResponse((ExchangeSmsCodeResponse) task.response);
			break;

		case EXCHANGE_BUY:
			// showSuccessDialog is reached only for a successful EXCHANGE_BUY.
			showSuccessDialog();
			break;
		}
	}

	private void handleBankBranchList(NetworkTask task) {
		ArrayList<ExchangeBankBranchListResponse.BankBranchVO> bankBranchVOList = ((ExchangeBankBranchListResponse) task.response).bankBranchList;
		// A null or empty list shows task.ext as a toast and opens no picker screen.
		if(bankBranchVOList == null || bankBranchVOList.size() == 0) {
			ToastUtil.makeText(this, task.ext.toString(), Toast.LENGTH_SHORT).show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BANK_BRANCHES_LIST",
					bankBranchVOList);
			// Request code 612 is the one onActivityResult matches to read the chosen branch.
			IntentNavigator.startActivityForResult(this,
					SelectOpeningBankActivity.class, bundle,
					612);

		}
	}

	/**
	 * A non-empty list reuses the dialog built in initViews, while an empty list builds a new
	 * empty-view dialog on every call.
	 */
	private void handleBankList(ExchangeBankListResponse response) {
		final List<ExchangeBankListResponse.BankVO> bankList = response.data;
		if(bankList != null && bankList.size() > 0) {
			bankPickerAdapter.setBankList(bankList);
			bankPickerAdapter.notifyDataSetChanged();
			final ListView lv = (ListView)bankPickerDialog.findViewById(R.id.bank_picker_list);
			lv.setAdapter(bankPickerAdapter);
			// This replaces the listener set in initViews. Picking a bank closes the picker and
			// goes through setBank. The package's listener also shows the bank picked.
			lv.setOnItemClickListener(new com.priratra.finance.activity.exchange.BankListItemClickListener(this));
			bankPickerDialog.show();
		} else {
			final Dialog dialog = new Dialog(this, R.style.dialog_common);
			dialog.setContentView(R.layout.bank_picker_emptyview);
			// The empty-view dialog gets DialogDismissClickListener on its root view, holding both
			// this activity and the dialog.
			dialog.findViewById(R.id.rootview).setOnClickListener(new DialogDismissClickListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * Cancels the bank picker and then calls setBank with the tapped item, which also clears city
	 * and branch.
	 */
	private static class BankListItemClickListener implements AdapterView.OnItemClickListener {
		private ExchangePayActivity activity;

		private BankListItemClickListener(ExchangePayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ListView lv = ((ListView)parent);
			activity.bankPickerDialog.cancel();
			// The item is read from the clicked list's own adapter at the tapped position and cast
			// to BankVO.
			activity.setBank((ExchangeBankListResponse.BankVO)lv.getAdapter().getItem(position));
		}
	}

	private void handleProvinceList(ExchangeBankProvinceResponse response) {
		List<ExchangeBankProvinceResponse.ProvinceVo> cityContentProvider = response.data;
		// A null or empty province list shows nothing, unlike the bank list, which shows an
		// empty-view dialog.
		if(cityContentProvider != null && cityContentProvider.size() > 0) {
			cityPickerDialog.setData(cityContentProvider);
			// The package's listener also shows the city and closes the picker, which a positive click leaves open.
			cityPickerDialog.setPositiveOnClickListener(new com.priratra.finance.activity.exchange.CityConfirmClickListener(this));
			cityPickerDialog.show();
		}
	}

	private static class CityConfirmClickListener implements DialogInterface.OnClickListener {
		private ExchangePayActivity activity;

		private CityConfirmClickListener(ExchangePayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Takes whichever city the picker currently holds; setCity then clears any branch
			// picked for the previous city.
			activity.setCity(activity.cityPickerDialog.getCityVO());
		}
	}

	private void handleSmsCodeResponse(ExchangeSmsCodeResponse response) {
		// token and orderNo from this response are sent with EXCHANGE_BUY. Storing them re-runs
		// updateSubmitButton.
		setSmsCodeData(response.data);
		// The countdown starts only after the SMS request succeeds, not when the button is tapped.
		countDownHelper.doCountDown();
	}

	private boolean checkBankSelected(ExchangeBankListResponse.BankVO bankVO) {
		if(isBankValid(bankVO)) {
			return true;
		}
		ToastUtil.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
		return false;
	}

	private boolean checkCitySelected(ExchangeBankProvinceResponse.ProvinceVo.CityVO city) {
		if(isCityValid(city)) {
			return true;
		}
		ToastUtil.makeText(this, "请选择您的银行卡所在地", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Example with startAmount "1000", appendAmount "100" and availableAmount "5000": "1250"
	 * passes the minimum and maximum but 250 % 100 is 50, so it is rejected; "1300" gives 300 %
	 * 100 = 0 and passes.
	 */
	private boolean checkAmount(String amount) {
		double amountNum;
		try{
			amountNum = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			ToastUtil.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			return false;
		}

		// "0" and "0.00" both parse to 0 and stop here before the limit checks.
		if (0 == amountNum) {
			ToastUtil.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		double startAmountNum = Double.parseDouble(startAmount);
		if(amountNum < startAmountNum) {
			ToastUtil.makeText(this, "投资金额未达到起购金额", Toast.LENGTH_SHORT).show();
			return false;
		}

		if(amountNum > Double.parseDouble(availableAmount)){
			ToastUtil.makeText(this, "投资金额超过剩余可投资金额", Toast.LENGTH_SHORT).show();
			return false;
		}

		// The step is measured from startAmount, not from zero, so the amounts allowed are start,
		// start + step, start + 2 × step, and so on.
		if((amountNum - startAmountNum) % Double.parseDouble(appendAmount) != 0){
			ToastUtil.makeText(this, "需为" + appendAmount + "元的整数倍", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private boolean hasSmsCodeData(ExchangeSmsCodeResponse.Data smsCodeData) {
		return smsCodeData != null;
	}

	private void setSmsCodeData(ExchangeSmsCodeResponse.Data smsCodeData) {
		this.smsCodeData = smsCodeData;
		updateSubmitButton();
	}

	private boolean isBankValid(ExchangeBankListResponse.BankVO bank) {
		return bank != null;
	}

	private boolean isCityValid(ExchangeBankProvinceResponse.ProvinceVo.CityVO city) {
		return city != null;
	}

	private boolean checkMobile(String mobile) {
		if(isMobileFilled(mobile)) {
			return true;
		}
		ToastUtil.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		return false;
	}

	private boolean checkCardNo(String cardNo) {
		if(isTextPresent(cardNo)) {
			return true;
		}
		ToastUtil.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
		return false;
	}

	private void setVerifyCode(String verifyCode) {
		this.validCode = verifyCode;
		updateSubmitButton();
	}

	/**
	 * All six conditions must hold; city is not tested directly, but a branch can only exist after
	 * a city is picked, and amount is checked only when submit is tapped.
	 */
	private void updateSubmitButton() {
		boolean verifyCodeValid = isBankValid(selectedBank)
								  && isTextPresent(cardNo)
								  && isBranchBankSet(branchBank)
								  && isMobileFilled(telephone)
								  && hasSmsCodeData(smsCodeData)
								  && isVerifyCodeFilled(validCode);
		btnSubmit.setEnabled(verifyCodeValid);
	}

	/**
	 * selectedBank is stored before the resets, so the updateSubmitButton calls inside them
	 * already see the new bank; city and branch are cleared because both depend on the bank code.
	 */
	void setBank(ExchangeBankListResponse.BankVO bank) {
		selectedBank = bank;
		setCity(null);
		setBankBranch(null);
		updateSubmitButton();
	}

	/**
	 * Only null clears tvCity's text; a non-null city does not write tvCity here. The branch is
	 * always cleared because branches are looked up per province and city.
	 */
	void setCity(ExchangeBankProvinceResponse.ProvinceVo.CityVO city) {
		selectedCity = city;
		if (city == null) {
			tvCity.setText("");
		}
		setBankBranch(null);
	}

	private boolean isTextPresent(String text) {
		return !TextUtils.isEmpty(text);
	}

	/**
	 * Only null counts as unset here, whereas the text checks also reject an empty string.
	 */
	private boolean isBranchBankSet(String branchBank) {
		return branchBank != null;
	}

	private boolean isMobileFilled(String mobile) {
		return !TextUtils.isEmpty(mobile);
	}

	private boolean isVerifyCodeFilled(String verifyCode) {
		return !TextUtils.isEmpty(verifyCode);
	}

	/**
	 * The negative-button listener and the dismiss listener both receive this activity.
	 */
	private void showSuccessDialog() {
		KQChargeResultDialog resultDialog = new KQChargeResultDialog(this);
		resultDialog.ivIconStatus.setImageResource(R.drawable.minsheng_sdk_success);
		resultDialog.tvMessage.setText("提示");
		resultDialog.tvContent.setText("购买已成功");
		resultDialog.setNegativeButton("我知道了", new ExchangeSuccessConfirmListener(this));
		resultDialog.setOnDismissListener(new ExitOnDismissListener(this));
		resultDialog.show();
	}

	/**
	 * Unlike the other setters, this does not call updateSubmitButton, because the amount does not affect
	 * the submit button.
	 */
	private void setAmount(String amount) {
		this.amount = amount;
	}

	private void setCardNumber(String cardNo) {
		this.cardNo = cardNo;
		updateSubmitButton();
	}

	private void setTelephone(String telephone) {
		this.telephone = telephone;
		updateSubmitButton();
	}

	/**
	 * Only null writes tvBankBranch, so callers that set a branch must also set its text, as
	 * onActivityResult does.
	 */
	private void setBankBranch(String branchBank) {
		this.branchBank = branchBank;
		if(branchBank == null) {
			tvBankBranch.setText("");
		}
		updateSubmitButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 选择开户行页面的返回结果
		case 612:
			// A cancelled picker or a missing result Intent leaves the current branch unchanged.
			if (resultCode != RESULT_OK || data == null) {
				return;
			}

			// 选择完成后写到相应的文本框里面
			ExchangeBankBranchListResponse.BankBranchVO selectedBank = (ExchangeBankBranchListResponse.BankBranchVO) data
					.getSerializableExtra(
							"SELECTED_DEPOSIT_BANK");
			// The local selectedBank is the chosen branch, not the selectedBank field; its name is
			// stored first, and the text is written next because setBankBranch does not write
			// non-null names.
			setBankBranch(selectedBank.getBankBranchName());
			tvBankBranch.setText(selectedBank.getBankBranchName());
			break;

		default:
			break;
		}

	}

	private void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public void setParamBindCardType(String paramBindCardType) {
		this.bindCardType = paramBindCardType;
	}

	private void setBankCardCheck(String paramBankCardCheck) {
		this.bankCardCheck = paramBankCardCheck;
	}
}
