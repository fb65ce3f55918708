/*
 * Callback notified when a loan's transfer state changes.
 */
package com.priratra.finance.activity.loantransfer;

public interface LoanTransferChangeListener {
    /**
     * 转让状态发生了改变
     */
    void onTransferChanged();
}
