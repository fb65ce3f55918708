/*
 * Binds KQChargeBindCardActivity's annotated fields to their layout views and wires its listeners.
 * Each lookup goes through findRequiredView, which fails when the id is absent and names the field
 * and method in its message. The verify code view and the next view get debounced click listeners
 * that call requestDymNum and requestKQPay. The SMS code field gets a text watcher built from this
 * binder and the target. unbind nulls each field bound here.
 */
package com.priratra.finance.activity.charge;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priratra.finance.R;

public class KQChargeBindCardActivity$$ViewBinder<T extends KQChargeBindCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.retrieveVerifyCode, "field 'tvRetrieveVerifyCode' and method 'requestDymNum'");
    target.tvRetrieveVerifyCode = finder.castView(view, R.id.retrieveVerifyCode, "field 'tvRetrieveVerifyCode'");
    // ButterKnife's debounced listener drops clicks that arrive before it re-enables itself, which
    // limits rapid double taps on the verify code view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestDymNum();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tvCard, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.tvCard, "field 'tvCard'");
    view = (View)finder.findRequiredView(source, R.id.tvBank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tvBank, "field 'tvBank'");
    view = (View)finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = (View)finder.findRequiredView(source, R.id.tvIdNo, "field 'tvIdNo'");
    target.tvIdNo = finder.castView(view, R.id.tvIdNo, "field 'tvIdNo'");
    view = (View)finder.findRequiredView(source, R.id.edtMobile, "field 'edtMobile'");
    target.edtMobile = finder.castView(view, R.id.edtMobile, "field 'edtMobile'");
    view = (View)finder.findRequiredView(source, R.id.edtSmsCode, "field 'edtSMSCode' and method 'updateNextButton'");
    target.edtSMSCode = finder.castView(view, R.id.edtSmsCode, "field 'edtSMSCode'");
    ((TextView) view).addTextChangedListener(new SmsCodeTextWatcher(this, target));
    view = (View)finder.findRequiredView(source, R.id.next, "field 'btnNext' and method 'requestKQPay'");
    target.btnNext = finder.castView(view, R.id.next, "field 'btnNext'");
    // The next button gets the same debouncing, so taps repeated before the listener re-enables do
    // not reach requestKQPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestKQPay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvRetrieveVerifyCode = null;
    target.tvCard = null;
    target.tvBank = null;
    target.tvName = null;
    target.tvIdNo = null;
    target.edtMobile = null;
    target.edtSMSCode = null;
    target.btnNext = null;
  }
}
