/*
 * Reports the picked investment type to whoever started InvestTypeActivity. A click on the invest
 * view returns 0 and a click on the rrd view returns 1. Any other view id still finishes the
 * screen with RESULT_OK, but the result has no type extra.
 */
package com.priratra.finance.activity.financeplan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.priratra.finance.R;

class InvestTypeClickListener implements View.OnClickListener {

    final InvestTypeActivity activity;

    InvestTypeClickListener(InvestTypeActivity investActivity) {
        activity = investActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.invest) {
            intent.putExtra("investtypeint", 0);
        } else if (v.getId() == R.id.rrd) {
            intent.putExtra("investtypeint", 1);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
