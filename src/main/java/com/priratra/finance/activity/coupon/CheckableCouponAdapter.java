/*
 * Extends the coupon row adapter for a single-choice list. It hides the restriction notice, shows
 * the selected indicator only on the row at checkedPosition, and copies the ListView's checked
 * state into each row's container.
 */
package com.priratra.finance.activity.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;

import com.priratra.finance.R;

public class CheckableCouponAdapter extends CouponListAdapter {
    /**
     * -1 matches no row, so no indicator shows until setCheckedPosition is called.
     */
    private int checkedPosition = -1;

    public CheckableCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.restriction_notice).setVisibility(View.INVISIBLE);

        View indicator = view.findViewById(R.id.selected_indicator);
        Checkable actualCheckable = (Checkable) view.findViewById(R.id.container);
        indicator.setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
        // The parent must be a ListView and the container must implement Checkable, or these casts
        // throw ClassCastException.
        actualCheckable.setChecked(((ListView) parent).isItemChecked(position));

        return view;
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
    }
}
