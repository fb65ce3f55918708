/*
 * Debounced click handler that forwards a click to requestKQPay on the bind-card activity. Butter
 * Knife's base class suppresses clicks that arrive in quick succession.
 */
package com.priratra.finance.activity.charge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RequestKQPayClickListener extends DebouncingOnClickListener {
    final KQChargeBindCardActivity$$ViewBinder binder;
    final KQChargeBindCardActivity activity;

    RequestKQPayClickListener(KQChargeBindCardActivity$$ViewBinder vb, KQChargeBindCardActivity act) {
        binder = vb;
        activity = act;
    }

    @Override
    public void doClick(View v) {
        activity.requestKQPay();
    }
}
