/*
 * Tab title view that holds a sort key and a direction, with a right-side arrow drawn from the
 * sortEnabled, selected and ascending states. Tapping a tab that is already selected and sortable
 * flips between ASC and DESC before the arrow is redrawn.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.R;

public class OrderTabView extends LinearLayout {
	private String orderBy;
	private String order;
	private TextView titleView;
	private boolean sortEnabled = true;

	public OrderTabView(Context context, String orderBy, String order) {
		super(context);
		this.orderBy = orderBy;
		this.order = order;
		init();
	}

	/**
	 * Builds a tab without sorting: order stays null, no arrow is drawn and getOrder reports an
	 * empty string.
	 */
	public OrderTabView(Context context, String orderBy, boolean sort) {
		super(context);
		this.orderBy = orderBy;
		order = null;
		this.sortEnabled = false;
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.record_tab_title, this);
		titleView = (TextView) findViewById(android.R.id.text1);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getOrderStatusDrawable(), 0);
	}

	private boolean isAscending() {
		// Any value other than "ASC", including null, counts as descending.
		return "ASC".equals(order);
	}

	private int getOrderStatusDrawable() {
		int drawableResId;
		if (!sortEnabled) {
			drawableResId = 0;
		} else if (isSelected()) {
			drawableResId = isAscending() ? R.drawable.order_asc : R.drawable.order_desc;
		} else {
			drawableResId = R.drawable.order_none;
		}
		return drawableResId;
	}

	public String getOrder() {
		// Non-sortable tabs report "" rather than their null order.
		return sortEnabled? order:"";
	}

	public String getOrderBy() {
		return orderBy;
	}

	@Override
	public void setSelected(boolean selected) {
		// selecting the already selected tab flips the sort order
		if (selected && isSelected() && sortEnabled) {
			// Flipping must happen before super.setSelected, while isSelected still returns the
			// old state; for example, an ASC tab tapped again becomes DESC.
			order = isAscending() ? "DESC" : "ASC";
		}
		super.setSelected(selected);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getOrderStatusDrawable(), 0);
	}

	public void setText(CharSequence text) {
		titleView.setText(text);
	}

}
