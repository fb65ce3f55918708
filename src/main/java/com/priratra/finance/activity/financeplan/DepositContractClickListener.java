/*
 * Opens a web screen, titled from the deposit contract string resource, whenever the bound view is
 * tapped.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.ui.IntentNavigator;

class DepositContractClickListener implements View.OnClickListener {

  final OrderFinancePlanActivity activity;

  DepositContractClickListener(OrderFinancePlanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The URL field is read on each click, so later changes to it take effect.
    IntentNavigator.gotoWebActivity(activity, activity.getString(R.string.deposit_contract_title), activity.depositContractUrl);
  }

}
