/*
 * Carries the values submitted to confirm a corporate card binding; the constructor fixes all
 * thirteen Strings and no setters exist afterwards.
 */
package com.landania.pay.model;

/**
 * 对公绑卡提交信息
 */
public class Sdk_BindCardCompanySureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	/**
	 * bussNo is a constructor argument here, so unlike the agreement confirm entity it can hold a
	 * caller-supplied value.
	 */
	private String bussNo;
	private String fundAcc;
	/**
	 * bankNo, bankAcc and accName arrive as separate arguments; the class does not cross-check
	 * them against each other.
	 */
	private String bankNo;
	private String bankAcc;
	private String transCode;
	private String accName;
	private String randomForEnc;
	private String tradePwd;
	private String bankName;

	/**
	 * Thirteen String parameters in field order: accName comes after transCode, tradePwd follows
	 * randomForEnc and bankName is last, so a positional slip compiles silently.
	 */
	public Sdk_BindCardCompanySureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String fundAcc,
			String bankNo, String bankAcc, String transCode, String accName, String randomForEnc, String tradePwd,
			String bankName) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.fundAcc = fundAcc;
		this.bankNo = bankNo;
		this.bankAcc = bankAcc;
		this.transCode = transCode;
		this.accName = accName;
		this.randomForEnc = randomForEnc;
		this.tradePwd = tradePwd;
		this.bankName = bankName;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getFundAcc() { return fundAcc; }
	public String getBankNo() { return bankNo; }
	public String getBankAcc() { return bankAcc; }
	public String getTransCode() { return transCode; }
	public String getAccName() { return accName; }
	public String getTradePwd() { return tradePwd; }
}
