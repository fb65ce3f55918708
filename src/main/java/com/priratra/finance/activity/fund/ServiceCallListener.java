/*
 * Plain, non-debounced click handler on the fund card screen. It opens a call dialog for the
 * number read from the tel_rrd_service_6600 string resource.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.utils.PhoneUtils;

class ServiceCallListener implements View.OnClickListener {
    final FundCardActivity activity;

    ServiceCallListener(FundCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.showCallDialog(activity, activity.getString(R.string.tel_rrd_service_6600));
    }
}
