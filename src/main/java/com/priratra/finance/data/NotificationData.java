/*
 * Every text field starts as an empty string and id starts at 0, so a new instance has no null
 * fields until they are set.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.SerializableModel;

public class NotificationData implements SerializableModel {

	private static final long serialVersionUID = 2962024127445093548L;
	public String type = "";
	public String url = "";
	public String title = "";
	public String message = "";
	public int id = 0;
}
