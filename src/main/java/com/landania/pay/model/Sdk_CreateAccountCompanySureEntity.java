/*
 * Carries the values submitted to confirm a company account opening; the constructor fixes all
 * nineteen Strings and no setters follow.
 */
package com.landania.pay.model;

/**
 * 公司开户提交信息
 */
public class Sdk_CreateAccountCompanySureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String actorName;
	private String actorIdCode;
	/**
	 * messageTaskId has no counterpart in Sdk_CreateAccountCompanyEntity, so it is supplied
	 * separately at construction.
	 */
	private String messageTaskId;
	private String mobile;
	/**
	 * tradePwd and messageCode are adjacent parameters of the same type; passing them in reverse
	 * is not caught.
	 */
	private String tradePwd;
	private String messageCode;
	/**
	 * Stored as passed in and neither produced nor checked by this class.
	 */
	private String randomForEnc;
	private String clientName;
	private String idCode;
	private String reprName;
	/**
	 * Only id type codes are taken here; the display names kept in Sdk_CreateAccountCompanyEntity
	 * are not passed.
	 */
	private String idType;
	private String reprIdCode;
	private String reprIdType;
	private String transCode;

	/**
	 * Nineteen String parameters in field order; reprName comes before idType, and reprIdCode
	 * before reprIdType, with transCode last. A swapped pair still compiles, so match each call
	 * site against this order.
	 */
	public Sdk_CreateAccountCompanySureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String actorName,
			String actorIdCode, String messageTaskId, String mobile, String tradePwd, String messageCode, String randomForEnc,
			String clientName, String idCode, String reprName, String idType, String reprIdCode, String reprIdType,
			String transCode) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.actorName = actorName;
		this.actorIdCode = actorIdCode;
		this.messageTaskId = messageTaskId;
		this.mobile = mobile;
		this.tradePwd = tradePwd;
		this.messageCode = messageCode;
		this.randomForEnc = randomForEnc;
		this.clientName = clientName;
		this.idCode = idCode;
		this.reprName = reprName;
		this.idType = idType;
		this.reprIdCode = reprIdCode;
		this.reprIdType = reprIdType;
		this.transCode = transCode;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getActorName() { return actorName; }
	public String getActorIdCode() { return actorIdCode; }
	public String getMessageTaskId() { return messageTaskId; }
	public String getMobile() { return mobile; }
	public String getTradePwd() { return tradePwd; }
	public String getMessageCode() { return messageCode; }
	public String getClientName() { return clientName; }
	public String getIdCode() { return idCode; }
	public String getReprName() { return reprName; }
	public String getIdType() { return idType; }
	public String getReprIdCode() { return reprIdCode; }
	public String getReprIdType() { return reprIdType; }
	public String getTransCode() { return transCode; }
}
