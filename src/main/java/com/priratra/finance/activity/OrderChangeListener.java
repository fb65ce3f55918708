/*
 * Callback taking an order id and a bid amount, both passed as strings.
 */
package com.priratra.finance.activity;

public interface OrderChangeListener {
    void onOrderChanged(String orderId, String bidAmount);
}
