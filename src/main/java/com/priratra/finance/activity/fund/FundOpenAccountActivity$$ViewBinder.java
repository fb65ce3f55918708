/*
 * Binds the fund account-opening screen's views into the activity's fields and attaches listeners
 * to the clickable views and the contract toggle. bind looks up each view by id in source, casts
 * it to its field's type and stores it on the target. unbind clears those same nine fields. The
 * description text passed with each lookup names the field and handler method that are reported
 * when a view is missing.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundOpenAccountActivity$$ViewBinder<T extends FundOpenAccountActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for every lookup; each listener is set on this raw view, not on the cast field.
		View view;
		// findRequiredView fails with the description text when an id is absent from the layout,
		// so every id bound here must exist in it.
		view = finder.findRequiredView(source, R.id.card_owner, "field 'tvCardOwner'");
		target.tvCardOwner = finder.castView(view, R.id.card_owner, "field 'tvCardOwner'");
		view = finder.findRequiredView(source, R.id.tvIdCardNo, "field 'tvIdCard'");
		target.tvIdCard = finder.castView(view, R.id.tvIdCardNo, "field 'tvIdCard'");
		view = finder.findRequiredView(source, R.id.tvBankName,
				"field 'tvBankName' and method 'requestBankList'");
		target.tvBankName = finder.castView(view, R.id.tvBankName, "field 'tvBankName'");
		view.setOnClickListener(new FundOpenAccountBankListClickListener(this, target));
		view = finder.findRequiredView(source, R.id.tvCardNo, "field 'edtCardNo'");
		target.edtCardNo = finder.castView(view, R.id.tvCardNo, "field 'edtCardNo'");
		view = finder.findRequiredView(source, R.id.edtMobile, "field 'edtMobileNo'");
		target.edtMobileNo = finder.castView(view, R.id.edtMobile, "field 'edtMobileNo'");
		view = finder.findRequiredView(source, R.id.edtSmsCode, "field 'edtSmsCode'");
		target.edtSmsCode = finder.castView(view, R.id.edtSmsCode, "field 'edtSmsCode'");
		view = finder.findRequiredView(source, R.id.contracts, "field 'tvContract'");
		target.tvContract = finder.castView(view, R.id.contracts, "field 'tvContract'");
		view = finder.findRequiredView(source, R.id.contract_accept_indicator,
				"field 'tbContract' and method 'onContractChecked'");
		// The raw view is cast to CompoundButton below because setOnCheckedChangeListener is only
		// available there.
		target.tbContract = finder.castView(view, R.id.contract_accept_indicator,
				"field 'tbContract'");
		((CompoundButton) view)
				.setOnCheckedChangeListener(new FundOpenAccountContractListener(this, target));
		view = finder.findRequiredView(source, R.id.btn_submit,
				"field 'btnSubmit' and method 'requestOpenAccount'");
		target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
		view.setOnClickListener(new FundOpenAccountSubmitClickListener(this, target));
		// The scan and SMS views get listeners but no field, so unbind has nothing of theirs to
		// clear.
		view = finder.findRequiredView(source, R.id.img_scan_num, "method 'scanCard'");
		view.setOnClickListener(new FundOpenAccountScanClickListener(this, target));
		view = finder.findRequiredView(source, R.id.gen_smscode, "method 'requestSmsCode'");
		view.setOnClickListener(new OpenAccountSmsListener(this, target));
	}

	@Override
	public void unbind(T target) {
		// Only the fields are nulled; the listeners attached in bind stay on their views.
		target.tvCardOwner = null;
		target.tvIdCard = null;
		target.tvBankName = null;
		target.edtCardNo = null;
		target.edtMobileNo = null;
		target.edtSmsCode = null;
		target.tvContract = null;
		target.tbContract = null;
		target.btnSubmit = null;
	}
}
