/*
 * A row view that inflates its own layout into itself and then fills title, value and hint from
 * XML attributes read through a styleable array. An empty hint hides the hint view instead of
 * leaving a blank line. Callers can later show the arrow marker or replace the value text.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;

public class InvestDialogItem extends RelativeLayout {
	private TextView titleView;
	private TextView valueView;
	private TextView hintView;
	private View arrowView;
	
	public InvestDialogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The views must be inflated first, because the attribute cases below write into the
		// title, value and hint views, which are null until initViews runs.
		initViews();
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.InvestDialogItem);
		// getIndexCount covers only the attributes actually set in XML, so unset ones keep the
		// layout's defaults. The case numbers are positions in the styleable array.
		for (int i = 0; i < ta.getIndexCount(); i++) {
			int index = ta.getIndex(i);
			switch (index) {
			case 0:
				titleView.setText(ta.getText(index));
				break;
				
			case 1:
				valueView.setText(ta.getText(index));
				break;
				
			case 2:
				// This goes through setHint so that an absent or empty hint hides the view.
				setHint(ta.getString(index));
				break;
			}
		}
		// Once recycled, the array is back in the pool and must not be read again.
		ta.recycle();
	}

	private void initViews() {
		//将布局文件加载到这个View中
		LayoutInflater.from(getContext()).inflate(R.layout.invest_dialog_item, this);
		
		titleView = (TextView) findViewById(R.id.itemTitle);
		valueView = (TextView) findViewById(R.id.itemValue);
		hintView = (TextView) findViewById(R.id.itemHint);
		arrowView = findViewById(R.id.right_arrow);
	}
	
	public void setChoosable() {
		// This only ever shows the arrow; nothing in this class hides it again.
		arrowView.setVisibility(View.VISIBLE);
	}
	
	public void setHint(String hint) {
		if (TextUtils.isEmpty(hint)) {
			hintView.setVisibility(View.GONE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(hint);
		}
	}
	
	public void setValue(CharSequence value) {
		valueView.setText(value);
	}
}
