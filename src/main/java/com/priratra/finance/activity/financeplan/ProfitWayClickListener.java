/*
 * Click handler that opens the profit handling way picker. It passes the list of ways and the
 * activity's selectedHandleWayIndex as the preselected position, and uses request code 2 so the
 * result returns to the join activity under that code.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.ProfitHandleWayPickActivity;

import java.util.ArrayList;

class ProfitWayClickListener implements View.OnClickListener {
	final JoinFinancePlanActivity activity;
	final ArrayList profitWays;

	ProfitWayClickListener(JoinFinancePlanActivity activity, ArrayList profitWays) {
		this.activity = activity;
		this.profitWays = profitWays;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProfitHandleWayPickActivity.class);
		intent.putStringArrayListExtra("profit_handle_ways", profitWays);
		intent.putExtra("default_selected_position", activity.selectedHandleWayIndex);
		activity.startActivityForResult(intent, 2);
	}
}
