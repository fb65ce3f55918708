/*
 * Receives the transId of a loan transfer the user chose to cancel.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

interface TransferCancelCallback {
    void cancelTransfer(String transId);
}
