/*
 * Withdraws cash from the user's bank-account balance to a bound card, or first binds a withdrawal
 * card. If no bank account is open, the user is sent to the account-opening flow and the page
 * closes. Otherwise it loads page data (CASH_PAGE). That data decides whether a card is shown as
 * bound or a picker and card-number field appear. It also supplies the fee rule used to update fee
 * and total as the amount changes. The commit button sends either a withdrawal (MS_CASH) or a bind
 * request (CMBC_BIND_CARD). Each reply opens an agent screen, and onActivityResult handles what
 * that screen returns.
 */
package com.priratra.finance.activity.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.DefaultBank;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.param.AddCardParam;
import com.priratra.finance.param.CashPageParam;
import com.priratra.finance.param.DrawCashParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.CashPageResponse;
import com.priratra.finance.response.CipherResponse;
import com.priratra.finance.response.MessageCipherResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.NumberFormats;
import com.priratra.finance.utils.SpacedDigitTextWatcher;
import com.priratra.finance.utils.TextWatchers;
import com.priratra.finance.utils.LoginState;

/**
 * 提现
 */
public class CashPageActivity extends BlankIfRequestFailActivity {

	private EditText cardNumInput;
	EditText amountInput;
	/**
	 * Null until CASH_PAGE loads. requestBindCard returns early while it is null, and updateFee
	 * falls back to a zero fee.
	 */
	CashPageResponse cashPage;
	private Toast toast;
	/**
	 * Assigned only in onCashPageLoaded, together with cashPage. When it equals "2", requestCash
	 * can rely on cashPage being loaded.
	 */
	private String myBankStatus;
	TextView feeView;
	private TextView actualCostView;
	/**
	 * The bank id sent by requestBindCard when the user types a new card rather than using the
	 * card on file.
	 */
	String bankIdOfNewCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() runs right after the open-account flow starts, so no layout or views are set up
		// on this path.
		if (!LoginState.isUserMinShengAccountOpened()) {
			OpenMinShengAccountDialogActivity.startOpenAccount(this);
			this.finish();
		} else {
			setContentView(R.layout.activity_cashpage);
			setTitle(getString(R.string.cash));
			toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
			initViews();
			requestData();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		feeView = (TextView) findViewById(R.id.fee_cost);
		actualCostView = (TextView) findViewById(R.id.actual_cost);
		// Fee and total start at "0" before any amount is typed.
		feeView.setText("0");
		showActualCost("0");
		amountInput = (EditText) findViewById(R.id.edtCashAmount);
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		amountInput.addTextChangedListener(new TextWatchers.DecimalTextWatcher(
				1E10));
		amountInput.addTextChangedListener(new AmountTextWatcher(this));

		findViewById(R.id.btn_commit).setOnClickListener(this);
		new BankPicker(findViewById(R.id.ll_bank_picker), this,
				new CashPageBankPickListener(CashPageActivity.this)).init();

		cardNumInput = (EditText) findViewById(R.id.edt_cardNum);
		cardNumInput.addTextChangedListener(new SpacedDigitTextWatcher());
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		BaseResponse result = task.response;
		// Specific handling runs first and the parent's handling after it; CASH_PAGE is the only
		// case that removes the blank cover.
		switch (task.key) {
		case CASH_PAGE:
			hideBlankCover();
			onCashPageLoaded((CashPageResponse) result);
			break;

		case MS_CASH:
			// 521 and 522 are the request codes that onActivityResult uses to tell a withdrawal
			// result from a bind result.
			MinShengAgentActivity.startAgent(this, 521, ((CipherResponse) result).getCipher());
			break;
		case CMBC_BIND_CARD:
			MinShengAgentActivity.startAgent(this,
					522, ((MessageCipherResponse) result).getCipher());
			break;
		default:
			break;
		}
		super.onRequestSuccess(task);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// myBankStatus "2" means a card is already bound, so the withdrawal goes ahead. Any
			// other value leads to the bind request, which does nothing before the page loads.
			if ("2".equals(myBankStatus)) {
				// 如果已经绑卡，则调用提现
				requestCash();
			} else {
				// 如果没有绑卡，请求绑定提现卡
				requestBindCard();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提现完成后关闭此页面，绑卡申请提交后弹出提示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A withdrawal that returns RESULT_OK closes this page; any other result leaves it open so
		// the user can retry.
		case 521:
			switch (resultCode) {
			case RESULT_OK:
				finish();
				break;

			default:
				break;
			}
			break;

		// A successful bind only confirms that the request was submitted; the page data is not
		// reloaded here.
		case 522:
			switch (resultCode) {
			case RESULT_OK:
				CommonDialog dialog = new CommonDialog(this, 301);
				dialog.setTitle("提示");
				dialog.setMessage("提现卡绑定申请已提交");
				dialog.setNegativeButton("我知道了", null);
				dialog.show();
				break;

			default:
				break;
			}
			break;
		}
	}

