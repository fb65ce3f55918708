/*
 * Mutable carrier for the customer details used when recovering a password. Each of its seven
 * string fields has a plain getter and setter with no checks, so any field never set reads as
 * null.
 */
package com.landania.pay.model;

/**
 * 找回密码用的客户信息实体
 */
public class Sdk_FindPwdEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String fundAcc;
	private String clientName;
	/**
	 * Stored as given; nothing here limits which values are accepted.
	 */
	private String issueMode;

	public String getSecuNo() { return secuNo; }
	public void setSecuNo(String secuNo) { this.secuNo = secuNo; }
	public String getUsrId() { return usrId; }
	public void setUsrId(String usrId) { this.usrId = usrId; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getFundAcc() { return fundAcc; }
	public void setFundAcc(String fundAcc) { this.fundAcc = fundAcc; }
	public String getClientName() { return clientName; }
	public void setClientName(String clientName) { this.clientName = clientName; }
	public String getIssueMode() { return issueMode; }
	public void setIssueMode(String issueMode) { this.issueMode = issueMode; }
}
