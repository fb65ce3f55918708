/*
 * Turns a tap on a row of the salary plan list into opening the plan detail screen, passing the
 * tapped plan's key under the extra name that UserSalaryPlanDetailActivity reads in onCreate.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.UserSalaryPlanInfo;
import com.priratra.finance.ui.IntentNavigator;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

    final UserSalaryPlanListActivity.UserSalaryPlanListFragment fragment;

    PlanItemClickListener(UserSalaryPlanListActivity.UserSalaryPlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object adapterItem = adapterView.getAdapter().getItem(position);
        // Items of any other type are ignored, so only rows backed by a plan navigate anywhere.
        if (adapterItem instanceof UserSalaryPlanInfo) {
            Bundle bundle = new Bundle();
            bundle.putString("userSalaryPlanKey", ((UserSalaryPlanInfo) adapterItem).my_plan_key);
            IntentNavigator.startActivity(fragment.getActivity(),UserSalaryPlanDetailActivity.class, bundle);
        }
    }
}