	/**
	 * 校验提现金额并提交提现请求
	 */
	private void requestCash() {
		// Blocks an empty field or an amount of zero or less before any request is sent.
		if (TextUtils.isEmpty(amountInput.getText())
				|| Double.valueOf(amountInput.getText().toString()) <= 0) {
			toast.setText(R.string.toast_no_cash_amount);
			toast.show();
			return;
		}
		DrawCashParam param = new DrawCashParam();
		param.amount = amountInput.getText().toString();
		// Appending "" turns the bank id into the string the parameter expects.
		param.userBankId = cashPage.data.defaultBank.userBankId + "";
		RequestSender.startRequest(param, ServiceMap.MS_CASH, this,
				getString(R.string.loading_submit_cashinfo),
				new int[]{18, 4});
	}

	/**
	 * 显示提现页数据：银行卡信息、底部提示和可用余额
	 */
	private void onCashPageLoaded(CashPageResponse cashPage) {
		this.cashPage = cashPage;
		myBankStatus = cashPage.data.my_bank_status;
		DefaultBank bank = cashPage.data.defaultBank;
		View picker = findViewById(R.id.bank_card_chooser);
		View bound = findViewById(R.id.bound_card);
		TextView tipsView = (TextView) findViewById(R.id.tv_bottom_tips);

		// Exactly one of the two views is shown: the bound card with grey tips, or the picker with
		// red tips asking for a card to be bound.
		if (cashPage.hasABankCard()) {
			picker.setVisibility(View.GONE);
			bound.setVisibility(View.VISIBLE);
			ImageView bankIconView = (ImageView) findViewById(R.id.icon_bank);
			TextView cardIdView = (TextView) findViewById(R.id.card_num);
			TextView bankNameView = (TextView) findViewById(R.id.bank_name);
			MyCardActivity.setBankIconOld(bankIconView, bank.bankName);
			cardIdView.setText(bank.cardId);
			bankNameView.setText(bank.bankName);
			tipsView.setText(R.string.cash_bound_card_tips);
			tipsView.setTextColor(getResources().getColor(R.color.dark_grey_v3_0));
		} else {
			picker.setVisibility(View.VISIBLE);
			bound.setVisibility(View.GONE);
			tipsView.setText(R.string.cash_bind_card_tips);
			tipsView.setTextColor(getResources().getColor(R.color.red));
		}
		// The available-balance line is left unchanged when the server sends no amount.
		if (cashPage.data.availableAmount != null) {
			TextView available_view = (TextView) findViewById(R.id.available_amount);
			String informText = this.getString(R.string.notice_available_amount,
					NumberFormats.formatDecimal(Double.valueOf(cashPage.data.availableAmount)));
			available_view.setText(informText);
		}
	}

	/**
	 * 校验卡号并请求绑定提现卡
	 */
	private void requestBindCard() {
		if (cashPage == null) {
			return;
		}
		String cardNoStr = "";
		String bankId = "";
		// A card on file supplies both the full card number and bank id. Otherwise the typed
		// number is used, with the spaces added by SpacedDigitTextWatcher removed.
		if (cashPage.hasABankCard()) {
			cardNoStr = cashPage.data.defaultBank.fullCardId;
			bankId = cashPage.data.defaultBank.bankId;
		} else {
			cardNoStr = cardNumInput.getText().toString().replaceAll(" ", "");
			bankId = bankIdOfNewCard;
		}
		// Rejects only numbers shorter than 12 characters, e.g. "1234 5678 9012" strips to 12
		// digits and is accepted.
		if (TextSpanUtils.isEmptyOrNull(cardNoStr) || cardNoStr.length() < 12) {
			toast.setText("请输入12-19位真实卡号");
			toast.show();
			return;
		}
		AddCardParam param = new AddCardParam();
		param.bindMode = "0";
		param.bankId = bankId;
		param.cardId = cardNoStr;
		RequestSender.startRequest(param, ServiceMap.CMBC_BIND_CARD, this,
				new int[]{18, 4});
	}

	void showActualCost(String cost) {
		String text = this.getString(R.string.actual_cost_str, cost);
		SpannableString ss = new SpannableString(text);
		// Each of the three spans covers the first place in the formatted text where cost appears,
		// making that part orange, 17dp and bold.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
				text.indexOf(cost), text.indexOf(cost) + cost.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(17, true), text.indexOf(cost),
				text.indexOf(cost) + cost.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(cost),
				text.indexOf(cost) + cost.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		actualCostView.setText(ss);
	}

	/**
	 * 根据提现金额更新手续费和实际扣款金额
	 */
	protected void updateFee(double amount) {
		// Zero shows "0" for both values without asking the fee rule.
		if (amount == 0) {
			feeView.setText("0");
			showActualCost("0");
		} else {
			double fee = 0d;
			if (cashPage != null) {
				fee = cashPage.data.getFee(amount);
			}
			feeView.setText(NumberFormats.formatDecimal(fee));
			// The total shown is amount plus fee, e.g. amount 100 with fee 2 shows 102, formatted
			// by formatDecimal.
			showActualCost(NumberFormats.formatDecimal(fee + amount));
		}
	}

	private void requestData() {
		// The loading text is shown while the page data is fetched; the reply arrives as CASH_PAGE
		// in onRequestSuccess.
		RequestSender.startRequest(new CashPageParam(), ServiceMap.CASH_PAGE,
				this, getString(R.string.state_loading),
				new int[]{18, 4});
	}
}
