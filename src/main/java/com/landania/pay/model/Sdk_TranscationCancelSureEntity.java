/*
 * Values submitted to confirm a transaction cancel, fixed by the constructor and then only read.
 * Unlike the other confirm entities it takes no fee arguments.
 */
package com.landania.pay.model;

/**
 * 交易撤销提交信息
 */
public class Sdk_TranscationCancelSureEntity {

	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String tradePwd;
	private String transCode;
	private String messageCode;
	private String fundAcc;

	/**
	 * Nine String arguments are stored in the order given, with fundAcc last. Nothing is
	 * validated, so null or empty values pass through.
	 */
	public Sdk_TranscationCancelSureEntity(String secuNo, String usrId, String token, String orderId, String bussNo, String tradePwd,
			String transCode, String messageCode, String fundAcc) {
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.tradePwd = tradePwd;
		this.transCode = transCode;
		this.messageCode = messageCode;
		this.fundAcc = fundAcc;
	}
	public String getSecuNo() { return secuNo; }
	public String getUsrId() { return usrId; }
	public String getToken() { return token; }
	public String getOrderId() { return orderId; }
	public String getBussNo() { return bussNo; }
	public String getTradePwd() { return tradePwd; }
	public String getTransCode() { return transCode; }
	public String getFundAcc() { return fundAcc; }
}
