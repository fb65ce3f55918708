/*
 * A ListView that measures all of its rows at full height and ignores drag moves, so an enclosing
 * scroll view does the scrolling.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义的ListView，嵌套在scrollView中
 *
 */
public class ListViewForScroll extends ListView {

	public ListViewForScroll(Context context) {
		super(context);
	}
	
	public ListViewForScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ListViewForScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold. AT_MOST with that size lets every row be measured, so the list takes
        // its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Dropping move events stops the list from scrolling itself; down and up events still
            // reach the superclass, so item clicks keep working.
            return false;// 禁止滑动
        }
        return super.onTouchEvent(ev);// 禁止的不是点击事件
    }
}
