/*
 * Click handler that sends the user to the MinSheng open-account prompt when LoginState reports no
 * opened account, and otherwise starts UserSalaryPlanPayActivity from the stored fragment with the
 * stored bundle and request code 50, so that fragment receives the result.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.LoginState;

final class AccountGatedLaunchListener implements View.OnClickListener {
    final Fragment fragment;
    final Bundle bundle;

    AccountGatedLaunchListener(Fragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // The account state is read at click time, so opening an account while this screen is up
        // lets the next click through.
        if (!LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(fragment.getActivity());
        } else {
            IntentNavigator.startActivityForResult(fragment,
                    UserSalaryPlanPayActivity.class, bundle, 50);
        }
    }
}
