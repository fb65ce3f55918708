/*
 * Tabbed investment-record screen with a title-bar button that toggles sort order between amount
 * and date. Each toggle pushes the new order to every fragment in the support fragment manager,
 * and subclasses build their tabs in setupTabs().
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.priratra.finance.R;

import java.util.List;

public abstract class InvestRecordActivity extends BaseTabsActivity {

	private ImageView orderButton;

	protected abstract void setupTabs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int img = R.drawable.order_by_amount;
		String tag = "orderByAmount";
		// The two literals differ, so this is false and the button starts with the order_by_amount
		// icon and the "orderByAmount" tag.
		if ("TIME".equals("AMOUNT")) {
			img = R.drawable.order_by_date;
			tag = "orderByDate";
		}
		setTitleBar(R.string.invest_record, true, -1, img);
		orderButton = (ImageView) findViewById(R.id.imgRight);
		orderButton.setVisibility(View.VISIBLE);
		orderButton.setImageResource(img);
		orderButton.setTag(tag);

		setupTabs();
	}

	@Override
	public void onRightButtonClick() {
		String order;
		// The tag holds the button state: "orderByAmount" switches to "AMOUNT" ordering and shows
		// the date icon, anything else switches to ORDER_DATE ("TIME") and shows the amount icon.
		if (orderButton.getTag().equals("orderByAmount")) {
			orderButton.setImageResource(R.drawable.order_by_date);
			orderButton.setTag("orderByDate");
			order = "AMOUNT";
		} else {
			orderButton.setImageResource(R.drawable.order_by_amount);
			orderButton.setTag("orderByAmount");
			order = InvestRecordListFragment.ORDER_DATE;
		}

		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> list = fm.getFragments();
		// Each fragment is cast to InvestRecordListFragment, so the manager must contain only
		// those; setOrder on each one also reloads it.
		for (Fragment fragment : list) {
			((InvestRecordListFragment) fragment).setOrder(order);
		}
	}

}
