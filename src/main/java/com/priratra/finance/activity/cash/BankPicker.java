/*
 * Runs a bank selection control: a click on the root view requests the cash bank list, and the
 * loaded banks are shown in a dialog where one can be picked. init must run after construction, so
 * the name text, adapter and click handler exist before any click. This object is the network
 * listener for the request; its success handler fills the shared adapter and opens the dialog, and
 * every network callback is also forwarded to the hosting activity. The item and empty-view click
 * listeners reach into the package-visible fields to write the picked name and notify the
 * BankPickListener.
 */
package com.priratra.finance.activity.cash;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CashBankListParam;
import com.priratra.finance.response.CashBankListResponse;
import com.priratra.finance.ui.BankPickerAdapter;
import com.priratra.finance.utils.BaseActivity;

public class BankPicker implements NetworkListener {
	private final BaseActivity activity;

	/**
	 * The place where bank selection view starts here.
	 */
	private final View rootView;

	/**
	 * Assigned in init; the item click listener writes the picked bank's name here.
	 */
	TextView bankNameText;
	final BankPickListener bankPickListener;

	/**
	 * Created once in init and reused by every dialog, so it persists across openings.
	 */
	BankPickerAdapter bankAdapter;

	/**
	 * Each click on the root view starts a new request; the result arrives in onRequestSuccess.
	 */
	final void requestBankList() {
		CashBankListParam parameter = new CashBankListParam();
		parameter.type = "CASH";
		RequestSender.startRequest(parameter, ServiceMap.CASH_BANK_LIST, this, new int[] { 18, 4 });
	}

	private void onBankListLoaded(CashBankListResponse response) {
		bankAdapter.setBankList(response.data.bank_list);
		showBankDialog();
	}

	private void showBankDialog() {
		final Dialog alertDialog = new Dialog(activity, R.style.dialog_common);
		alertDialog.setContentView(View.inflate(activity, R.layout.dialog_bank_picker, null));
		// The list layout is inflated first; when the adapter holds no banks, that content is
		// replaced by the empty layout, whose click only dismisses the dialog.
		if (bankAdapter.getCount() == 0) {
			alertDialog.setContentView(R.layout.bank_picker_emptyview);
			alertDialog.findViewById(R.id.rootview).setOnClickListener(new BankPickerEmptyClickListener(this, alertDialog));
		} else {
			final ListView bankListView = (ListView) alertDialog.findViewById(R.id.bank_picker_list);
			bankListView.setAdapter(bankAdapter);
			bankListView.setOnItemClickListener(new BankPickerItemClickListener(this, alertDialog));
		}
		alertDialog.show();
	}

	/**
	 * @param view
	 *            view holding the bank name text; a click on it loads the bank list.
	 */
	public BankPicker(final View view, BaseActivity activity, BankPickListener listener) {
		this.rootView = view;
		this.activity = activity;
		this.bankPickListener = listener;
	}

	public void init() {
		bankNameText = (TextView) rootView.findViewById(R.id.tvBankName);
		bankAdapter = new BankPickerAdapter(activity);
		rootView.setOnClickListener(new BankRequestClickListener(this));
	}

	@Override
	public void closeListener() {
		activity.closeListener();
	}

	@Override
	public boolean isListenerOn() {
		return activity.isListenerOn();
	}

	@Override
	public void onFail(NetworkTask task) {
		activity.onFail(task);
	}

	@Override
	public void onNetError(NetworkTask task) {
		activity.onNetError(task);
	}

	@Override
	public void onRequestEnd(NetworkTask task) {
		activity.onRequestEnd(task);
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		activity.onRequestFail(task);
	}

	@Override
	public void onRequestStart(NetworkTask task) {
		activity.onRequestStart(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// Only the CASH_BANK_LIST result is handled here; the activity still receives every
		// success afterwards.
		switch (task.key) {
		case CASH_BANK_LIST:
			onBankListLoaded((CashBankListResponse) task.response);
			break;
		}
		activity.onRequestSuccess(task);
	}

	@Override
	public void openListener() {
		activity.openListener();
	}

}
