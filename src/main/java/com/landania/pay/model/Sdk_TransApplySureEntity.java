/*
 * Bundles eight string values, built either empty and filled by setters or all at once through the
 * full constructor; fields have no initializers, so any left unset stay null.
 */
package com.landania.pay.model;

public class Sdk_TransApplySureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String tradePwd;
	private String messageCode;
	private String fundAcc;
	
	/**
	 * Leaves every field null so the setters can fill them one at a time.
	 */
	public Sdk_TransApplySureEntity() {
		
	}
	
	/**
	 * Takes all eight values positionally, in the order secuNo, usrId, token, orderId, bussNo,
	 * tradePwd, messageCode, fundAcc; since all are Strings, swapped arguments compile without
	 * error.
	 */
	public Sdk_TransApplySureEntity(String secuNo, String usrId, String token, String orderId, String bussNo,
			String tradePwd, String messageCode,String fundAcc) {
		super();
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.tradePwd = tradePwd;
		this.messageCode = messageCode;
		this.fundAcc = fundAcc;
	}
	public String getBussNo() {
		return bussNo;
	}
	public String getFundAcc() {
		return fundAcc;
	}
	public String getMessageCode() {
		return messageCode;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getSecuNo() {
		return secuNo;
	}
	public String getToken() {
		return token;
	}
	public String getTradePwd() {
		return tradePwd;
	}
	public String getUsrId() {
		return usrId;
	}
	public void setBussNo(String bussNo) {
		this.bussNo = bussNo;
	}
	public void setFundAcc(String fundAcc) {
		this.fundAcc = fundAcc;
	}
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setSecuNo(String secuNo) {
		this.secuNo = secuNo;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTradePwd(String tradePwd) {
		this.tradePwd = tradePwd;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	@Override
	public String toString() {
		// Covers every field except fundAcc, in declaration order; null fields print as "null".
		return "Sdk_TransApplySureEntity [secuNo=" + secuNo + ", usrId=" + usrId + ", token=" + token + ", orderId="
				+ orderId + ", bussNo=" + bussNo + ", tradePwd=" + tradePwd + ", messageCode=" + messageCode + "]";
	}
	
}
