/*
 * Abstract base for a listed business item: subclasses supply type, icon resource and push id, and
 * showRedPoint stays false unless overridden.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public abstract class Business implements JsonParseable {

	public String title;
	public String desc1;
	public String desc2;
	public String isSelling;
	public int id;

	/**
	 * Will be sub type name
	 */
	public abstract String getType();

	public abstract int getIconResId();

	/**
	 * 是否需要显示小红点
	 */
	public boolean showRedPoint() {
		return false;
	}

	public abstract Integer getPushId();
}
