/*
 * A click listener that does nothing; it keeps the adapter reference but never reads it.
 */
package com.priratra.finance.activity.loan;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LoanListActivity.LoanListFragment.LoanListAdapter adapter;

    NoOpClickListener(LoanListActivity.LoanListFragment.LoanListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
    }
}
