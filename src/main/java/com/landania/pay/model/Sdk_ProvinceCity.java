/*
 * Simple id/name pair used as a selectable option. The no-argument constructor leaves both fields
 * null for the setters to fill, and the two-argument one fills them at once.
 */
package com.landania.pay.model;

/**
 * 省份城市（也用作绑卡方式的选项）
 */
public class Sdk_ProvinceCity {

	private String id;
	private String name;

	public Sdk_ProvinceCity() {
	}
	public Sdk_ProvinceCity(String id, String name) {
		this.id = id;
		this.name = name;
	}
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
