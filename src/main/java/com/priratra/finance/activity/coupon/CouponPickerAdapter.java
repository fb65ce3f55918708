/*
 * Reuses CouponAdapter's row binding for a selection list. It then hides the restriction badge,
 * shows the selection indicator and sets the container's checked state from the ListView's checked
 * position.
 */
package com.priratra.finance.activity.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;

import com.priratra.finance.R;

public class CouponPickerAdapter extends CouponAdapter {

	public CouponPickerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.restriction_notice).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.selected_indicator).setVisibility(View.VISIBLE);
		((Checkable)view.findViewById(R.id.container)).setChecked(((ListView)parent).isItemChecked(position));
		return view;
	}

}
