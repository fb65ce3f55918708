/*
 * Opens the detail screen for a tapped row of the home chosen-products list. The row object comes
 * from the fragment's chosenAdapter by position and is dispatched on its type. A LoanBrief opens
 * LoanDetailActivity with its loan id and a novice flag. A FundBase opens FundDetailActivity with
 * its fund code, and its abbreviation as the title.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.activity.fund.FundDetailActivity;
import com.priratra.finance.activity.loan.LoanDetailActivity;
import com.priratra.finance.data.LoanBrief;
import com.priratra.finance.response.FundBase;
import com.priratra.finance.utils.AnalyticsEvents;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomePageFragment fragment;

	HomeItemClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = fragment.chosenAdapter.getItem(position);
		if (o instanceof LoanBrief) {
			LoanBrief loanItem = (LoanBrief) o;
			String loanId = loanItem.loanId;
			Intent intent = new Intent(fragment.getActivity(), LoanDetailActivity.class);
			intent.putExtra("PRODUCT_ID", loanId);
			// True only when the type is exactly "noob", the same test BuyClickListener uses.
			intent.putExtra("is_novice_loan", "noob".equals(loanItem.type));
			fragment.startActivity(intent);
		} else if (o instanceof FundBase) {
			FundBase fundItem = (FundBase) o;
			String fundId = fundItem.fundCode;
			Intent intent = new Intent(fragment.getActivity(), FundDetailActivity.class);
			intent.putExtra("PRODUCT_ID", fundId);
			intent.putExtra("TITLE_KEY", fundItem.abbrev);
			fragment.startActivity(intent);
		}
		// Logged for every tap, even when the item is neither type and nothing opens.
		AnalyticsEvents.onEvent("HomeDetail");
	}
}
