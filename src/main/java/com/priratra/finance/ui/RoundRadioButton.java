/*
 * RadioButton that always measures as a square. Each side is worked out from its MeasureSpec, with
 * the suggested minimum size as the fallback, and the larger side becomes both width and height.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RoundRadioButton extends RadioButton {
	
	public RoundRadioButton(Context context) {
		super(context);
	}

	public RoundRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * EXACTLY takes the given size, AT_MOST the smaller of limit and minimum, and UNSPECIFIED keeps
	 * the minimum. AT_MOST falls into the break below.
	 */
	private int measureDimension(int widMeas, int defaultSize) {
		int result = defaultSize;
		int size = MeasureSpec.getSize(widMeas);
		int mode = MeasureSpec.getMode(widMeas);
		
		switch (mode) {
		case MeasureSpec.EXACTLY:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
			result = Math.min(size, defaultSize);
		case MeasureSpec.UNSPECIFIED:
		default:
			break;
		}
		
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultWid = getSuggestedMinimumWidth();
		int defaultHei = getSuggestedMinimumHeight();
		
		int wid = measureDimension(widthMeasureSpec, defaultWid);
		int hei = measureDimension(heightMeasureSpec, defaultHei);

		// Because the larger side is used for both, the result can go past one spec's AT_MOST
		// limit. For example, width EXACTLY 120 with height AT_MOST 80 and a minimum of 48 gives
		// 120 by 48, and the button is measured 120 by 120.
		int size = Math.max(wid, hei);
		
		setMeasuredDimension(size, size);
	}
	
}
