/*
 * Opens a new DiscountProfitInfoDialog, built on the held item's context, each time the clicked
 * view is tapped.
 */
package com.priratra.finance.ui;

import android.view.View;

import com.priratra.finance.activity.loantransfer.DiscountProfitInfoDialog;

class LandingPageItemClickListener implements View.OnClickListener {
    final LandingPageItem item;

    LandingPageItemClickListener(LandingPageItem landingpagesection) {
        this.item = landingpagesection;
    }

    @Override
    public void onClick(View view) {
    	new DiscountProfitInfoDialog(item.getContext()).show();
    }
}
