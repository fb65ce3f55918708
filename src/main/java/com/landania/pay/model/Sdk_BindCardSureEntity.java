/*
 * Carries the values submitted to confirm a personal card binding; the constructor fixes all
 * seventeen Strings and only getters follow.
 */
package com.landania.pay.model;

/**
 * 对私绑卡提交信息
 */
public class Sdk_BindCardSureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String bankNo;
	private String bankAcc;
	/**
	 * cardPwd and tradePwd are two distinct password arguments; passing one in place of the other
	 * still compiles.
	 */
	private String cardPwd;
	private String bankName;
	private String clientName;
	/**
	 * Stored exactly as passed in, neither generated nor checked here.
	 */
	private String randomForEnc;
	private String transCode;
	private String fundAcc;
	private String mobile;
	/**
	 * bindMode is passed through unchanged; this class assigns it no allowed values.
	 */
	private String bindMode;
	private String tradePwd;
	private String messageCode;

	/**
	 * Seventeen String parameters whose order differs from Sdk_BindCardEntity's field order, for
	 * example bankNo comes before bankAcc and cardPwd sits between bankAcc and bankName, so fill
	 * them by name at each call site.
	 */
	public Sdk_BindCardSureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String bankNo,
			String bankAcc, String cardPwd, String bankName, String clientName, String randomForEnc, String transCode,
			String fundAcc, String mobile, String bindMode, String tradePwd, String messageCode) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.bankNo = bankNo;
		this.bankAcc = bankAcc;
		this.cardPwd = cardPwd;
		this.bankName = bankName;
		this.clientName = clientName;
		this.randomForEnc = randomForEnc;
		this.transCode = transCode;
		this.fundAcc = fundAcc;
		this.mobile = mobile;
		this.bindMode = bindMode;
		this.tradePwd = tradePwd;
		this.messageCode = messageCode;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getBankNo() { return bankNo; }
	public String getBankAcc() { return bankAcc; }
	public String getCardPwd() { return cardPwd; }
	public String getBankName() { return bankName; }
	public String getClientName() { return clientName; }
	public String getRandomForEnc() { return randomForEnc; }
	public String getTransCode() { return transCode; }
	public String getFundAcc() { return fundAcc; }
	public String getMobile() { return mobile; }
	public String getBindMode() { return bindMode; }
	public String getTradePwd() { return tradePwd; }
	public String getMessageCode() { return messageCode; }
}
