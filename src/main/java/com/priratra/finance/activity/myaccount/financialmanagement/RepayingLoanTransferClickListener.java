/*
 * Click handler for a repaying-loan row's transfer control. With no opened MinShengaccount it
 * shows the open-account prompt from the adapter's parent fragment. Otherwise it reads the row
 * position from the view tag and starts TransferLoanActivity with that loan's loanId under
 * PRODUCT_ID, using the parent fragment so that it gets the result for request code 23.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.loantransfer.TransferLoanActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.response.UserLoanListResponse;
import com.priratra.finance.utils.LoginState;

class RepayingLoanTransferClickListener implements View.OnClickListener {
    final RepayingUserLoanListFragment.RepayingLoanAdapter adapter;

    RepayingLoanTransferClickListener(RepayingUserLoanListFragment.RepayingLoanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(adapter.parentFragment.getActivity());
        } else {
            // The tag is read only in this branch, so a missing or non-Integer tag fails only once
            // an account is open.
            int position = (Integer) v.getTag();
            Intent intent = new Intent(adapter.context, TransferLoanActivity.class);
            intent.putExtra("PRODUCT_ID", ((UserLoanListResponse.Data.Loan) this.adapter.getItem(position)).loanId);
            adapter.parentFragment.startActivityForResult(intent, 23);
        }
    }
}
