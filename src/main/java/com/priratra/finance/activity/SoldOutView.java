package com.priratra.finance.activity;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Cover shown by BaseInvestActivity when the server reports the product sold out (status 999).
 */
class SoldOutView extends TextView {

	SoldOutView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText("该产品已售罄");
	}
}
