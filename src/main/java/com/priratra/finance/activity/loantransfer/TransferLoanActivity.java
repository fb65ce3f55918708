/*
 * Lets the user choose how many shares of a held loan to transfer, then submits the transfer.
 * onCreate requires a "PRODUCT_ID" extra, wires the views and requests LOAN_FOR_TRANSFER_DETAIL.
 * showDetail stores the result in detail and sets the price and the seek bar range. The amount
 * input and the seek bar are linked through ShareInputWatcher and ShareSeekBarListener, and
 * updateSummary recomputes the totals for a share count. submitTransfer sends LOAN_TRANSFER; on
 * success MinShengAgentActivity starts with request code 534, and an OK result for that code
 * finishes this screen with RESULT_OK.
 */
package com.priratra.finance.activity.loantransfer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.param.LoanForTransferDetailParam;
import com.priratra.finance.param.LoanTransferParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.LoanForTransferDetailResponse;
import com.priratra.finance.response.MinShengBaseResponse;
import com.priratra.finance.utils.DataConverter;

public class TransferLoanActivity extends BlankIfRequestFailActivity {

	/**
	 * Null until showDetail runs; updateSummary and submitTransfer read it without checks, so they
	 * must run only after the detail has loaded.
	 */
	LoanForTransferDetailResponse.Data.LoanForTransferDetail detail = null;
	EditText amountInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_loan_layout);
		setTitle(R.string.loan_transfer_title);

		String productId = getIntent().getStringExtra("PRODUCT_ID");
		// A missing or empty id throws IllegalArgumentException, which ends onCreate before any
		// request is sent.
		if (TextUtils.isEmpty(productId)) {
			throw new IllegalArgumentException("invalid loanId");
		}
		// Views and listeners are wired before the detail request is sent.
		initViews();
		requestDetail(productId);
	}

	private void initViews() {

		final View resultView = findViewById(R.id.expect_income);
		final TextView title = (TextView) resultView.findViewById(R.id.title);
		title.setText("转让后预期收入");

		final View amountView = findViewById(R.id.total_amount);
		TextView amountTitle = (TextView) amountView.findViewById(R.id.title);
		amountTitle.setText(R.string.transfer_total_amount);

		final View transferFeeView = findViewById(R.id.transfer_fee);
		amountTitle = (TextView) transferFeeView.findViewById(R.id.title);
		amountTitle.setText(R.string.transfer_fee);

		final View transferPriceView = findViewById(R.id.transfer_price);
		TextView priceTitle = (TextView) transferPriceView.findViewById(R.id.title);
		priceTitle.setText(R.string.transfer_price);
		TextView priceUnit = (TextView) transferPriceView.findViewById(R.id.unit);
		priceUnit.setText(R.string.transfer_price_unit);

		final SeekBar shareSetter = (SeekBar) findViewById(R.id.transfer_share_setter);
		amountInput = (EditText) findViewById(R.id.transfer_amount);
		amountInput.addTextChangedListener(new ShareInputWatcher(this, shareSetter));
		shareSetter.setOnSeekBarChangeListener(new ShareSeekBarListener(this, shareSetter));

		final Button confirmAction = (Button) findViewById(R.id.action);
		confirmAction.setOnClickListener(new ResetClickListener(this));
	}

	void updateSummary(int shareNum) {
		String title = detail.title;
		title = TextUtils.isEmpty(title) ? "" : title;
		TextView nameView = (TextView) findViewById(R.id.name);
		nameView.setText("NO." + detail.loanId + title);
		View resultView = findViewById(R.id.expect_income);
		TextView resultValue = (TextView) resultView.findViewById(R.id.value);
		// Worked case: 3 shares at a resultPice of 100 with a mgmtFeeRate of 0.01 give a total of
		// 300, a fee of 3 and an expected income of 297.
		double totalAmount = shareNum * detail.resultPice;
		double totalFee = totalAmount * detail.mgmtFeeRate;
		double expectResult = totalAmount - totalFee;
		final View amountView = findViewById(R.id.total_amount);
		TextView amount = (TextView) amountView.findViewById(R.id.value);
		amount.setText(DataConverter.getMoneyString(totalAmount, 2));
		final View transferFeeView = findViewById(R.id.transfer_fee);
		TextView fee = (TextView) transferFeeView.findViewById(R.id.value);
		fee.setText(DataConverter.getMoneyString(totalFee, 2));
		resultValue.setText(DataConverter.getMoneyString(expectResult, 2));
		resultValue.setTextColor(Color.rgb(255, 0, 0));
		final TextView rightView = (TextView) findViewById(R.id.right);
		// The maximum shown is always detail.nowShare, whatever shareNum is.
		rightView.setText("最多" + detail.nowShare + "份");
	}

	private void showDetail(LoanForTransferDetailResponse response) {
		final LoanForTransferDetailResponse.Data.LoanForTransferDetail detail = response.getDetail();
		this.detail = detail;
		final View priceView = findViewById(R.id.transfer_price);
		final TextView value = (TextView) priceView.findViewById(R.id.value);
		value.setText(DataConverter.getMoneyString(detail.resultPice, 2));

		final SeekBar shareSetter = (SeekBar) findViewById(R.id.transfer_share_setter);
		// The range is 0 to nowShare − 1 and the thumb starts at the top: nowShare 5 gives max 4
		// and progress 4. When there is more than one share, no summary is computed here.
		shareSetter.setMax(detail.nowShare - 1);
		shareSetter.setProgress(detail.nowShare - 1);

		// 只有一份时拖动条无法触发回调, 直接刷新汇总
		if (1 == detail.nowShare) {
			updateSummary(detail.nowShare);
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		BaseResponse response = task.response;
		// Each response is handled here before super.onRequestSuccess runs.
		switch (task.key) {
		case LOAN_FOR_TRANSFER_DETAIL:
			showDetail((LoanForTransferDetailResponse) response);
			hideBlankCover();
			break;
		case LOAN_TRANSFER:
			MinShengAgentActivity.startAgent(this, 534, ((MinShengBaseResponse) response).data.context);
			break;
		}
		super.onRequestSuccess(task);
	}

	void submitTransfer(String password) {
		LoanTransferParam param = new LoanTransferParam();
		param.cashPassword = password;
		// The share count is sent as the input's raw text, and the discount ratio comes from the
		// loaded detail rather than from the user.
		param.disCount = String.valueOf(detail.discountRatio);
		param.share = amountInput.getText().toString();
		param.productId = detail.lenderId;
		RequestSender.startRequest(param, ServiceMap.LOAN_TRANSFER, this, new int[] { 18 });
	}

	static void setTextIfChanged(EditText editor, CharSequence text) {
		text = TextUtils.isEmpty(text) ? "" : text;
		// Setting text fires the input's TextWatcher, so unchanged text is skipped. Null or empty
		// text becomes "", and after a change the cursor moves to the end.
		if (!text.equals(editor.getText().toString())) {
			editor.setText(text);
			editor.setSelection(text.length());
		}
	}

	private void requestDetail(String productId) {
		LoanForTransferDetailParam param = new LoanForTransferDetailParam();
		param.productId = productId;
		RequestSender.startRequest(param, ServiceMap.LOAN_FOR_TRANSFER_DETAIL, this, new int[] { 18, 28 });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 534 with RESULT_OK is acted on; any other result leaves this screen open.
		if (requestCode == 534 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
