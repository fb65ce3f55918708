/*
 * Reacts to a preset-amount radio choice by writing that amount into the activity's join-amount
 * field, putting the cursor after the last digit and hiding the soft keyboard of whatever view
 * holds focus; a cleared group leaves the field alone.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;
import android.widget.RadioGroup;

import com.priratra.finance.R;
import com.priratra.finance.utils.KeyboardUtil;

class AmountCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FirstJoinSalaryPlanActivity activity;
    /**
     * Last handled checked id, starting at -1, so repeated callbacks for the same id do nothing.
     */
    private int checkedId;

    AmountCheckListener(FirstJoinSalaryPlanActivity activity) {
        this.activity = activity;
        checkedId = -1;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.checkedId == checkedId) {
            return;
        }
        this.checkedId = checkedId;
        // Stays 1 when the id matches no case, so an unlisted button writes "1" into the field.
        long amount = 1L;
        switch (checkedId) {
            case R.id.amount_1:
                amount = 500L;
                break;
            case R.id.amount_2:
                amount = 1000L;
                break;
            case R.id.amount_3:
                amount = 5000L;
                break;
            case R.id.amount_5:
                amount = 10000L;
                break;
            case R.id.amount_10:
                amount = 20000L;
                break;
        }
        // RadioGroup.clearCheck() reports -1, and then the typed text is kept as it is.
        if (checkedId != -1) {
            activity.joinMoneyInput.setText(String.valueOf(amount));
            // Selection index equals text length, e.g. 4 for "5000", so the cursor ends up after
            // the last digit.
            activity.joinMoneyInput.setSelection(activity.joinMoneyInput.getText().toString().length());
            View focusedView = activity.getWindow().getDecorView().findFocus();
            if (focusedView != null) {
                KeyboardUtil.setInputPanelShow(focusedView, false);
            }
        }
    }
}
