/*
 * Callback with a single no-argument method that signals that a transfer has changed.
 */
package com.priratra.finance.activity.loantransfer;

public interface TransferChangedListener {
    public void onTransferChanged();
}
