/*
 * Holds the inputs of one verification-code request; the constructor sets all nine Strings and
 * only getters follow, so values stay fixed once built.
 */
package com.landania.pay.model;

/**
 * 短信/语音验证码请求信息, issueMode 0 短信 1 语音
 */
public class SMSCheckEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String fundAcc;
	private String mobile;
	private String transCode;
	private String issueMode;

	/**
	 * Nine String parameters in field order, ending with mobile, transCode and issueMode; swapping
	 * two still compiles, so check every call site by position.
	 */
	public SMSCheckEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String fundAcc,
			String mobile, String transCode, String issueMode) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.fundAcc = fundAcc;
		this.mobile = mobile;
		this.transCode = transCode;
		this.issueMode = issueMode;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getFundAcc() { return fundAcc; }
	public String getMobile() { return mobile; }
	public String getTransCode() { return transCode; }
	public String getIssueMode() { return issueMode; }
}
