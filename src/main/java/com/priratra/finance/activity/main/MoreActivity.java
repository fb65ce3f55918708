/*
 * Shows the "more" screen by placing a MoreFragment into the activity_content container under the
 * tag "moreFragment". The fragment receives the launching intent's extras as its arguments.
 */
package com.priratra.finance.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

// 更多
public class MoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.more);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		MoreFragment moreFragment = new MoreFragment();
		moreFragment.setArguments(getIntent().getExtras());
		fragmentManager.beginTransaction().replace(R.id.activity_content, moreFragment,"moreFragment").commitAllowingStateLoss();
		
	}
}
