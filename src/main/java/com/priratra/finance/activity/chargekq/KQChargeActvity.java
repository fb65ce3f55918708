/*
 * Runs a quick-pay recharge. The user enters an amount and either keeps a saved card or types a
 * card number and picks its bank, while the screen shows the amount plus fee. On creation it
 * requests PAY_INFO if the login security level passes; otherwise it opens UserSafeActivity and
 * finishes when that returns. The PAY_INFO reply supplies the fee ratio, the fee cap, the bank
 * list for the picker and an optional default card. Pressing next sends QUICK_PAY_DETAIL. A bound
 * card then gets a confirm dialog and an unbound one goes to KQChargeDynNumActivity, while
 * QUICK_PAY results, status replies and payStatusCode intents are handed to the ChargePresenter.
 */
package com.priratra.finance.activity.chargekq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.cash.SelectCardActivity;
import com.priratra.finance.activity.myaccount.UserSafeActivity;
import com.priratra.finance.data.BankInfo;
import com.priratra.finance.data.BankVo;
import com.priratra.finance.data.UserBankVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.KQPayDetailParam;
import com.priratra.finance.param.PayInfoParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.KQPayDetailResponse;
import com.priratra.finance.response.KQPayResponse;
import com.priratra.finance.response.PayInfoResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.ConfirmDialog;
import com.priratra.finance.utils.SpacedDigitTextWatcher;
import com.priratra.finance.utils.NextButtonUpdater;
import com.priratra.finance.utils.TextWatchers;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.EditTextWatcher;
import com.priratra.finance.utils.NumberFormats;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class KQChargeActvity extends BlankIfRequestFailActivity implements
		NextButtonUpdater {
	private EditText amountInput;
	private EditText cardNoInput;
	private TextView actualCostText;
	private Button nextButton;
	private TextView cardNoText;
	protected String bankCode;
	protected String bankName;
	private UserBankVo selectedBank;
	/**
	 * Created in initViews and refilled by each PAY_INFO reply. Every picker dialog reuses this
	 * one instance.
	 */
	BankPickerAdapter bankPickerAdapter;
	TextView bankNameText;
	ChargePresenter presenter;
	/**
	 * When true, the fee is zero and the request carries isFree "1".
	 */
	boolean isFree;
	private double feeRatio;
	private double maxFee;

	// 手续费：金额乘以费率，不超过上限，保留两位小数向上取整
	private double calcFee(double cost, double feeRatio, double maxFee) {
		if (isFree) {
			return 0;
		}
		// For example, cost 1234.56 at ratio 0.0015 gives 1.85184, which rounds up to 1.86. At
		// ratio 0.003 with maxFee 2, the fee of 3.70368 is capped to 2.00.
		double fee = cost * feeRatio;
		// Building the BigDecimal from the double's string form keeps the short decimal, so a fee
		// of 0.1 stays 0.10. Built from the double itself, its binary expansion would round up to
		// 0.11.
		return new BigDecimal("" + (fee < maxFee ? fee : maxFee)).setScale(2,
				BigDecimal.ROUND_UP).doubleValue();
	}

	private void requestPayInfo() {
		RequestSender.startRequest(new PayInfoParam(), ServiceMap.PAY_INFO,
				this, new int[]{18, 4});
	}

	private void updateActualCost(Editable s) {
		// An empty field or a lone "." cannot be parsed as a number, so the cost shows 0 instead.
		if (TextUtils.isEmpty(s.toString()) || s.toString().equals(".")) {
			showActualCost("0");
			return;
		}
		double amount = Double.valueOf(s.toString());
		double fee = calcFee(amount, feeRatio, maxFee);
		// For example, amount 100 at ratio 0.002 adds a fee of 0.20, so 100.2 is formatted for
		// display.
		showActualCost(NumberFormats.formatDecimal(amount + fee));
	}

	private void showSelectedBank(UserBankVo bankVo) {
		selectedBank = bankVo;
		// A null card switches back to manual entry: the picker row takes clicks again and the
		// typed card number field returns.
		if (selectedBank == null) {
			// 清空
			findViewById(R.id.ll_bank_picker).setClickable(true);
			cardNoInput.setVisibility(View.VISIBLE);
			cardNoText.setVisibility(View.GONE);
			cardNoText.setText("");
			bankNameText.setText("");
		} else {
			bankNameText.setCompoundDrawables(null, null, null, null);
			// With a saved card, the bank picker row stops taking clicks and the masked number
			// replaces the input.
			findViewById(R.id.ll_bank_picker).setClickable(false);
			cardNoInput.setVisibility(View.GONE);
			cardNoText.setVisibility(View.VISIBLE);
			cardNoText.setText(selectedBank.encryptCardNo);
			bankNameText.setText(selectedBank.bankType);
		}
	}

	private void handlePayDetail(KQPayDetailResponse response) {
		// isBind is compared as the string "1". Any other value, including null, takes the unbound
		// path.
		if ("1".equals(response.data.isBind)) {
			// 已绑定，显示确认对话框
			showPayConfirmDialog(response);
			return;
		} else {
			Bundle bundle = new Bundle();
			// The whole detail response is passed on under the comfirmInfo key.
			bundle.putSerializable("comfirmInfo",
					response);
			IntentNavigator.startActivity(this, KQChargeDynNumActivity.class,
					bundle);
		}
	}

	private void handlePayInfo(PayInfoResponse response) {
		// The fee inputs are stored before the cost is recomputed, so the shown total uses the new
		// ratio and cap for any amount already typed.
		feeRatio = response.data.rechargeFeeRatio;
		maxFee = response.data.maxRechargeFee;
		updateActualCost(amountInput.getEditableText());
		// The list is cleared first, so repeated replies replace the banks instead of adding to
		// them.
		bankPickerAdapter.bankList.clear();
		for (BankVo bankVo : response.data.bank_list) {
			BankInfo bankInfo = new BankInfo();
			bankInfo.bankName = bankVo.name;
			bankInfo.bankCode = bankVo.code;
			bankPickerAdapter.bankList.add(bankInfo);
		}
		bankPickerAdapter.notifyDataSetChanged();
		View pickCardImage = findViewById(R.id.icon_select_from_binded_card);
		// A default bank counts only when its full card number is non-empty. In that case the
		// saved-card icon appears; otherwise the icon is INVISIBLE, so it keeps its space in the
		// layout.
		if (response.data.defaultBank != null
				&& !TextUtils.isEmpty(response.data.defaultBank.fullCardNo)) {
			showSelectedBank(response.data.defaultBank);
			pickCardImage.setVisibility(View.VISIBLE);
		} else {
			showSelectedBank((UserBankVo) null);
			pickCardImage.setVisibility(View.INVISIBLE);
		}
	}

	private void showActualCost(String text) {
		actualCostText
				.setText(getString(R.string.actual_pay_str, text));
	}

	private void initViews() {
		amountInput = (EditText) findViewById(R.id.edtChargeAmount);
		cardNoInput = (EditText) findViewById(R.id.edtCardNo);
		cardNoInput.addTextChangedListener(new SpacedDigitTextWatcher());
		cardNoText = (TextView) findViewById(R.id.tvCardNo);
		actualCostText = (TextView) findViewById(R.id.tvActualCost);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		bankNameText = (TextView) findViewById(R.id.tvBankName);
		findViewById(R.id.ll_bank_picker).setOnClickListener(this);
		findViewById(R.id.icon_select_from_binded_card)
				.setOnClickListener(this);
		cardNoInput.addTextChangedListener(new EditTextWatcher(this));
		amountInput.addTextChangedListener(new TextWatchers.DecimalTextWatcher(1000000.0));
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		// Created here, before onCreate sends PAY_INFO, so handlePayInfo always has an adapter to
		// fill.
		bankPickerAdapter = new BankPickerAdapter(this);
	}

	private void showPayConfirmDialog(KQPayDetailResponse response) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setPositiveButton(null, new PayConfirmListener(this,
				confirmDialog, response));
		confirmDialog.show();
		// The keyboard is opened after show, when the dialog's edittext can be found.
		KeyboardUtil.showInputPanel((EditText) confirmDialog
				.findViewById(R.id.edittext));
	}

	private void showBankPicker() {
		Dialog dialog = new Dialog(this, R.style.dialog_common);
		dialog.setContentView(View.inflate(this, R.layout.dialog_bank_picker,
				null));
		// The list layout is set first and is replaced by the empty layout when no banks have
		// arrived. Tapping that layout's root view goes to EmptyPickerClickListener along with the
		// dialog.
		if (bankPickerAdapter.getCount() == 0) {
			dialog.setContentView(R.layout.bank_picker_emptyview);
			dialog.findViewById(R.id.rootview).setOnClickListener(
					new EmptyPickerClickListener(this, dialog));
		} else {
			ListView listview = (ListView) dialog
					.findViewById(R.id.bank_picker_list);
			listview.setAdapter(bankPickerAdapter);
			listview.setOnItemClickListener(new BankItemClickListener(this,
					dialog));
			// selectedIndex starts at -1, when no bank has been checked.
			listview.setSelection(bankPickerAdapter.selectedIndex);
		}
		dialog.show();
	}

	private void submitQuickPay() {
		KQPayDetailParam param = new KQPayDetailParam();
		if (selectedBank != null) {
			// A saved card sends its easyPayBankCode and its full card number, not the masked
			// number shown on screen.
			param.bankCode = selectedBank.easyPayBankCode;
			param.cardNo = selectedBank.fullCardNo;
			param.bankName = selectedBank.bankType;
		} else {
			param.bankCode = bankCode;
			// Spaces are stripped before the length check, e.g. "1234 5678 901" becomes 11 digits
			// and is rejected with a toast, and no request is sent.
			String cardNo = cardNoInput.getText().toString().replaceAll(" ", "");
			if (cardNo.length() < 12) {
				ToastUtil.makeText(KQChargeActvity.this, "请输入12-19位真实卡号", 0)
						.show();
				return;
			}
			param.cardNo = cardNo;
			param.bankName = bankName;
		}
		// The amount is sent as typed, not as the fee-inclusive total.
		param.amount = amountInput.getText().toString();
		if (isFree) {
			param.isFree = "1";
		} else {
			param.isFree = "0";
		}
		RequestSender.startRequest(param, ServiceMap.QUICK_PAY_DETAIL, this,
				new int[]{18, 4});
	}

	public static class BankPickerAdapter extends BaseAdapter {
		public ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
		public Context context;
		/**
		 * A value of -1 means no row shows the check icon.
		 */
		public int selectedIndex = -1;

		public BankPickerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return bankList.size();
		}

		@Override
		public Object getItem(int position) {
			return bankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.bank_picker_item,
						null);
				BankPickerViewHolder holder = new BankPickerViewHolder();
				holder.bankNameView = (TextView) convertView
						.findViewById(R.id.bankname);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.checkIcon);
				convertView.setTag(holder);
			}
			BankPickerViewHolder holder = (BankPickerViewHolder) convertView
					.getTag();
			BankInfo bankInfo = bankList.get(position);
			holder.bankNameView.setText(bankInfo.bankName);
			if (position == selectedIndex) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class BankPickerViewHolder {
			TextView bankNameView;
			ImageView checkIcon;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 30 is the UserSafeActivity opened from onCreate. Any result from it
		// finishes this screen.
		case 30:
			finish();
			break;
		case 150:
			// Results from SelectCardActivity: RESULT_OK with a userBankVo extra selects that
			// card, and code 1, sent by its right button in action type 130, clears the selection.
			switch (resultCode) {
			case RESULT_OK:
				UserBankVo userBankVo = (UserBankVo) data
						.getSerializableExtra("userBankVo");
				if (userBankVo != null) {
					showSelectedBank(userBankVo);
					// The next button is rechecked because selecting a card can satisfy its card
					// condition without any text change.
					updateNextButton();
				}
				break;
			case 1:
				showSelectedBank((UserBankVo) null);
				break;
			}
			break;
		}
	}

	@Override
	public void onAlertDialogDismiss(int requestCode) {
		switch (requestCode) {
		case 3527:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bank_picker:
			showBankPicker();
			break;
		case R.id.next:
			submitQuickPay();
			break;
		case R.id.icon_select_from_binded_card:
			Bundle bundle = new Bundle();
			bundle.putInt("actionType", 130);
			if (selectedBank != null) {
				// The id is sent as a string so SelectCardActivity can match it against each
				// card's userBankId text.
				bundle.putString("selectedCardId", "" + selectedBank.userBankId);
			}
			IntentNavigator.startActivityForResult(this,
					SelectCardActivity.class, bundle,
					150);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_kq);
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			setTitle(R.string.charge);
		} else {
			setTitle(title);
		}
		initViews();
		presenter = new ChargePresenterImpl(this, this);
		// If the check fails, PAY_INFO is not requested here, and the return from UserSafeActivity
		// finishes this activity.
		if (LoginState.isSecurityLevelPass()) {
			requestPayInfo();
		} else {
			IntentNavigator.startActivityForResult(this,
					UserSafeActivity.class,
					30);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing payStatusCode defaults to -1 and is handled as a failure. Values other than -1
		// and 2 are ignored.
		int payResult = intent.getIntExtra("payStatusCode", -1);
		switch (payResult) {
		case -1:
			presenter.handlePayFail();
			break;
		case 2:
			presenter.handlePaySuccess();
			break;
		}
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		// QUICK_PAY_STATUS failures go to the presenter instead of the base class's failure
		// handling.
		if (task.key == ServiceMap.QUICK_PAY_STATUS) {
			presenter.judagePayRequestTimeout(task);
		} else {
			super.onRequestFail(task);
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// The base class sees the task first. showContent runs only after the PAY_INFO data is in
		// the views.
		super.onRequestSuccess(task);
		BaseResponse response = task.response;
		switch (task.key) {
		case PAY_INFO:
			handlePayInfo((PayInfoResponse) response);
			showContent();
			break;
		case QUICK_PAY_DETAIL:
			handlePayDetail((KQPayDetailResponse) response);
			break;
		case QUICK_PAY:
			presenter.handleQuickPay((KQPayResponse) response);
			break;
		case QUICK_PAY_STATUS:
			presenter.handleChargeSuccess();
			break;
		}
	}

	@Override
	public void updateNextButton() {
		// The button is disabled when there is neither a saved card nor both a typed number and a
		// picked bankCode, or when the amount is empty, ".", or zero. Short-circuiting means
		// Double.valueOf only parses text that is non-empty and not ".". E.g. amount "0.00"
		// disables the button, while "0.5" with a saved card enables it.
		if (((selectedBank == null && (TextUtils.isEmpty(cardNoInput.getText()) || bankCode == null)) || TextUtils
				.isEmpty(amountInput.getText()))
				|| amountInput.getText().toString().equals(".")
				|| (Double.valueOf(amountInput.getText().toString()) == 0)) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

}
