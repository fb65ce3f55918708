/*
 * Mutable result of a transaction the customer started, holding only a type string and a context
 * string.
 */
package com.landania.pay.model;

/**
 * 客户发起交易结果实体
 */
public class Sdk_TransApplySuccessEntity {

	private String type;
	private String context;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
}
