/*
 * Shows the confirmation page after a fund sell request is accepted. onCreate sets the title and
 * layout, then showTradeInfo reads the serialized trade result from the launching intent. It binds
 * the views and fills in the fund name, sold shares, remaining shares and expected arrival date.
 * The forward button returns to the user's fund list, clearing activities above it, and closes
 * this page.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.response.FundSellResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DateUtils;

import java.io.Serializable;

public class FundSellLandingActivity extends BaseActivity {

	/**
	 * Intent extra key the caller must fill with a serializable FundSellResponse.Data before
	 * starting this activity.
	 */
	public static String TRADE_INFO_KEY = "TRADE_INFO";
	
	@Bind(R.id.greetings) TextView tvSuccessMessage;	
	@Bind(R.id.fund_name) TextView tvFundName;
	@Bind(R.id.sell_shares_item) LandingPageItem itemSellShares;
	@Bind(R.id.remain_shares_item) LandingPageItem itemRemainShares;
	@Bind(R.id.into_account_date_item) LandingPageItem itemIntoAccountDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("赎回");
		// The layout must be set before showTradeInfo, because ButterKnife.bind inside it looks
		// the views up in this content view.
		setContentView(R.layout.activity_fund_sell_landing);
		showTradeInfo();
	}

	void showTradeInfo() {
		Serializable obj = getIntent().getSerializableExtra(TRADE_INFO_KEY);
		// If the extra is absent, data is null and the next line throws NullPointerException.
		FundSellResponse.Data data = (FundSellResponse.Data)obj;
		FundSellResponse.Data.TradeOrder.Trade trade = data.trade_order.trade;
		// The view fields stay null until this call, so no setText may move above it.
		ButterKnife.bind(this);		
		tvSuccessMessage.setText("卖出申请已受理");
		// The fund abbreviation and code are passed as the two format arguments of concat_string.
		tvFundName.setText(getString(R.string.concat_string, trade.fundabbrev, trade.fundcode));
		itemSellShares.tvName.setText("卖出份额");
		itemSellShares.tvValue.setText(getString(R.string.concat_string, trade.shares, "份"));
		itemRemainShares.tvName.setText("剩余份额");
		itemRemainShares.tvValue.setText(getString(R.string.concat_string, data.shares, "份"));
		itemIntoAccountDate.tvName.setText("到账时间");
		// reckon_arrive_time is formatted as milliseconds with the month-day pattern and prefixed
		// through the same two-argument format.
		itemIntoAccountDate.tvValue.setText(getString(R.string.concat_string, "预计", DateUtils.formatMillisTimeByPattern(trade.reckon_arrive_time, "MM月dd日")));
	}

	@OnClick(R.id.forward)
	void navigatorToUserFundList() {
		Intent intent = new Intent(this, UserFundActivity.class);
		// CLEAR_TOP removes the activities above an existing UserFundActivity in the task;
		// finish() closes this page in either case.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
