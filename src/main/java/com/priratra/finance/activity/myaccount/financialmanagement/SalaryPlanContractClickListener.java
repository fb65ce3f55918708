/*
 * Opens the salary plan's contract URL in the web activity on click. contract_url is read from the
 * response data captured when the listener was built, and the page is launched from the detail
 * screen's activity field.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import com.priratra.finance.response.UserSalaryPlanDetailResponse;
import com.priratra.finance.ui.IntentNavigator;

class SalaryPlanContractClickListener implements View.OnClickListener {

	final UserSalaryPlanDetailActivity activity;

	final UserSalaryPlanDetailResponse.Data data;

	SalaryPlanContractClickListener(final UserSalaryPlanDetailActivity activity,
	        final UserSalaryPlanDetailResponse.Data data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(final View v) {
		IntentNavigator.gotoWebActivity(activity.activity, data.contract_url);
	}

}
