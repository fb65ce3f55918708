/*
 * Connects ExchangePayActivity's eleven view fields to their layout views by id and attaches the
 * listeners that the activity declares with annotations. Four text fields pass each
 * afterTextChanged to a handler that stores the value. Five clickable views pass debounced clicks
 * to request methods, while tvCardOwner and tvId are bound only. unbind clears the fields but
 * leaves the listeners attached to the views.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;

/**
 * The listeners created in bind capture target, so they always call into the same activity
 * instance that was bound.
 */
public class ExchangePayActivity$$ViewBinder<T extends com.priratra.finance.activity.exchange.ExchangePayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the layout lacks the id and uses the description
    // text in its error, so a missing view cannot surface later as a null field.
    view = finder.findRequiredView(source, R.id.edtAmount, "field 'edtAmount' and method 'onAmountChanged'");
    // The same View object is cast into the field and reused for the listener below, so the field
    // and the watcher refer to one widget.
    target.edtAmount = finder.castView(view, R.id.edtAmount, "field 'edtAmount'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      // Only afterTextChanged forwards anything; the other two callbacks stay empty because the
      // activity's handler asks for the after-change callback.
      @Override public void onTextChanged(
            CharSequence s,
            int start,
            int before,
            int count
      ) {
      }
      @Override public void beforeTextChanged(
            CharSequence s,
            int start,
            int count,
            int after
      ) {
      }
      @Override public void afterTextChanged(android.text.Editable s) {
        // Runs on every edit, including setText calls made by the activity itself, so text set in
        // code also updates the stored amount.
        target.onAmountChanged(s);
      }
    });
    // These two display fields need no listener, so the lookup and cast are inlined without going
    // through the view variable.
    target.tvCardOwner = finder.castView(finder.findRequiredView(source, R.id.tvCardOwner, "field 'tvCardOwner'"), R.id.tvCardOwner, "field 'tvCardOwner'");
    target.tvId = finder.castView(finder.findRequiredView(source, R.id.tvId, "field 'tvId'"), R.id.tvId, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tvBank, "field 'tvBank' and method 'requestBankList'");
    target.tvBank = finder.castView(view, R.id.tvBank, "field 'tvBank'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does
    // not start two bank-list requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.requestBankList();
        }
      });
    view = finder.findRequiredView(source, R.id.edtCard, "field 'edtCard' and method 'onCardNoChanged'");
    target.edtCard = finder.castView(view, R.id.edtCard, "field 'edtCard'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(
            CharSequence s,
            int start,
            int before,
            int count
      ) {
      }
      @Override public void beforeTextChanged(
            CharSequence s,
            int start,
            int count,
            int after
      ) {
      }
      @Override public void afterTextChanged(android.text.Editable s) {
        // Receives the text as displayed, spaces included; the activity strips them before storing
        // the card number.
        target.onCardNoChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'requestBankProvince'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.requestBankProvince();
        }
      });
    view = finder.findRequiredView(source, R.id.tvBankBranch, "field 'tvBankBranch' and method 'requestBankBranch'");
    target.tvBankBranch = finder.castView(view, R.id.tvBankBranch, "field 'tvBankBranch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.requestBankBranch();
        }
      });
    view = finder.findRequiredView(source, R.id.edtMobile, "field 'edtMobile' and method 'onMobileChanged'");
    target.edtMobile = finder.castView(view, R.id.edtMobile, "field 'edtMobile'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(
            CharSequence s,
            int start,
            int before,
            int count
      ) {
      }
      @Override public void beforeTextChanged(
            CharSequence s,
            int start,
            int count,
            int after
      ) {
      }
      @Override public void afterTextChanged(android.text.Editable s) {
        target.onMobileChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.edtVerifyCode, "field 'edtVerifyCode' and method 'onVerifyCodeChanged'");
    target.edtVerifyCode = finder.castView(view, R.id.edtVerifyCode, "field 'edtVerifyCode'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(
            CharSequence s,
            int start,
            int before,
            int count
      ) {
      }
      @Override public void beforeTextChanged(
            CharSequence s,
            int start,
            int count,
            int after
      ) {
      }
      @Override public void afterTextChanged(android.text.Editable s) {
        target.onVerifyCodeChanged(s);
      }
    });
    // The id is tvRetrieveVerifyCode while the field is btnRetrieveVerifyCode; the lookup id, the
    // cast id and the description strings all follow that pairing.
    view = finder.findRequiredView(source, R.id.tvRetrieveVerifyCode, "field 'btnRetrieveVerifyCode' and method 'requestVerifyCode'");
    target.btnRetrieveVerifyCode = finder.castView(view, R.id.tvRetrieveVerifyCode, "field 'btnRetrieveVerifyCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.requestVerifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'requestPay'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // A click reaches requestPay only while btnSubmit is enabled, because a disabled view does not
    // deliver clicks, and the activity toggles that state.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.requestPay();
        }
      });
  }

  /**
   * Clears all eleven fields, but the text watchers and click listeners stay on the views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.edtAmount = null;
    target.tvCardOwner = null;
    target.tvId = null;
    target.tvBank = null;
    target.edtCard = null;
    target.tvCity = null;
    target.tvBankBranch = null;
    target.edtMobile = null;
    target.edtVerifyCode = null;
    target.btnRetrieveVerifyCode = null;
    target.btnSubmit = null;
  }
}
