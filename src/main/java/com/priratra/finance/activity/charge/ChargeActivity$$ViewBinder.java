/*
 * Binds ChargeActivity's annotated views and handlers: it looks up each required view by id, casts
 * it into the matching field and attaches callbacks. An edit to either the card number or the
 * amount calls updateNextButton. A click on the Next button or on the bank picker frame goes to
 * target.onClick, which tells the two apart by view id. unbind clears the five field references.
 */
package com.priratra.finance.activity.charge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class ChargeActivity$$ViewBinder<T extends com.priratra.finance.activity.charge.ChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and the description string names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.tvBankName, "field 'mTvBankName'");
    target.mTvBankName = (TextView) finder.castView(view, R.id.tvBankName, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.edtCardNo, "field 'mEdtCardNo' and method 'updateNextButton'");
    target.mEdtCardNo = (EditText) finder.castView(view, R.id.edtCardNo, "field 'mEdtCardNo'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void afterTextChanged(Editable editable) {
        target.updateNextButton();
      }
    });
    view = finder.findRequiredView(source, R.id.edtChargeAmount, "field 'mEdtChargeAmount' and method 'updateNextButton'");
    target.mEdtChargeAmount = (EditText) finder.castView(view, R.id.edtChargeAmount, "field 'mEdtChargeAmount'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void afterTextChanged(Editable editable) {
        target.updateNextButton();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = (Button) finder.castView(view, R.id.next, "field 'mBtnNext'");
    // The anonymous listeners capture the final target, so each click reaches the same activity
    // instance that was bound.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frameBankPicker, "field 'mFrameBankPicker' and method 'onClick'");
    target.mFrameBankPicker = (ViewGroup) finder.castView(view, R.id.frameBankPicker, "field 'mFrameBankPicker'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvBankName = null;
    target.mEdtCardNo = null;
    target.mEdtChargeAmount = null;
    target.mBtnNext = null;
    target.mFrameBankPicker = null;
  }
}
