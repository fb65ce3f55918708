package com.priratra.finance.activity.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Touches that no child takes are handed to the default recipient, moved into its coordinates, so
 * a pattern can be drawn starting from anywhere on the screen.
 */
public class RelativeLayoutWithDefaultTouchRecepient extends RelativeLayout {
	private View defaultTouchRecepient;
	private final int[] location = new int[2];

	public RelativeLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultTouchRecepient(View defaultTouchRecepient) {
		this.defaultTouchRecepient = defaultTouchRecepient;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (defaultTouchRecepient == null) {
			return super.dispatchTouchEvent(ev);
		}
		if (super.dispatchTouchEvent(ev)) {
			return true;
		}
		getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		defaultTouchRecepient.getLocationOnScreen(location);
		MotionEvent event = MotionEvent.obtain(ev);
		event.offsetLocation(x - location[0], y - location[1]);
		boolean handled = defaultTouchRecepient.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}
}
