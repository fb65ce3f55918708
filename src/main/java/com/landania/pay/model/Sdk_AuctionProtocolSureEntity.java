/*
 * Collects the values submitted to confirm an agreement request; the constructor sets fifteen
 * Strings and there are no setters, so an instance cannot be changed through its methods after it
 * is built.
 */
package com.landania.pay.model;

/**
 * 委托协议提交信息; bussNo is no constructor argument and stays null
 */
public class Sdk_AuctionProtocolSureEntity {

	private String secuNo;
	private String usrId;
	private String orderId;
	private String tradePwd;
	private String transCode;
	private String messageCode;
	private String fundAcc;
	/**
	 * dayLimit and, further down, maxAmt are kept as Strings; nothing here parses or range-checks
	 * them, so their format is settled before construction.
	 */
	private String dayLimit;
	private String authorTypeName;
	private String authorType;
	private String protocolNo;
	private String operFlag;
	/**
	 * Copied from the argument unchanged; this class neither creates nor checks it.
	 */
	private String randomForEnc;
	private String maxAmt;
	private String token;
	private String bussNo;

	/**
	 * Fifteen String parameters in field order, with token last after maxAmt; since a swapped pair
	 * still compiles, match each call site against this order.
	 */
	public Sdk_AuctionProtocolSureEntity(String secuNo, String usrId, String orderId, String tradePwd, String transCode, String messageCode,
			String fundAcc, String dayLimit, String authorTypeName, String authorType, String protocolNo, String operFlag,
			String randomForEnc, String maxAmt, String token) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.orderId = orderId;
		this.tradePwd = tradePwd;
		this.transCode = transCode;
		this.messageCode = messageCode;
		this.fundAcc = fundAcc;
		this.dayLimit = dayLimit;
		this.authorTypeName = authorTypeName;
		this.authorType = authorType;
		this.protocolNo = protocolNo;
		this.operFlag = operFlag;
		this.randomForEnc = randomForEnc;
		this.maxAmt = maxAmt;
		this.token = token;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getOrderId() { return orderId; }
	public String getTradePwd() { return tradePwd; }
	public String getTransCode() { return transCode; }
	public String getMessageCode() { return messageCode; }
	public String getFundAcc() { return fundAcc; }
	public String getDayLimit() { return dayLimit; }
	public String getRandomForEnc() { return randomForEnc; }
	public String getMaxAmt() { return maxAmt; }
	public String getToken() { return token; }
	public String getBussNo() { return bussNo; }
}
