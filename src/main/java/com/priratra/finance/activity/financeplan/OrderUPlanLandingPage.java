/*
 * Confirmation page shown after reserving a plan. It casts the landing response to the reservation
 * result and fills in the plan name, the plan, deposit and unpaid amounts with a currency unit,
 * and the payment deadline. It links to the reserved-plans list.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Intent;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseLandingPage;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.response.LandingPageResponse;
import com.priratra.finance.response.ReserveFinancePlanResponse;
import com.priratra.finance.ui.LandingPageItem;

/**
 * U计划确认预约页面
 *
 */
public class OrderUPlanLandingPage extends BaseLandingPage {

	@Override
	protected int getLayoutId() {
		return R.layout.order_uplan_landing_page;
	}

	@Override
	protected void onLandingDataLoaded(LandingPageResponse response) {	
		ReserveFinancePlanResponse registerDataResponse = (ReserveFinancePlanResponse)response;
		ReserveFinancePlanResponse.Data data = registerDataResponse.data;

		((TextView) findViewById(R.id.uplan_title)).setText(data.planName);
		
		((LandingPageItem)findViewById(R.id.amount)).setValue(data.currentPlanAmount + getString(R.string.rmb_unit));
		((LandingPageItem)findViewById(R.id.deposit)).setValue(data.currentDeposit + getString(R.string.rmb_unit));
		((LandingPageItem)findViewById(R.id.unpaid_amount)).setValue(data.currentUnpaidAmount + getString(R.string.rmb_unit));
		((LandingPageItem)findViewById(R.id.end_payment_time)).setValue(data.endPaymentTime);
	}
	
	@Override
	protected void openUserProducts() {
		// Opens the RESERVE_PLAN view without FLAG_ACTIVITY_CLEAR_TOP, so this page stays on the
		// back stack.
		Intent intent = MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.UPlan, "RESERVE_PLAN");
		startActivity(intent);
	}

}
