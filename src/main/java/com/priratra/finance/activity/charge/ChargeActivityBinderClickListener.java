/*
 * Debounced ButterKnife click listener that passes each accepted click, with its view, to
 * ChargeActivity.onClick. The view binder is only stored alongside the activity.
 */
package com.priratra.finance.activity.charge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChargeActivityBinderClickListener extends DebouncingOnClickListener {

    final ChargeActivity$$ViewBinder binder;

    final ChargeActivity activity;

    ChargeActivityBinderClickListener(ChargeActivity$$ViewBinder binder, ChargeActivity activity){
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view){
        this.activity.onClick(view);
    }

}
