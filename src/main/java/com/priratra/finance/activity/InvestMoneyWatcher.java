/*
 * Watches the invest amount field. After each edit it switches the text size between the hint size
 * and the amount size, allows coupons only while an amount is entered, and has the activity
 * recompute the amount to pay.
 */
package com.priratra.finance.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.priratra.finance.R;

class InvestMoneyWatcher implements TextWatcher {
    final BaseInvestActivity activity;
    InvestMoneyWatcher(BaseInvestActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isempty = (s.length() == 0);
        float ts = 0f;
        if (isempty) {
            ts = activity.getResources().getDimension(
                    R.dimen.invest_money_hint_size);
        } else {
            ts = activity.getResources().getDimension(
                    R.dimen.invest_money_size);
        }
        // getDimension returns pixels, so the unit has to be COMPLEX_UNIT_PX; the default sp unit
        // would scale the size a second time.
        activity.joinMoneyInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);

        activity.setCouponEnabled(!isempty);
        activity.refreshPayAmount();
    }
}
