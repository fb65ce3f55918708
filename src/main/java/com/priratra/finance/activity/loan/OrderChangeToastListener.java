/*
 * Fallback order-change listener that ignores its sort arguments and shows a short toast, in the
 * tab widget's context, saying no listener was set.
 */
package com.priratra.finance.activity.loan;

import android.widget.Toast;

import com.priratra.finance.activity.OrderChangeListener;

class OrderChangeToastListener implements OrderChangeListener {
	final OrderTabwidget tabWidget;

	OrderChangeToastListener(OrderTabwidget tabWidget) {
		this.tabWidget = tabWidget;
	}

	@Override
	public void onOrderChanged(String orderBy, String order) {
		Toast.makeText(tabWidget.getContext(), "forgot to set listener", Toast.LENGTH_SHORT).show();
	}
}
