/*
 * Toggles the switcher's drop-down menu from a title TextView. A click hides the popup when it is
 * showing, and otherwise opens it below the title bar.
 */
package com.priratra.finance.activity;

import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;

class FragmentSwitcherMenuListener implements View.OnClickListener {

    final BaseFragmentSwitcher switcher;
    final TextView view;

    FragmentSwitcherMenuListener(BaseFragmentSwitcher switcher, TextView view) {
        this.switcher = switcher;
        this.view = view;
    }

    public void onClick(View clickedView) {
        if (this.switcher.popupWindow.isShowing()) {
            this.switcher.popupWindow.dismiss();
        } else {
            // Opening also turns the indicator arrow to point up and dims the container. Closing
            // from this handler undoes neither of those.
            this.switcher.popupWindow.showAsDropDown(this.switcher.titleBarLayout2);
            this.view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_menu_indicator_up, 0);
            this.switcher.setContainerDimmed(true);
        }
    }
}
