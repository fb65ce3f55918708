package com.priratra.finance.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws a SideIndexBar over its right edge and jumps to the section touched on it;
 * the bar is hidden and inactive while not indexable.
 */
public class IndexableListView extends ListView {
	private SideIndexBar indexBar;
	private boolean indexable = true;

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		indexBar = new SideIndexBar(context, this);
	}

	public boolean getIndexable() {
		return indexable;
	}

	public void setIndexable(boolean indexable) {
		this.indexable = indexable;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		indexBar.setAdapter(adapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		indexBar.onSizeChanged(w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		indexBar.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return indexBar.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
