/*
 * A click listener for the ticket dialog's not-used button. It reports false to the activity's
 * onTicketUseOrNot and then dismisses the ActionDialog, so the callback runs before the dialog
 * closes.
 */
package com.priratra.finance.ui;

import android.view.View;

import com.priratra.finance.activity.chargekq.TicketUseListener;

class TicketNotUseClickListener implements View.OnClickListener {
 
    final ActionDialog dialog;
    final TicketUseListener activity;

    TicketNotUseClickListener(ActionDialog dialog, TicketUseListener activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onTicketUseOrNot(false);
        dialog.dismiss();
    }

}
