/*
 * Forwards each tab change in the product detail screen to ProductDetailActivity.trackTab with the
 * new tab's id.
 */
package com.priratra.finance.activity;

import android.widget.TabHost;

class ProductTabChangeListener implements TabHost.OnTabChangeListener {
    final ProductDetailActivity activity;

    ProductTabChangeListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.trackTab(tabId);
    }
}
