package com.priratra.finance.activity.fund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Added by bindDetail once the limits are known: every entered share count goes through
 * updateNextButton again.
 */
class SellShareLimitWatcher implements TextWatcher {
    final FundSellActivity activity;

    SellShareLimitWatcher(FundSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateNextButton(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
