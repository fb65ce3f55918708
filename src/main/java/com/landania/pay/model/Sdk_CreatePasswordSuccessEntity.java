/*
 * Mutable result of setting a trade password, carrying a type string and a context string through
 * plain getters and setters with no checks.
 */
package com.landania.pay.model;

/**
 * 设置交易密码结果实体
 */
public class Sdk_CreatePasswordSuccessEntity {

	private String type;
	private String context;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
}
