/*
 * Values submitted when setting a trade password, all twelve set once by the constructor and then
 * only read through getters, since the class has no setters.
 */
package com.landania.pay.model;

/**
 * 设置交易密码提交信息
 */
public class Sdk_CreatePasswordSureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String clientName;
	private String idCode;
	private String mobile;
	private String tradePwd;
	private String messageCode;
	private String idType;
	private String fundAcc;

	/**
	 * Each argument is stored as given, with no checks, so null or empty values pass through
	 * unchanged. Every parameter is a String, so a swapped argument still compiles; callers must
	 * keep this exact order.
	 */
	public Sdk_CreatePasswordSureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String clientName,
			String idCode, String mobile, String tradePwd, String messageCode, String idType, String fundAcc) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.clientName = clientName;
		this.idCode = idCode;
		this.mobile = mobile;
		this.tradePwd = tradePwd;
		this.messageCode = messageCode;
		this.idType = idType;
		this.fundAcc = fundAcc;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getTradePwd() { return tradePwd; }
	public String getMessageCode() { return messageCode; }
	public String getIdType() { return idType; }
	public String getFundAcc() { return fundAcc; }
}
