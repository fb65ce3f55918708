/*
 * A TransferCancelCallback that ignores every cancel request, so callers get a valid callback with
 * no effect.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

class EmptyTransferCancelCallback implements TransferCancelCallback {

    final TransferingUserLoanListFragment.TransferingLoanAdapter adapter;

    EmptyTransferCancelCallback(TransferingUserLoanListFragment.TransferingLoanAdapter transferingLoanAdapter) {
        adapter = transferingLoanAdapter;
    }
    
    /**
     * Any transId, including null, is accepted and dropped.
     */
    @Override
    public void cancelTransfer(String transId) {
        // do nothing
    }
    
}
