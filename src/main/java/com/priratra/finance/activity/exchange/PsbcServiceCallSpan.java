/*
 * A clickable text span on the pay page that opens the call dialog for the service phone number
 * held in resources.
 */
package com.priratra.finance.activity.exchange;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.utils.PhoneUtils;

class PsbcServiceCallSpan extends ClickableSpan {

    final ExchangePayPsbcActivity activity;

    PsbcServiceCallSpan(ExchangePayPsbcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.showCallDialog(activity, activity.getString(R.string.tel_rrd_service_6600));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the default link styling from super, then turns off only the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
