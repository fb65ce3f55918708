/*
 * Carries the values submitted to confirm a personal account opening; the constructor fixes all
 * fourteen Strings and no setters follow.
 */
package com.landania.pay.model;

/**
 * 个人开户提交信息
 */
public class Sdk_CreateAccountPersonalSureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String clientName;
	/**
	 * The id type is taken as a code String; no display name is kept here.
	 */
	private String idType;
	private String idCode;
	private String email;
	private String mobile;
	/**
	 * tradePwd and messageCode are adjacent String arguments, so reversing them is not caught.
	 */
	private String tradePwd;
	private String messageCode;
	private String randomForEnc;
	private String transCode;

	/**
	 * Fourteen String parameters in field order: idType comes before idCode, email sits between
	 * idCode and mobile, and transCode is last; because all are Strings, a misplaced argument
	 * compiles.
	 */
	public Sdk_CreateAccountPersonalSureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String clientName,
			String idType, String idCode, String email, String mobile, String tradePwd, String messageCode,
			String randomForEnc, String transCode) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.clientName = clientName;
		this.idType = idType;
		this.idCode = idCode;
		this.email = email;
		this.mobile = mobile;
		this.tradePwd = tradePwd;
		this.messageCode = messageCode;
		this.randomForEnc = randomForEnc;
		this.transCode = transCode;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getClientName() { return clientName; }
	public String getIdType() { return idType; }
	public String getIdCode() { return idCode; }
	public String getMobile() { return mobile; }
	public String getTradePwd() { return tradePwd; }
	public String getMessageCode() { return messageCode; }
	public String getRandomForEnc() { return randomForEnc; }
	public String getTransCode() { return transCode; }
}
