/*
 * Handles a click on a product action button in ProductDetailActivity and routes it by the kind of
 * AccessStatus it was built with. A login status starts its own intent for result 256. Any other
 * status first notifies the activity. Users without a MinSheng account are then sent to account
 * opening (request 513) and an analytics event is logged. With an account, a join-now status
 * requests join history. Novice-only products are blocked by a dialog for some users, and
 * everything else opens the product action.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.financeplan.FinancePlanStatus;
import com.priratra.finance.activity.loan.LoanDetailStatus;
import com.priratra.finance.activity.salaryplan.Status;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

class ProductActionClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final AccessStatus action;

    ProductActionClickListener(ProductDetailActivity activity, AccessStatus action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {

        if (action instanceof AccessStatus.LoginStatus) {

            Intent it = action.getActionIntent(activity, null);
            activity.startActivityForResult(it, 256);

        } else {

            // onStatusChanged runs before the account check, so the activity records the chosen
            // action even when the user is diverted to account opening.
            activity.onStatusChanged(action);

            if (!LoginState.isUserMinShengAccountOpened()) {
                MinShengAgentActivity.startOpenMinShengAccount(activity, 513);
                AnalyticsEvents.openMinShengAccountInProductDetailEvent(action);
            } else {
                if (action instanceof Status.JoinNowStatus) {
                    activity.requestJoinHistory();
                } else {
                    // Both flags come from the detail screen's launch intent and default to false,
                    // so products opened without them never hit the novice block.
                    boolean noviceLoan = activity.getIntent().getBooleanExtra(
                            "is_novice_loan", false);
                    boolean noviceDeposit = activity.getIntent().getBooleanExtra(
                            "IS_FOR_NEWBIE_KEY", false);
                    // A null financeStatus also counts as true here, since only the exact string
                    // "0" makes this false.
                    boolean isFinanceStatus = !"0".equals(BaseApplication.getContext()
                            .getUserVo().financeStatus);
                    // Because && binds tighter than ||, this reads as (plan and noviceDeposit, or
                    // loan and noviceLoan) and isFinanceStatus. For example, a FinancePlanStatus
                    // with IS_FOR_NEWBIE_KEY true shows novice_info3 when financeStatus is "1",
                    // but goes on to openProductAction when it is "0".
                    if (((action instanceof FinancePlanStatus) && noviceDeposit
                            || (action instanceof LoanDetailStatus) && noviceLoan)
                            && isFinanceStatus) {
                        CommonDialog dialog = new CommonDialog(activity, 300);
                        dialog.setMessage(R.string.novice_info3);
                        dialog.show();
                    } else {
                        activity.openProductAction();
                    }
                }
            }
        }
    }
}
