/*
 * TransferCancelCallback whose cancelTransfer does nothing, so a cancel routed here has no effect;
 * the stored adapter is never read.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

class NoopTransferCancelCallback implements TransferCancelCallback {
    final TransferingUserLoanListFragment.TransferingLoanAdapter adapter;

    NoopTransferCancelCallback(TransferingUserLoanListFragment.TransferingLoanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void cancelTransfer(String transId) {
    }
}
