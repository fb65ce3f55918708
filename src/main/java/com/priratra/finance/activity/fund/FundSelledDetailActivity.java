/*
 * Shows the trade history for one redeemed fund. onCreate reads the code, name and channel from
 * extras keyed with the 'fond_' prefix and titles the bar with the name and code. It hosts a
 * FundSelledDetailFragment, creating one only if the container holds none, and passes code and
 * channel to it either way. It also shows the distributing company for the channel. The title
 * bar's right button opens FundDetailActivity for the same code and name.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

public class FundSelledDetailActivity extends BaseActivity {
	
	String fundCode = "";
	String fundName = "";
	String fundChannel = "";
	/**
	 * Default company text, returned when the channel is null or matches no case.
	 */
	String fundCompany = "珠海盈米财富管理有限公司";
	
	/**
	 * Maps a channel to a company name by writing the fundCompany field, so an unknown channel
	 * returns whatever the field last held. Example: "QJ" sets the QJ company; a later call with
	 * "XX" returns that same QJ name.
	 */
	public String getFundChannel(String channel) {
		if (channel == null) {
			return fundCompany;
		}
		switch (channel) {
		case "QJ":
			fundCompany = "北京钱景财富投资管理有限公司";
			break;
		case "YM":
			fundCompany = "珠海盈米财富管理有限公司";
			break;
		default:
			break;
		}
		return fundCompany;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_selled_detail);
		// These 'fond_' keys must match the ones FundSelledListActivity.onItemClick puts; a
		// missing extra leaves the field null.
		fundCode = getIntent().getStringExtra("fond_code");
		fundName = getIntent().getStringExtra("fond_name");
		fundChannel = getIntent().getStringExtra("fond_channel");
		// With missing extras the concatenation shows the text "null" in the title.
		setTitleBar(fundName + " " + fundCode, true, "基金详情", getResources().getColor(R.color.white), 12);
		
		// After recreation the fragment manager restores the fragment into this container, so it
		// is found here and not added a second time.
		FundSelledDetailFragment fragement = (FundSelledDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		boolean isNewFragment = fragement == null;
		if (isNewFragment) {
			fragement = new FundSelledDetailFragment();
		}
		// Code and channel are set before the fragment is added or restored, because its query
		// and status texts read them.
		fragement.setFundCode(fundCode);
		fragement.setFundChannel(fundChannel);
		
		if (isNewFragment) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragment, fragement);
			// Commits even if the activity state is already saved, so this add may not be kept
			// across a state restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
		
		TextView fundSourceText = (TextView) findViewById(R.id.fund_source);
		// The company text depends only on the channel extra.
		fundSourceText.setText(getFundChannel(fundChannel));	
	}
	
	/**
	 * Opens the product detail with the fund code as PRODUCT_ID and the fund name as TITLE_KEY.
	 */
	@Override
    protected void onRightButtonClick() {
        Intent intent = new Intent(this, FundDetailActivity.class);
        intent.putExtra("PRODUCT_ID", fundCode);
		intent.putExtra("TITLE_KEY", fundName);
        
        startActivity(intent);
    }
}
