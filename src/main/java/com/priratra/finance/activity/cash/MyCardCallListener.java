package com.priratra.finance.activity.cash;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.utils.PhoneUtils;

/**
 * Click handler on the my-card screen that opens a call dialog for the number held in the
 * tel_rrd_service_6600 string resource.
 */
class MyCardCallListener implements View.OnClickListener {
	final MyCardActivity activity;

	MyCardCallListener(MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhoneUtils.showCallDialog(activity, activity.getString(R.string.tel_rrd_service_6600));
	}
}
