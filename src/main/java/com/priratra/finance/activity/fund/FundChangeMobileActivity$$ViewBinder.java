/*
 * ButterKnife binder for FundChangeMobileActivity. bind looks up each required view in source and
 * casts it into the matching target field. It also wires the mobile field's text watcher and the
 * submit and service-number click listeners, each built with this binder and the target. unbind
 * clears the four fields so the target keeps no view references.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundChangeMobileActivity$$ViewBinder<T extends FundChangeMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the view is missing, so it names
    // the field and any method bound to that view.
    view = finder.findRequiredView(source, R.id.top_tip, "field 'tvTopTip'");
    target.tvTopTip = finder.castView(view, R.id.top_tip, "field 'tvTopTip'");
    view = finder.findRequiredView(source, R.id.edtMobile, "field 'edtMobile' and method 'mobileEditorChange'");
    target.edtMobile = finder.castView(view, R.id.edtMobile, "field 'edtMobile'");
    ((TextView) view).addTextChangedListener(new FundChangeMobileTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new FundChangeMobileSubmitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.service_tel, "field 'tvServiceTel' and method 'callService'");
    target.tvServiceTel = finder.castView(view, R.id.service_tel, "field 'tvServiceTel'");
    view.setOnClickListener(new FundChangeMobileCallClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvTopTip = null;
    target.edtMobile = null;
    target.btnSubmit = null;
    target.tvServiceTel = null;
  }
}
