/*
 * Mutable bean with the data for setting a trade password: request identifiers, fund account,
 * client, repr and actor identities, and mobile. Each field has a getter and setter and stays null
 * until set.
 */
package com.landania.pay.model;

/**
 * 设置交易密码信息实体
 */
public class Sdk_CreatePasswordEntity {

	/**
	 * Any String is accepted for type; no allowed values are defined here.
	 */
	private String type;
	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	/**
	 * Stored as set; the class neither generates nor checks it.
	 */
	private String randomForEnc;
	/**
	 * transCode and transName are set independently; nothing keeps the name matching the code, so
	 * update both together.
	 */
	private String transCode;
	private String transName;
	private String fundAcc;
	private String clientName;
	private String idCode;
	/**
	 * Only the id type code is kept for the client, while the repr identity keeps only its type
	 * name in reprIdTypeName.
	 */
	private String idType;
	/**
	 * Unlike Sdk_BindCardEntity and Sdk_CreateAccountCompanyEntity, no mobileStar field sits
	 * beside mobile here.
	 */
	private String mobile;
	/**
	 * Each repr field is set on its own, and any of them may be null while the others are filled.
	 */
	private String reprName;
	private String reprIdCode;
	private String reprIdTypeName;
	/**
	 * actorName and actorIdCode carry no id type field of their own.
	 */
	private String actorName;
	private String actorIdCode;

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
	public String getIdType() { return idType; }
	public void setIdType(String idType) { this.idType = idType; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getReprName() { return reprName; }
	public void setReprName(String reprName) { this.reprName = reprName; }
	public String getReprIdCode() { return reprIdCode; }
	public void setReprIdCode(String reprIdCode) { this.reprIdCode = reprIdCode; }
	public String getReprIdTypeName() { return reprIdTypeName; }
	public void setReprIdTypeName(String reprIdTypeName) { this.reprIdTypeName = reprIdTypeName; }
	public String getActorName() { return actorName; }
	public void setActorName(String actorName) { this.actorName = actorName; }
	public String getActorIdCode() { return actorIdCode; }
	public void setActorIdCode(String actorIdCode) { this.actorIdCode = actorIdCode; }
}
