/*
 * Shows the confirmation page after a fund purchase has been accepted. onCreate sets the title and
 * layout and calls initViews, which binds the views and fills them from the trade that
 * FundPurchaseActivity stored under TRADE_INFO. The forward button leads to the user's fund list.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.response.FundPurchaseResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DateUtils;

import java.io.Serializable;

public class FundPurchaseLandingActivity extends BaseActivity {
	@Bind(R.id.greetings)
	TextView tvSuccessMessage;
	@Bind(R.id.fund_name)
	TextView tvFundName;
	@Bind(R.id.purchase_amount_item)
	LandingPageItem itemPurchaseAmount;
	@Bind(R.id.share_confirm_date_item)
	LandingPageItem itemShareConfirmDate;
	@Bind(R.id.obtain_benefit_date_item)
	LandingPageItem itemObtainBenefitDate;

	@OnClick(R.id.forward)
	void navigatorToUserFundList() {
		Intent intent = new Intent(this, UserFundActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing UserFundActivity in the
		// task instead of stacking a new one on top of them, and finish also closes this page.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void initViews() {
		ButterKnife.bind(this);
		Intent intent = this.getIntent();
		Serializable infoSerializable = intent.getSerializableExtra("TRADE_INFO");
		// Requires the TRADE_INFO extra to hold a Trade, because the product fields below are read
		// from it without a check.
		FundPurchaseResponse.TradeOrder.Trade product = (FundPurchaseResponse.TradeOrder.Trade) infoSerializable;
		tvSuccessMessage.setText("购买申请已受理");
		tvFundName.setText(getString(R.string.concat_string,
				product.fundabbrev, product.fundcode));
		itemPurchaseAmount.tvName.setText("购买金额");
		itemPurchaseAmount.tvValue.setText(getString(R.string.concat_string,
				product.sum, "元"));
		itemShareConfirmDate.tvName.setText("份额确认时间");
		// reckon_confirm_time is read as epoch milliseconds and shown as month and day after 预计;
		// if it doesn't parse as a number, the value view keeps whatever the layout gave it.
		try {
			long t = Long
					.valueOf(product.reckon_confirm_time)
					.longValue();
			String s1 = DateUtils
					.formatMillisTimeByPattern(t, "MM月dd日");
			itemShareConfirmDate.tvValue.setText(getString(
					R.string.concat_string, "预计", s1));
		} catch (NumberFormatException e) {
		}
		itemShareConfirmDate.tvTips.setText("(查看份数、净值)");
		itemShareConfirmDate.tvTips.setVisibility(View.VISIBLE);
		itemObtainBenefitDate.tvName.setText("获取收益时间");
		itemObtainBenefitDate.tvValue.setText("份额确认后下一个工作日");
		itemObtainBenefitDate.tvTips.setText("(查看盈亏)");
		itemObtainBenefitDate.tvTips.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews binds views, so it must come after setContentView.
		setTitle(getString(R.string.purchase_acceptance_success));
		setContentView(R.layout.activity_fund_purchase_landing);
		initViews();
	}
}
