/*
 * Serializable holder for the values of one protocol-signing request or response, extending
 * Sdk_BaseEntity. Every field is a String with no initial value, so each getter returns null until
 * its setter has been called. The setters store whatever they are given, null included, with no
 * checks. Nothing in the class ties the amount fields to one another. toString prints the fields
 * from dayLimit through token, but leaves out minAmt and maxLimitAmt.
 */
package com.landania.pay.model;

import java.io.Serializable;

/**
 * 拍卖协议协议签约实体
 */

public class Sdk_AuctionProtocolEntity extends Sdk_BaseEntity implements Serializable{

	/**
	 * Fixed at 1 so serialized instances stay readable across edits to the class; it has to change
	 * when the fields change in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;
	
	private String dayLimit;		//日限量
	private String authorType;	//用户类型
	private String authorTypeName;	//授权类型名字
	private String outputTime;	//输出时间
	private String secuNo;			//账户ID
	private String fundAcc;		//资金账号
	private String operFlagName;	//交易类型说明
	private String protocolNo;		//协议号
	private String companyName;	//提供方名字
	private String type;			//交易大类
	private String operFlag;		//操作类型
	private String usrId;			//会员id
	private String randomForEnc;	//加密随机数
	private String orderId;		//请求代码
	private String p2pPlatName;	//p2pplat名字
	/**
	 * maxAmt and maxLimitAmt share the same note but are separate fields, each set and read on its
	 * own.
	 */
	private String maxAmt;			//最大限量
	private String transCode;		//基金公司代码 
	private String transName;		//基金公司名字
	private String token;			//token随机值锁
	private String minAmt;//最小限量
	private String maxLimitAmt;//最大限量
	/**
	 * Getters return the stored reference as it is, so null comes back for any field that was
	 * never set.
	 */
	public String getDayLimit() {
		return dayLimit;
	}
	public String getAuthorType() {
		return authorType;
	}
	public String getAuthorTypeName() {
		return authorTypeName;
	}
	public String getOutputTime() {
		return outputTime;
	}
	public String getSecuNo() {
		return secuNo;
	}
	public String getFundAcc() {
		return fundAcc;
	}
	public String getOperFlagName() {
		return operFlagName;
	}
	public String getProtocolNo() {
		return protocolNo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getType() {
		return type;
	}
	public String getOperFlag() {
		return operFlag;
	}
	public String getUsrId() {
		return usrId;
	}
	public String getRandomForEnc() {
		return randomForEnc;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getP2pPlatName() {
		return p2pPlatName;
	}
	public String getMaxAmt() {
		return maxAmt;
	}
	public String getTransCode() {
		return transCode;
	}
	public String getTransName() {
		return transName;
	}
	public String getToken() {
		return token;
	}
	/**
	 * Setters accept null and empty strings alike; any checking is left to the code that fills the
	 * entity.
	 */
	public void setDayLimit(String dayLimit) {
		this.dayLimit = dayLimit;
	}
	public void setAuthorType(String authorType) {
		this.authorType = authorType;
	}
	public void setAuthorTypeName(String authorTypeName) {
		this.authorTypeName = authorTypeName;
	}
	public void setOutputTime(String outputTime) {
		this.outputTime = outputTime;
	}
	public void setSecuNo(String secuNo) {
		this.secuNo = secuNo;
	}
	public void setFundAcc(String fundAcc) {
		this.fundAcc = fundAcc;
	}
	public void setOperFlagName(String operFlagName) {
		this.operFlagName = operFlagName;
	}
	public void setProtocolNo(String protocolNo) {
		this.protocolNo = protocolNo;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setOperFlag(String operFlag) {
		this.operFlag = operFlag;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	public void setRandomForEnc(String randomForEnc) {
		this.randomForEnc = randomForEnc;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setP2pPlatName(String p2pPlatName) {
		this.p2pPlatName = p2pPlatName;
	}
	public void setMaxAmt(String maxAmt) {
		this.maxAmt = maxAmt;
	}
	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * minAmt and maxLimitAmt are plain values like the rest; nothing here checks that minAmt is
	 * below either maximum.
	 */
	public String getMinAmt() {
		return minAmt;
	}
	public void setMinAmt(String minAmt) {
		this.minAmt = minAmt;
	}
	public String getMaxLimitAmt() {
		return maxLimitAmt;
	}
	public void setMaxLimitAmt(String maxLimitAmt) {
		this.maxLimitAmt = maxLimitAmt;
	}
	/**
	 * Output begins with the class name and lists dayLimit through token, with authorTypeName
	 * printed before authorType.
	 */
	@Override
	public String toString() {
		return "Sdk_AuctionProtocolEntity [dayLimit=" + dayLimit
				+ ", authorTypeName=" + authorTypeName + ", authorType="
				+ authorType + ", outputTime=" + outputTime + ", secuNo="
				+ secuNo + ", fundAcc=" + fundAcc + ", operFlagName="
				+ operFlagName + ", protocolNo=" + protocolNo
				+ ", companyName=" + companyName + ", type=" + type
				+ ", operFlag=" + operFlag + ", usrId=" + usrId
				+ ", randomForEnc=" + randomForEnc + ", orderId=" + orderId
				+ ", p2pPlatName=" + p2pPlatName + ", maxAmt=" + maxAmt
				+ ", transCode=" + transCode + ", transName=" + transName
				+ ", token=" + token + "]";
	}
	
	
	
}
