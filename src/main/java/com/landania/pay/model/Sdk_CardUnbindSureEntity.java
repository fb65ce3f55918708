/*
 * Carries the values submitted to confirm unbinding a card; the constructor fixes all ten Strings
 * and there are no setters.
 */
package com.landania.pay.model;

/**
 * 银行卡解绑提交信息
 */
public class Sdk_CardUnbindSureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String tradePwd;
	private String bankAcc;
	private String transCode;
	private String fundAcc;
	/**
	 * messageCode and tradePwd are the two fields that Sdk_CardUnbindEntity lacks.
	 */
	private String messageCode;

	/**
	 * Ten String parameters in field order; tradePwd precedes bankAcc and messageCode is last, and
	 * since all are Strings a swapped pair compiles without error.
	 */
	public Sdk_CardUnbindSureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String tradePwd,
			String bankAcc, String transCode, String fundAcc, String messageCode) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.tradePwd = tradePwd;
		this.bankAcc = bankAcc;
		this.transCode = transCode;
		this.fundAcc = fundAcc;
		this.messageCode = messageCode;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getTradePwd() { return tradePwd; }
	public String getBankAcc() { return bankAcc; }
	public String getTransCode() { return transCode; }
	public String getFundAcc() { return fundAcc; }
	public String getMessageCode() { return messageCode; }
}
