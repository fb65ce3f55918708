/*
 * When the title popup closes, puts the down indicator back as the menu title's right drawable and
 * removes the dim from the container. Passing 0 for the other sides clears those drawables.
 */
package com.priratra.finance.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratra.finance.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BaseFragmentSwitcher switcher;
    final TextView menuTextView;
    PopupDismissListener(BaseFragmentSwitcher s, TextView tv){
        switcher=s;
        menuTextView=tv;
    }
    @Override
    public void onDismiss() {
        menuTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.title_menu_indicator_down, 0);
        switcher.setContainerDimmed(false);
    }
}
