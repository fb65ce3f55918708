/*
 * ButterKnife binder for FundFastOpenAccountActivity. bind looks up six required views and casts
 * each into its target field. It hooks the SMS-code field to a text watcher, the code and submit
 * views to click listeners, and the contract indicator to a checked-change listener. The contract
 * text view gets no listener, and unbind clears all six fields.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundFastOpenAccountActivity$$ViewBinder<T extends FundFastOpenAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_tip, "field 'tvTopTip'");
    target.tvTopTip = finder.castView(view, R.id.top_tip, "field 'tvTopTip'");
    view = finder.findRequiredView(source, R.id.edtSmsCode, "field 'edtSmsCode' and method 'onSmsCodeEditorChange'");
    target.edtSmsCode = finder.castView(view, R.id.edtSmsCode, "field 'edtSmsCode'");
    ((TextView) view).addTextChangedListener(new FundFastOpenTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.gen_smscode, "field 'tvGenSmsCode' and method 'requestGenSmsCode'");
    target.tvGenSmsCode = finder.castView(view, R.id.gen_smscode, "field 'tvGenSmsCode'");
    view.setOnClickListener(new FundFastOpenSmsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new FundFastOpenSubmitClickListener(this, target));
    // castView assigns this view to the Checkable field, and the following cast treats the same
    // view as a CompoundButton. The layout view behind this id therefore has to be both.
    view = finder.findRequiredView(source, R.id.contract_accept_indicator, "field 'cbContract' and method 'onContractChecked'");
    target.cbContract = finder.castView(view, R.id.contract_accept_indicator, "field 'cbContract'");
    ((CompoundButton) view).setOnCheckedChangeListener(new FundFastOpenContractListener(this, target, finder));
    // tvContract is bound as a field only; its links are made tappable in the activity's
    // initViews.
    view = finder.findRequiredView(source, R.id.contracts, "field 'tvContract'");
    target.tvContract = finder.castView(view, R.id.contracts, "field 'tvContract'");
  }

  @Override public void unbind(T target) {
    target.tvTopTip = null;
    target.edtSmsCode = null;
    target.tvGenSmsCode = null;
    target.btnSubmit = null;
    target.cbContract = null;
    target.tvContract = null;
  }
}
