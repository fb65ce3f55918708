/*
 * Snapshot of device details taken from the AppConfig singleton each time an instance is built.
 * Every field initializer calls getInstance() again, and the two screen sizes are turned into
 * strings with String.valueOf.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.JsonParseable;

public class DeviceInfo implements JsonParseable {

	private static final long serialVersionUID = -4307822812275783860L;

	public String imei = AppConfig.getInstance().imei;
	public String imsi = AppConfig.getInstance().imsi;
	public String mnc = AppConfig.getInstance().mnc;

	public String manufacturer = AppConfig.getInstance().manufacturer;
	public String model = AppConfig.getInstance().model;
	public String androidVersion = AppConfig.getInstance().androidVersion;
	/**
	 * String.valueOf turns a numeric width of 1080 into "1080".
	 */
	public String screenWidth = String.valueOf(AppConfig.getInstance().screenWidth);
	public String screenHeight = String.valueOf(AppConfig.getInstance().screenHeight);
}
