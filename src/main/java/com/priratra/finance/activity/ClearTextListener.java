/*
 * Empties the search input of SelectOpeningBankActivity on click, and any TextWatcher attached to
 * that field sees the change.
 */
package com.priratra.finance.activity;

import android.view.View;

import com.priratra.finance.activity.cash.SelectOpeningBankActivity;

public class ClearTextListener implements View.OnClickListener {

    final SelectOpeningBankActivity activity;

    public ClearTextListener(SelectOpeningBankActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.filterInput.setText("");
    }
}
