/*
 * When the card page's call view is clicked, opens the phone call dialog for the service number
 * held in the string resources.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.utils.PhoneUtils;

class ExchangeCardCallClickListener implements View.OnClickListener {

    final ExchangeCardActivity activity;

    ExchangeCardCallClickListener(ExchangeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.showCallDialog(activity, activity.getString(R.string.tel_rrd_service_6600));
    }

}
