/*
 * Compound row showing a title and a value, inflated from user_detail_item_view and configured
 * from XML attributes for title text, value text and value color; setValue changes the value
 * afterwards.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;

public class UserDetailItemView extends RelativeLayout {
	private TextView titleView;
	private TextView valueView;

	public UserDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflation must come first so both TextViews exist before the attributes are applied to
		// them.
		initView();

		TypedArray array = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.UserDetailItemView);

		// getIndexCount covers only attributes actually set, so unset ones keep the layout's
		// defaults; the value color falls back to dark_grey_v3_0.
		for (int i = 0; i < array.getIndexCount(); i++) {
			int key = array.getIndex(i);

			switch (key) {
			case 0:
				titleView.setText(array.getText(key));
				break;
			case 1:
				valueView.setText(array.getText(key));
				break;
			case 2:
				int color = array.getColor(key, context.getResources().getColor(
						R.color.dark_grey_v3_0));
				valueView.setTextColor(color);
				break;
			}
		}

		// Returns the TypedArray to the system; it must not be read after this.
		array.recycle();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.user_detail_item_view, this);

		titleView = (TextView) findViewById(R.id.title);
		valueView = (TextView) findViewById(R.id.value);
	}

	public void setValue(CharSequence value) {
		valueView.setText(value);
	}
}
