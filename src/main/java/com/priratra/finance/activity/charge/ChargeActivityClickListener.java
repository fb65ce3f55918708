/*
 * Plain click listener tied to one ChargeActivity. It has no debouncing, so every click it
 * receives reaches requestDynNum, whichever view it is set on.
 */
package com.priratra.finance.activity.charge;

import android.view.View;

/**
 * Any click on the view calls ChargeActivity.requestDynNum.
 */
class ChargeActivityClickListener implements View.OnClickListener {

    final ChargeActivity activity;

    ChargeActivityClickListener(ChargeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        this.activity.requestDynNum();
    }

}
