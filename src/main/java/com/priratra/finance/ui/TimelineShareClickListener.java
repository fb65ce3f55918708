/*
 * A click listener for the timeline share button that calls shareWebpage(true) on the dialog and
 * then dismisses it.
 */
package com.priratra.finance.ui;

import android.view.View;

class TimelineShareClickListener implements View.OnClickListener {

    final ActionDialog dialog;

    TimelineShareClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareWebpage(true);
        dialog.dismiss();
    }

}
