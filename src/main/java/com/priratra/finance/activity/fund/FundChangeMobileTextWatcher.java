/*
 * Passes each edit of FundChangeMobileActivity's mobile field on from onTextChanged, the only hook
 * that acts, so the activity sees the new text during the edit, before afterTextChanged runs.
 */
package com.priratra.finance.activity.fund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls mobileEditorChange on every change of the mobile field (@OnTextChanged).
 */
class FundChangeMobileTextWatcher implements TextWatcher {
    final FundChangeMobileActivity$$ViewBinder binder;
    final FundChangeMobileActivity activity;

    FundChangeMobileTextWatcher(FundChangeMobileActivity$$ViewBinder binder, FundChangeMobileActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This runs on every change, including text set by code, so the handler also fires when
        // the activity fills the field itself.
        activity.mobileEditorChange(text);
    }
}
