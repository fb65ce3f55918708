/*
 * Returns the bank branch that the user taps in a list to whatever started
 * SelectOpeningBankActivity, then closes that screen.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.activity.cash.SelectOpeningBankActivity;
import com.priratra.finance.data.IBankBranchVo;

public class BankBranchItemClickListener implements AdapterView.OnItemClickListener {

    final SelectOpeningBankActivity activity;

    public BankBranchItemClickListener(SelectOpeningBankActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IBankBranchVo bankBranch = (IBankBranchVo) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("SELECTED_DEPOSIT_BANK", bankBranch);
        // -1 is Activity.RESULT_OK, so the caller's result handler can read the branch under the
        // SELECTED_DEPOSIT_BANK extra.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
