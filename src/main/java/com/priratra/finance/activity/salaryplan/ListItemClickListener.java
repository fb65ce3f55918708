/*
 * Click handler for the action on a plan list row. When AccessStatus reports a LoginStatus, that
 * status's action intent is started. Otherwise the account checked by LoginState must be open,
 * after which the row is selected and its join history requested.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;
import android.view.View.OnClickListener;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.AccessStatus.LoginStatus;
import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.LoginState;

class ListItemClickListener implements OnClickListener {
    final SalaryPlanAdapter adapter;

    ListItemClickListener(SalaryPlanAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        com.priratra.finance.activity.AccessStatus accessStatus = AccessStatus.getStatus();
        if (accessStatus == null ||
                !(accessStatus instanceof LoginStatus)) {
            // Without an open account, the account-opening flow is launched and the click goes no
            // further.
            if (!LoginState.isUserMinShengAccountOpened()) {
                OpenMinShengAccountDialogActivity.startOpenAccount(adapter.activity);
                return;
            }
            // The tapped view's tag must hold the row position as an Integer. It is stored before
            // requestJoinHistory is called.
            adapter.selectedPosition = (Integer)v.getTag();
            adapter.requestJoinHistory();
        } else {
            adapter.activity.startActivity(accessStatus.getActionIntent(adapter.activity, null));
        }
    }
}
