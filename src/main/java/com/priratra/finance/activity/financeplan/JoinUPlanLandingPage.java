/*
 * Confirmation page shown after joining a plan. BaseLandingPage supplies the layout hook and calls
 * onLandingDataLoaded with the server response. This page casts that response to the register
 * result and fills in the plan name, formatted amounts, a readable return-handling choice and the
 * tips. Its openUserProducts jumps to the held-plans list.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Intent;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseLandingPage;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.response.LandingPageResponse;
import com.priratra.finance.response.RegisterFinancePlanResponse;
import com.priratra.finance.response.Tips;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.DataConverter;

/**
 * U计划加入成功后的页面
 * 
 */
public class JoinUPlanLandingPage extends BaseLandingPage {

	@Override
	protected int getLayoutId() {
		return R.layout.join_uplan_landing_page;
	}

	@Override
	protected void onLandingDataLoaded(LandingPageResponse response) {
		// The cast assumes the base delivers a RegisterFinancePlanResponse for this page.
		RegisterFinancePlanResponse registerDataResponse = (RegisterFinancePlanResponse) response;
		RegisterFinancePlanResponse.Data data = registerDataResponse.data;

		((TextView) findViewById(R.id.uplan_title)).setText(data.planName);
		((LandingPageItem) findViewById(R.id.amount))
				.setValue(DataConverter.getMoneyString(Double
						.valueOf(data.totalAmount), 2)
						+ "元");
		((LandingPageItem) findViewById(R.id.profit_handle_way))
				.setValue(getCashTypeText(data.cashTypeStr));
		((LandingPageItem) findViewById(R.id.actual_pay))
				.setValue(DataConverter.getMoneyString(Double
						.valueOf(data.realAmount), 2)
						+ "元");
		// Tips rendering is delegated to Tips.updateView with this activity as context.
		Tips.updateView((TextView) findViewById(R.id.tip), data.tips, this);
	}
	
	/**
	 * INVEST and RRD and BANK map to their labels; null or any unknown code falls back to the
	 * reinvest text set on the first line.
	 */
	private CharSequence getCashTypeText(String value) {
		CharSequence result = "收益再投资";
		if ("INVEST".equals(value)) {
			result = "收益再投资";
		} else if ("RRD".equals(value)) {
			result = "提取到示例平台账户";
		} else if ("BANK".equals(value)) {
			result = "提取到银行卡";
		}
		return result;
	}
	
	@Override
	protected void openUserProducts() {
		// Clears activities above an existing holdings screen, so going back does not return
		// through the purchase flow.
		Intent intent = MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.UPlan, "HOLD_PLAN");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
