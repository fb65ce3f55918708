/*
 * Acts as a Checkable and copies its checked state onto every Checkable view below it. Those views
 * are collected once, after inflation, so children added later are not tracked. setChecked sets
 * each one to the given state and then notifies the listener. toggle flips the layout and each
 * descendant on its own and does not notify.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	private boolean checked;

	private List<Checkable>	checkables;

	private OnCheckedChangeListener checkedChangeListener;

	public CheckableRelativeLayout(Context context) {
		super(context);
		initState(null);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState(attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initState(attrs);
	}

	private void initState(AttributeSet attrs){
		checked = false;
		checkables = new ArrayList<Checkable>(5);
	}

	/**
	 * Depth-first; a Checkable ViewGroup is both added and searched for further Checkables.
	 */
	private void collectCheckables(View v){
		if (v instanceof Checkable){
			checkables.add((Checkable)v);
		}
		if (v instanceof ViewGroup){
			ViewGroup vg = (ViewGroup) v;
			final int	l = vg.getChildCount();
			for(int i = 0; i < l; ++i){
				collectCheckables(vg.getChildAt(i));
			}
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		final int count = getChildCount();
		for (int i = 0; i < count; ++i){
			collectCheckables(getChildAt(i));
		}
	}

	@Override
	public void setChecked(boolean state) {
		checked = state;
		for(Checkable c : checkables){
			c.setChecked(state);
		}

		if (checkedChangeListener != null){
			checkedChangeListener.onCheckedChanged(this, state);
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * Each descendant flips its own state, so one whose state had drifted from this layout's stays
	 * out of step.
	 */
	@Override
	public void toggle() {
		checked = ! checked;
		for(Checkable c : checkables){
			c.toggle();
		}
	}

	public interface OnCheckedChangeListener {

		void onCheckedChanged(CheckableRelativeLayout layout, boolean isChecked);

	}

}
