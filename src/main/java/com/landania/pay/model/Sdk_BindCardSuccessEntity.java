/*
 * Holds a personal binding result as type and context Strings plus ckhOrderId, an extra order id
 * the other result holders lack; all are set through setters.
 */
package com.landania.pay.model;

/**
 * 对私绑卡结果实体
 */
public class Sdk_BindCardSuccessEntity {

	private String type;
	private String context;
	private String ckhOrderId;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
	public String getCkhOrderId() { return ckhOrderId; }
	public void setCkhOrderId(String ckhOrderId) { this.ckhOrderId = ckhOrderId; }
}
