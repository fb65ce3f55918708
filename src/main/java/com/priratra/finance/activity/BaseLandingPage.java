/*
 * Shows a result page after a successful investment, filled from the LandingPageResponse passed in
 * the RESPONSE_KEY extra. onCreate sets the subclass layout, title, greeting and optional coupon
 * line, then hands the response to onLandingDataLoaded for the subclass's own fields.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.response.LandingPageResponse;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;

public abstract class BaseLandingPage extends BaseActivity {

	/**
	 * The left title button opens the main tab screen without finishing this one, while the
	 * forward view runs openUserProducts and then finishes; both still reach the base click
	 * handling.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			startActivity(new Intent(this, MainTabActivity.class));
			break;
		case R.id.forward:
			openUserProducts();
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	protected void openUserProducts(){};
	
	protected abstract void onLandingDataLoaded(LandingPageResponse landingPageResponse);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass supplies the layout resource id through getLayoutId.
		setContentView(getLayoutId());
		// The forward view and the coupon item are optional in the subclass layout, so both are
		// null-checked.
		View forwardLayout = findViewById(R.id.forward);
		if (null != forwardLayout) {
			forwardLayout.setOnClickListener(this);
		}
		TextView leftText = (TextView) getTitleBarLeft();
		leftText.setText("回首页");
		leftText.setOnClickListener(this);
		leftText.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// The extra must be present, since it is used without a null check.
		LandingPageResponse landingPageResponse = (LandingPageResponse) intent.getSerializableExtra("RESPONSE_KEY");
		setTitleBar(R.string.invest_success, true, 0, 0);
		TextView tipTextView = (TextView) findViewById(R.id.greetings);
		tipTextView.setText(landingPageResponse.getGreetings());
		double discountMoney;
		// An empty or missing discount counts as 0, which hides the coupon line; any other value
		// is shown with two decimals and the currency unit.
		if(TextUtils.isEmpty(landingPageResponse.getDiscountAmount()))
		{
			discountMoney = 0;
		}else {
			discountMoney = Double.valueOf(landingPageResponse.getDiscountAmount());
		}
		
		LandingPageItem couponItem = (LandingPageItem) findViewById(R.id.coupon);

		if (null != couponItem) {
			if (discountMoney == 0) {
				couponItem.setVisibility(View.GONE);
			} else {
				couponItem.setValue(DataConverter.getMoneyString(Double.parseDouble(landingPageResponse.getDiscountAmount()),2) + getString(R.string.rmb_unit));
			}
		}
		onLandingDataLoaded(landingPageResponse);
	}
	
	protected abstract int getLayoutId();

}
