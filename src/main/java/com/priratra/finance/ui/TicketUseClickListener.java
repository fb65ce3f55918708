/*
 * A click listener for the ticket dialog's used button. It reports true to the activity's
 * onTicketUseOrNot and then dismisses the ActionDialog, so the callback runs before the dialog
 * closes.
 */
package com.priratra.finance.ui;

import android.view.View;

import com.priratra.finance.activity.chargekq.TicketUseListener;

class TicketUseClickListener implements View.OnClickListener {
    
    final ActionDialog dialog;
    final TicketUseListener activity;

    TicketUseClickListener(ActionDialog dialog, TicketUseListener activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onTicketUseOrNot(true);
        dialog.dismiss();
    }

}
