/*
 * Holds a notice's title, content, version and expiry, all as strings.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class Notice implements JsonParseable {

	private static final long serialVersionUID = 778810107009709528L;
	
	public String title;
	public String content;
	public String version;
	public String expire;
}
