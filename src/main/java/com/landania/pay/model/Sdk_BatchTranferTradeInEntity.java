/*
 * Holder for the values sent to confirm a batch conversion, such as the account, session token,
 * order, trade password, SMS code, record count and source fund account. The no-argument
 * constructor leaves all nine fields null, and the full constructor sets them all. Nothing here
 * validates the values.
 */
package com.landania.pay.model;

/**
 * 批量转换交易
 */

public class Sdk_BatchTranferTradeInEntity{

	private String secuNo;			//账户编号
	private String usrId;			//账户ID
	private String token;			//token
	private String orderId;		//订单号
	private String bussNo;			//业务代码
	private String tradePwd;		//交易密码
	private String messageCode;	//短信验证码
	private String totalCount;		//总记录数
	private String fundAcc;//转出基金账号
	
	public Sdk_BatchTranferTradeInEntity()
	{
		
	}
	
	/**
	 * Nine Strings in a fixed order, with fundAcc last; swapping any two still compiles without
	 * complaint.
	 */
	public Sdk_BatchTranferTradeInEntity(String secuNo, String usrId,
			String token, String orderId, String bussNo, String tradePwd,
			String messageCode, String totalCount,String fundAcc) {
		super();
		this.secuNo = secuNo;
		this.usrId = usrId;
		this.token = token;
		this.orderId = orderId;
		this.bussNo = bussNo;
		this.tradePwd = tradePwd;
		this.messageCode = messageCode;
		this.totalCount = totalCount;
		this.fundAcc = fundAcc;
	}
	public String getBussNo() {
		return bussNo;
	}
	public String getFundAcc() {
		return fundAcc;
	}
	public String getMessageCode() {
		return messageCode;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getSecuNo() {
		return secuNo;
	}
	public String getToken() {
		return token;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public String getTradePwd() {
		return tradePwd;
	}
	public String getUsrId() {
		return usrId;
	}
	public void setBussNo(String bussNo) {
		this.bussNo = bussNo;
	}
	public void setFundAcc(String fundAcc) {
		this.fundAcc = fundAcc;
	}
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setSecuNo(String secuNo) {
		this.secuNo = secuNo;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public void setTradePwd(String tradePwd) {
		this.tradePwd = tradePwd;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	/**
	 * Log lines from this object carry the label Sdk_TransApplySureEntity and list seven fields,
	 * without totalCount and fundAcc.
	 */
	@Override
	public String toString() {
		return "Sdk_TransApplySureEntity [secuNo=" + secuNo + ", usrId="
				+ usrId + ", token=" + token + ", orderId=" + orderId
				+ ", bussNo=" + bussNo + ", tradePwd=" + tradePwd
				+ ", messageCode=" + messageCode + "]";
	}
	
	

}
