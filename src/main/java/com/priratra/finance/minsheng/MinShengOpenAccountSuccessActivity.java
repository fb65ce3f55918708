/*
 * Screen shown after a successful account opening, offering either charging or the novice area.
 * Back is swallowed, so the user leaves only through one of the two buttons, both handled in
 * onClick.
 */
package com.priratra.finance.minsheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.activity.NoviceAreaActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;

/**
 * Shows the open account success message to user and guide the user for the
 * further operation.
 */
public class MinShengOpenAccountSuccessActivity extends BaseActivity {

	/**
	 * Leaving it empty blocks the back key, so the user must choose one of the two buttons.
	 */
	@Override
	public void onBackPressed() {
		//Nothing to do here.
	}
	
	/**
	 * Charging opens ChargeActivity and keeps this screen underneath. The novice-area button calls
	 * IntentNavigator.backToHomePage, starts NoviceAreaActivity and finishes this screen.
	 */
	@Override
	@OnClick({ R.id.btnToCharge, R.id.btnToNoviceArea })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnToCharge: {
			AnalyticsEvents.onEvent("OpenAccountSuccessPageCharge");
			startActivity(new Intent(this, ChargeActivity.class));
			return;
		}
		case R.id.btnToNoviceArea: {
			AnalyticsEvents.onEvent("OpenAccountSuccessPageNewerPlan");
			IntentNavigator.backToHomePage(this);
			Intent in = new Intent(this, NoviceAreaActivity.class);
			startActivity(in);
			finish();
			return;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_open_cmbc_account_success);
		// Binding needs the layout set on the line above, because the binder looks up the two
		// button ids in it.
		ButterKnife.bind(this);
	}
}
