/*
 * Passes each edit of the SMS code field in FundFastOpenAccountActivity on from onTextChanged; no
 * text is handed over, so onSmsCodeEditorChange has to read the field itself.
 */
package com.priratra.finance.activity.fund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls onSmsCodeEditorChange on every change of the SMS code field (@OnTextChanged).
 */
class FundFastOpenTextWatcher implements TextWatcher {
    final FundFastOpenAccountActivity$$ViewBinder binder;
    final FundFastOpenAccountActivity activity;

    FundFastOpenTextWatcher(FundFastOpenAccountActivity$$ViewBinder binder, FundFastOpenAccountActivity activity) {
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
        // This fires for every change, including setText from code, so the handler also runs when
        // the field is filled programmatically.
        activity.onSmsCodeEditorChange();
    }
}
