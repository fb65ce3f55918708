/*
 * Callback the list fragment uses to tell its activity whether a load returned any loan transfers.
 */
package com.priratra.finance.activity.loantransfer;

public interface LoanTransferListener {

    public void onLoanTransferEmpty();

    public void onLoanTransferNotEmpty();
}
