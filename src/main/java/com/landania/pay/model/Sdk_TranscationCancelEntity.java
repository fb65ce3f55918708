/*
 * Mutable description of a transaction cancel. It holds the session, order and transaction fields,
 * the fund account, an amount, a transfer volume and orgPlatSerialNo. Unlike the investment and
 * transferee entities it has no fee slots. Every field is a plain String with no validation.
 */
package com.landania.pay.model;

/**
 * 交易撤销信息实体
 */
public class Sdk_TranscationCancelEntity {

	private String type;
	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String randomForEnc;
	private String transCode;
	private String transName;
	private String fundAcc;
	/**
	 * The amount and transfer volume are both held as text and set independently; nothing here
	 * relates or parses them.
	 */
	private String amt;
	/**
	 * Held unchanged as a string; the class does not check it against any other field.
	 */
	private String orgPlatSerialNo;
	private String transferVol;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getSecuNo() { return secuNo; }
	public void setSecuNo(String secuNo) { this.secuNo = secuNo; }
	public String getUsrId() { return usrId; }
	public void setUsrId(String usrId) { this.usrId = usrId; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getBussNo() { return bussNo; }
	public void setBussNo(String bussNo) { this.bussNo = bussNo; }
	public String getRandomForEnc() { return randomForEnc; }
	public void setRandomForEnc(String randomForEnc) { this.randomForEnc = randomForEnc; }
	public String getTransCode() { return transCode; }
	public void setTransCode(String transCode) { this.transCode = transCode; }
	public String getTransName() { return transName; }
	public void setTransName(String transName) { this.transName = transName; }
	public String getFundAcc() { return fundAcc; }
	public void setFundAcc(String fundAcc) { this.fundAcc = fundAcc; }
	public String getAmt() { return amt; }
	public void setAmt(String amt) { this.amt = amt; }
	public String getOrgPlatSerialNo() { return orgPlatSerialNo; }
	public void setOrgPlatSerialNo(String orgPlatSerialNo) { this.orgPlatSerialNo = orgPlatSerialNo; }
	public String getTransferVol() { return transferVol; }
	public void setTransferVol(String transferVol) { this.transferVol = transferVol; }
}
