/*
 * A FrameLayout row holding name, value and tips text views. Each constructor calls init, which
 * inflates the row layout into this frame and binds the three fields. The fields are therefore
 * ready when construction ends, which FundSellLandingActivity relies on.
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;

public class LandingPageItem extends FrameLayout {

	@Bind(R.id.name) TextView tvName;
	@Bind(R.id.value) TextView tvValue;
	@Bind(R.id.tips) TextView tvTips;
	
	public LandingPageItem(Context context) {
		super(context);
		init();
	}

	public LandingPageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LandingPageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// Inflating with this as the root attaches the row's views as children of this frame, so
		// binding can find them.
		inflate(getContext(), R.layout.fund_purchase_landing_page_item, this);
		ButterKnife.bind(this);
	}
}
