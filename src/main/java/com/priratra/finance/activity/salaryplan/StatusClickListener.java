/*
 * Opens a screen when a plan's status view is clicked: a non-null AccessStatus.getStatus() result
 * wins with no product id, otherwise the item at the view's tag position is mapped to its
 * PlanStatus and that status's intent is started with the plan's id.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.SalaryPlanBase;
import com.priratra.finance.utils.AppLogger;

class StatusClickListener implements View.OnClickListener {
    final SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter;

    StatusClickListener(SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        AccessStatus currentStatus = AccessStatus.getStatus();
        if (currentStatus != null) {
            adapter.context.startActivity(currentStatus.getActionIntent(adapter.context, null));
            return;
        }
        // The tag must be the Integer adapter position; a missing tag throws NullPointerException
        // on unboxing.
        int position = ((Integer) v.getTag()).intValue();
        SalaryPlanBase salary = (SalaryPlanBase) adapter.getItem(position);
        AccessStatus status = PlanStatus.getStatus(salary);
        AppLogger.d("plan name is " + salary.name);
        if (status instanceof PlanStatus.JoinableStatus) {
        }
        // salary.Id becomes the PRODUCT_ID extra when the status is joinable.
        adapter.context.startActivity(status.getActionIntent(adapter.context, salary.Id));
    }
}
