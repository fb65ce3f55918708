/*
 * Starts the deposit flow from the salary plan detail screen. A user without an opened account is
 * sent to open one first. Otherwise UserSalaryPlanPayActivity is launched with the plan's button
 * type, key, pay id and invest day.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.view.View;

import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.response.UserSalaryPlanDetailResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.LoginState;

class SalaryPlanPayClickListener implements View.OnClickListener {

	final UserSalaryPlanDetailActivity activity;

	final UserSalaryPlanDetailResponse.Data data;

	SalaryPlanPayClickListener(final UserSalaryPlanDetailActivity activity,
	        final UserSalaryPlanDetailResponse.Data data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(final View v) {
		if (!LoginState.isUserMinShengAccountOpened()) {
			OpenMinShengAccountDialogActivity.startOpenAccount(activity);
		} else {
			// These four extras are the keys UserSalaryPlanPayActivity reads from its intent; its
			// result comes back under request code 50.
			final Bundle bundle = new Bundle();
			bundle.putString("extraButtonType", data.button_type);
			bundle.putString("extraSalaryPlanKey", activity.planKey);
			bundle.putString("extraPayID", data.auto_invest_id);
			bundle.putString("extraPayDate", data.invest_day);
			IntentNavigator.startActivityForResult(activity.activity, UserSalaryPlanPayActivity.class, bundle, 50);
		}
	}

}
