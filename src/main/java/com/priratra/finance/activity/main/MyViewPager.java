package com.priratra.finance.activity.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.priratra.finance.ResourceIds.Styleable;

public class MyViewPager extends ViewPager {

	//定义变量
	private boolean slidable = true;
	/**
	 * 0 blocks paging, 1 ignores leftward moves, 2 ignores rightward moves, and 3 or any other
	 * value allows both.
	 */
	private int slideMode = 3;
	private float lastTouchX = 0;

	/**
	 * Creates a new instance
	 */
	public MyViewPager(Context context) {
        super(context);
	}

	/**
	 * Creates a new instance
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray resource = context.obtainStyledAttributes(attrs, Styleable.MyViewPager);
        // Indices follow the order of Styleable.MyViewPager: 0 is slidable, 1 is slideMode.
        for (int i = 0; i < resource.getIndexCount(); i++) {
            int index = resource.getIndex(i);
            switch (index) {
            case 0:// slidable
                slidable = resource.getBoolean(index, true);
                break;
            case 1:// slideMode
                slideMode = resource.getInteger(index, 3);
                break;
            default:
                break;
            }
        }
        // The TypedArray must be recycled once it has been read.
        resource.recycle();
    }

	/**
	 * Return true if the touch event is swipe left.
	 */
	private boolean isSwipeLeft(MotionEvent event) {
		// ACTION_DOWN only records x. Each move compares against the previous event, and both
		// direction checks share lastTouchX.
		Boolean result=false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result=false;
			break;
		case MotionEvent.ACTION_MOVE:
			result=(lastTouchX>event.getX());
			break;
		}
		lastTouchX=event.getX();
		return result;
	}

	/**
	 * Return true if the touch event is swipe right.
	 */
	private boolean isSwipeRight(MotionEvent event){
		Boolean result=false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result=false;
			break;
		case MotionEvent.ACTION_MOVE:
			result=(lastTouchX<event.getX());
			break;
		}
		lastTouchX=event.getX();
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 通过停止向ViewPager传递拖动事件来禁用滑动效果
		return (slidable && slideMode != 0) ? super.onInterceptTouchEvent(event) : false;

	}

	/**
	 * Replacement OnTouch Listener which handles the events as required
	 *
	 * @see android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean isSwiped = false;

		// This mode disable swipe option
		if(!slidable)
		{
			// Returns false, so the event is not consumed.
			return isSwiped;

		}
		switch (this.slideMode) {

		case 0:
			break;

		case 1:

			// Leftward moves never reach ViewPager, so only rightward drags page.
			if(!isSwipeLeft(event))
			{
				isSwiped = super.onTouchEvent(event);
			}
			break;

		case 2:

			if(!isSwipeRight(event))
			{
				isSwiped = super.onTouchEvent(event);
			}

			break;

		case 3:
			isSwiped = super.onTouchEvent(event);

			break;

		default:
			isSwiped = super.onTouchEvent(event);
			break;
		}

		return isSwiped;
	}

	/**
	 * Slidable means whether you can scroll with swipe action or not.
	 * @param slidable default true
	 */
	public void setSlidable (boolean slidable)
	{
		this.slidable = slidable;
	}

}
