/*
 * Debounced click handler that forwards a click to requestDymNum on the bind-card activity. Butter
 * Knife's DebouncingOnClickListener ignores clicks arriving in quick succession, so rapid taps
 * send fewer requests.
 */
package com.priratra.finance.activity.charge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RequestDynNumClickListener extends DebouncingOnClickListener {
    final KQChargeBindCardActivity$$ViewBinder binder;
    final KQChargeBindCardActivity activity;

    RequestDynNumClickListener(KQChargeBindCardActivity$$ViewBinder vb, KQChargeBindCardActivity act) {
        binder = vb;
        activity = act;
    }

    @Override
    public void doClick(View p) {
        activity.requestDymNum();
    }
}
