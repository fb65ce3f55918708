/*
 * Filters the bank list in SelectOpeningBankActivity as the user types, and shows a companion view
 * only while the search box holds text.
 */
package com.priratra.finance.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.priratra.finance.activity.cash.SelectOpeningBankActivity;

public class BankSearchTextWatcher implements TextWatcher {

    final SelectOpeningBankActivity activity;
    final View view;

    public BankSearchTextWatcher(SelectOpeningBankActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so an empty box hides the view but keeps
            // its space in the layout.
            this.view.setVisibility(4);
        } else {
            this.view.setVisibility(0);
        }
        // The filter gets trimmed text, so leading or trailing spaces do not affect matching.
        this.activity.adapter.getFilter().filter(editable.toString().trim());
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
