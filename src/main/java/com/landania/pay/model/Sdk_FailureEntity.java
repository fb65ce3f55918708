/*
 * Mutable record of a failed call: a return code, a message, the order id it concerns and a
 * context string. All are free-form strings with no validation, and any field never set reads as
 * null.
 */
package com.landania.pay.model;

/**
 * 失败信息实体
 */
public class Sdk_FailureEntity {

	private String retCode;
	private String retMsg;
	private String orderId;
	private String context;

	public String getRetCode() { return retCode; }
	public void setRetCode(String retCode) { this.retCode = retCode; }
	public String getRetMsg() { return retMsg; }
	public void setRetMsg(String retMsg) { this.retMsg = retMsg; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
}
