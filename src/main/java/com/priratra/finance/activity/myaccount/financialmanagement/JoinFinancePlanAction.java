/*
 * Action for AddMoneyStatus plans that builds an explicit Intent to JoinFinancePlanActivity with
 * the plan id under PRODUCT_ID and the category under category_key.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.activity.financeplan.JoinFinancePlanActivity;

class JoinFinancePlanAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.AddMoneyStatus status;

    JoinFinancePlanAction(FinancePlanStatus.AddMoneyStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JoinFinancePlanActivity.class);
        // Both values go through + "", so a null id or category arrives as the text "null".
        intent.putExtra("PRODUCT_ID", status.planInfo.getId() + "");
        intent.putExtra("category_key", status.planInfo.getCategory() + "");
        return intent;
    }
}
