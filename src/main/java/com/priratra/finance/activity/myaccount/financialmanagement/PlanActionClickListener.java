/*
 * On click, sends the plan action request that the activity builds from its current plan id and
 * sub id, to the service the activity names, with the activity receiving the response.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import com.priratra.finance.http.RequestSender;

class PlanActionClickListener implements View.OnClickListener {

	@Override
	public void onClick(final View v) {
		RequestSender.startRequest(activity.buildActionParam(activity.financePlanId, activity.financePlanSubId),
		        activity.getActionServiceMap(), activity, new int[] { 18 });
	}

	final BaseUserFinancePlanActionActivity activity;

	PlanActionClickListener(final BaseUserFinancePlanActionActivity activity) {
		this.activity = activity;
	}

}
