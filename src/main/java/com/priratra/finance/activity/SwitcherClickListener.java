/*
 * Click listener that forwards any click on its view to the switcher's onRightTextClick, ignoring
 * which view was clicked.
 */
package com.priratra.finance.activity;

import android.view.View;

class SwitcherClickListener implements View.OnClickListener {
    final BaseFragmentSwitcher switcher;

    SwitcherClickListener(BaseFragmentSwitcher value) {
        switcher = value;
    }

    @Override
    public void onClick(View paramView) {
        switcher.onRightTextClick();
    }
}
