/*
 * A LinearLayout that measures itself with a size cap of 0.9 of the screen width.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 构建对话框的布局
 *
 */
public class LinearLayoutForDialog extends LinearLayout {

	public LinearLayoutForDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取屏幕宽度
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		// 高度上限为屏幕宽度的0.9
		int dialogWidth = (int) (screenWidth * 0.9);
		int dialogWidthSpec = MeasureSpec.makeMeasureSpec(dialogWidth, MeasureSpec.AT_MOST);
		// The incoming width spec is passed on unchanged, and the capped AT_MOST spec takes the
		// height spec's place.
		super.onMeasure(widthMeasureSpec, dialogWidthSpec);
	}
	
}
