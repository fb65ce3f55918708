/*
 * Mutable bean holding the data for binding a personal bank card, with a getter and setter per
 * field and every field null until set. Compared with Sdk_BindCardSureEntity it also keeps type,
 * idCode and mobileStar, while that class adds cardPwd, tradePwd and messageCode.
 */
package com.landania.pay.model;

/**
 * 对私绑卡信息实体
 */
public class Sdk_BindCardEntity {

	private String type;
	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	/**
	 * Stored as set and never generated or checked here.
	 */
	private String randomForEnc;
	private String transCode;
	private String fundAcc;
	private String clientName;
	private String idCode;
	private String mobile;
	/**
	 * Independent of mobile: setting one never changes the other, so set both whenever the number
	 * changes.
	 */
	private String mobileStar;
	/**
	 * bankName, bankAcc and bankNo are separate fields with no consistency check among them.
	 */
	private String bankName;
	private String bankAcc;
	private String bankNo;
	/**
	 * Any String is stored as given; this class defines no allowed values for bindMode.
	 */
	private String bindMode;

	/**
	 * type has no counterpart in the confirm entity, so copying fields across to it leaves type
	 * behind.
	 */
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
	public String getFundAcc() { return fundAcc; }
	public void setFundAcc(String fundAcc) { this.fundAcc = fundAcc; }
	public String getClientName() { return clientName; }
	public void setClientName(String clientName) { this.clientName = clientName; }
	public String getIdCode() { return idCode; }
	public void setIdCode(String idCode) { this.idCode = idCode; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getMobileStar() { return mobileStar; }
	public void setMobileStar(String mobileStar) { this.mobileStar = mobileStar; }
	public String getBankName() { return bankName; }
	public void setBankName(String bankName) { this.bankName = bankName; }
	public String getBankAcc() { return bankAcc; }
	public void setBankAcc(String bankAcc) { this.bankAcc = bankAcc; }
	public String getBankNo() { return bankNo; }
	public void setBankNo(String bankNo) { this.bankNo = bankNo; }
	public String getBindMode() { return bindMode; }
	public void setBindMode(String bindMode) { this.bindMode = bindMode; }
}
