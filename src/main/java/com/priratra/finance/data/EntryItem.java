/*
 * Abstract entry that subclasses complete by supplying the target activity class, display name and
 * icon resource id; id, desc1 and desc2 are plain fields.
 */
package com.priratra.finance.data;

public abstract class EntryItem {
	
	public int id;
	public String desc1;
	public String desc2;
	
	public abstract Class<?> getTargetActivity();
	
	public abstract String getName();
	
	public abstract int getIconResId();
	
	/**
	 * Defaults to no red point; subclasses override it to show one.
	 */
	public boolean showRedPoint() {
		return false;
	}
}
