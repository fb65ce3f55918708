/*
 * Forwards each tap on the bound view to the activity's confirmInvest method; it keeps no state
 * but the activity reference.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

class FinancePlanClickListener implements View.OnClickListener {

  final OrderFinancePlanActivity activity;

  FinancePlanClickListener(OrderFinancePlanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.confirmInvest();
  }

}
