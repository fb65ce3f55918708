/*
 * A row made of a title text view and a value text view, inflated from a layout resource into this
 * RelativeLayout. The XML attributes set each view's text, color and size, and two setters change
 * the texts at run time. Only the XML constructor exists.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;

public class CommonSignleLine extends RelativeLayout {

	private TextView titleView;
	private TextView valueView;

	public CommonSignleLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before the attribute loop, because that loop writes into the inflated views.
		initViews();

		TypedArray arrays = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CommonSignleLine);
		for (int i = 0; i < arrays.getIndexCount(); ++i) {
			int index = arrays.getIndex(i);
			switch (index) {
			case 0:
				titleView.setText(arrays.getText(index));
				break;
			case 1:
				int color = arrays.getColor(index, context.getResources().getColor(R.color.dark_grey_v3_0));
				titleView.setTextColor(color);
				break;
			case 2:
				// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
				// to avoid converting it a second time.
				float titleSize = arrays.getDimension(index, 15f);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
				break;
			case 3:
				valueView.setText(arrays.getText(index));
				break;
			case 4:
				int cc = arrays.getColor(index, context.getResources().getColor(R.color.dark_grey_v3_0));
				valueView.setTextColor(cc);
				break;
			case 5:
				float vSize = arrays.getDimension(index, 15f);
				valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, vSize);
				break;
			}
		}
		arrays.recycle();

	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.common_signle_line_for_fund,
		        this);
		titleView = (TextView) findViewById(R.id.title);
		valueView = (TextView) findViewById(R.id.value);
	}

	public void setTitleTv(CharSequence text) {
		titleView.setText(text);
	}

	public void setValue(CharSequence text) {
		valueView.setText(text);
	}

}
