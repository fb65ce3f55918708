/*
 * Values submitted to confirm a cash withdrawal. These are the transferee confirm fields plus
 * openBranch, all fixed by the constructor and then only read.
 */
package com.landania.pay.model;

/**
 * 提现提交信息
 */
public class Sdk_WithDrawCashSureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String tradePwd;
	private String transCode;
	private String messageCode;
	private String fundAcc;
	private String feeName1;
	private String fee1;
	private String feeName2;
	private String fee2;
	private String feeName3;
	private String fee3;
	/**
	 * Stored as given; it is the only field this confirm entity adds over the transferee one.
	 */
	private String openBranch;

	/**
	 * openBranch is the last argument, after the three name-then-value fee pairs. Every parameter
	 * is a String, so a shifted argument compiles but lands in the wrong field. Nothing is
	 * validated.
	 */
	public Sdk_WithDrawCashSureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String tradePwd,
			String transCode, String messageCode, String fundAcc, String feeName1, String fee1, String feeName2,
			String fee2, String feeName3, String fee3, String openBranch) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.tradePwd = tradePwd;
		this.transCode = transCode;
		this.messageCode = messageCode;
		this.fundAcc = fundAcc;
		this.feeName1 = feeName1;
		this.fee1 = fee1;
		this.feeName2 = feeName2;
		this.fee2 = fee2;
		this.feeName3 = feeName3;
		this.fee3 = fee3;
		this.openBranch = openBranch;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getTradePwd() { return tradePwd; }
	public String getTransCode() { return transCode; }
	public String getMessageCode() { return messageCode; }
	public String getFundAcc() { return fundAcc; }
	public String getFeeName1() { return feeName1; }
	public String getFee1() { return fee1; }
	public String getFeeName2() { return feeName2; }
	public String getFee2() { return fee2; }
	public String getFeeName3() { return feeName3; }
	public String getFee3() { return fee3; }
	public String getOpenBranch() { return openBranch; }
}
