/*
 * Opens the financing screen for one brief-list item. The listener keeps the index view, used for
 * its context, and the item. On click it passes the item's title and a product position derived
 * from its abbreviations, then records an analytics event.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.utils.AnalyticsEvents;

class BriefItemClickListener implements View.OnClickListener {
	final FinanceIndexView indexView;
	final FinanceIndexResponse.Data.BriefListItem briefItem;

	BriefItemClickListener(FinanceIndexView view, FinanceIndexResponse.Data.BriefListItem item) {
		this.indexView = view;
		this.briefItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(indexView.getContext(), FinancingActivity.class);
		intent.putExtra("TITLE_KEY", briefItem.title);
		intent.putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition(briefItem.abbreviations));
		indexView.getContext().startActivity(intent);
		AnalyticsEvents.home6Event(briefItem);
	}

}
