/*
 * ButterKnife debounced listener that passes each accepted click and its view to
 * ChargeActivity.onClick. The view binder is kept only as a field next to the activity.
 */
package com.priratra.finance.activity.charge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChargeActivityDebouncedClickListener extends DebouncingOnClickListener {

    final ChargeActivity$$ViewBinder binder;

    final ChargeActivity activity;

    ChargeActivityDebouncedClickListener(ChargeActivity$$ViewBinder binder, ChargeActivity activity){
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view){
        this.activity.onClick(view);
    }

}
