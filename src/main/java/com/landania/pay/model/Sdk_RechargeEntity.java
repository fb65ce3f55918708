/*
 * Mutable description of one recharge. Alongside the session, order and transaction fields shared
 * with the other entities, it carries the client's name, id code and mobile, the bank name and
 * account, the amount and three fee slots. Every field is a String with a plain getter and setter
 * and no validation, so fields never set read as null.
 */
package com.landania.pay.model;

/**
 * 充值信息实体
 */
public class Sdk_RechargeEntity {

	private String type;
	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	/**
	 * Opaque string passed along as set; this class neither creates nor checks it.
	 */
	private String randomForEnc;
	private String transCode;
	private String transName;
	private String fundAcc;
	/**
	 * Client identity fields that the investment entity does not have; stored as given, with no
	 * format checks.
	 */
	private String clientName;
	private String idCode;
	private String mobile;
	/**
	 * The bank name and account are independent strings; nothing checks that they belong together.
	 */
	private String bankName;
	private String bankAcc;
	/**
	 * The amount is held as text, so no parsing or rounding happens here.
	 */
	private String amt;
	/**
	 * Three fee slots, each matched by number to feeName1 to feeName3. Setting one half of a slot
	 * does not set the other.
	 */
	private String fee1;
	private String fee2;
	private String fee3;
	private String feeName1;
	private String feeName2;
	private String feeName3;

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
	public String getClientName() { return clientName; }
	public void setClientName(String clientName) { this.clientName = clientName; }
	public String getIdCode() { return idCode; }
	public void setIdCode(String idCode) { this.idCode = idCode; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getBankName() { return bankName; }
	public void setBankName(String bankName) { this.bankName = bankName; }
	public String getBankAcc() { return bankAcc; }
	public void setBankAcc(String bankAcc) { this.bankAcc = bankAcc; }
	public String getAmt() { return amt; }
	public void setAmt(String amt) { this.amt = amt; }
	public String getFee1() { return fee1; }
	public void setFee1(String fee1) { this.fee1 = fee1; }
	public String getFee2() { return fee2; }
	public void setFee2(String fee2) { this.fee2 = fee2; }
	public String getFee3() { return fee3; }
	public void setFee3(String fee3) { this.fee3 = fee3; }
	public String getFeeName1() { return feeName1; }
	public void setFeeName1(String feeName1) { this.feeName1 = feeName1; }
	public String getFeeName2() { return feeName2; }
	public void setFeeName2(String feeName2) { this.feeName2 = feeName2; }
	public String getFeeName3() { return feeName3; }
	public void setFeeName3(String feeName3) { this.feeName3 = feeName3; }
}
