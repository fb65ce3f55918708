/*
 * Carries the parameters of a fund transaction request as plain strings that move in and out only
 * through getters and setters. Every field is initialized to the empty string, so a getter returns
 * "" rather than null until set, though a setter still stores null if given it. Amounts, codes and
 * flags stay as text, and nothing here parses, checks or relates them. No toString, equals or
 * hashCode is declared, so Object's identity-based versions apply.
 */
package com.landania.pay.model;

public class Sdk_InvestFundEntity {

	private String bussNo = "";//业务流水号
	private String businName = "";
	private String businCode = "";
	private String secuNo = "";
	private String fundAcc = "";
	/**
	 * targFundAcc is held separately from fundAcc; no rule here ties the two, so either may be set
	 * alone.
	 */
	private String targFundAcc = "";
	private String companyName = "";
	private String type = "";
	private String currType = "";
	private String amt = "";//申请金额
	private String token = "";
	private String usrId = "";
	private String randomForEnc = "";//交易密码的随机密钥
	private String orderId = "";
	private String p2pPlatName = "";
	private String transCode = "";
	private String transName = "";
	private String prdName = "";
	/**
	 * redAmt and amt are independent: setting one leaves the other at its previous value, which is
	 * "" on a new instance.
	 */
	private String redAmt = "";//赎回金额
	private String prdCode = "";//标的号
	private String returnUrl = "";
	private String retCode = "";
	/**
	 * frozenFlag, like retCode, accepts any string without checking, so the meaning of its values
	 * is not enforced by this class.
	 */
	private String frozenFlag = "";
	/**
	 * Accessors are ordered alphabetically rather than by field order; each returns its field
	 * directly, so an instance reused across requests keeps earlier values until their setters
	 * overwrite them.
	 */
	public String getAmt() {
		return amt;
	}
	public String getBusinCode() {
		return businCode;
	}
	public String getBusinName() {
		return businName;
	}
	public String getBussNo() {
		return bussNo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCurrType() {
		return currType;
	}
	public String getFrozenFlag() {
		return frozenFlag;
	}
	public String getFundAcc() {
		return fundAcc;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getP2pPlatName() {
		return p2pPlatName;
	}
	public String getPrdCode() {
		return prdCode;
	}
	public String getPrdName() {
		return prdName;
	}
	public String getRandomForEnc() {
		return randomForEnc;
	}
	public String getRedAmt() {
		return redAmt;
	}
	public String getRetCode() {
		return retCode;
	}
	public String getReturnUrl() {
		return returnUrl;
	}
	public String getSecuNo() {
		return secuNo;
	}
	public String getTargFundAcc() {
		return targFundAcc;
	}
	public String getToken() {
		return token;
	}
	public String getTransCode() {
		return transCode;
	}
	public String getTransName() {
		return transName;
	}
	public String getType() {
		return type;
	}
	public String getUsrId() {
		return usrId;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public void setBusinCode(String businCode) {
		this.businCode = businCode;
	}
	public void setBusinName(String businName) {
		this.businName = businName;
	}
	public void setBussNo(String bussNo) {
		this.bussNo = bussNo;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCurrType(String currType) {
		this.currType = currType;
	}
	public void setFrozenFlag(String frozenFlag) {
		this.frozenFlag = frozenFlag;
	}
	public void setFundAcc(String fundAcc) {
		this.fundAcc = fundAcc;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setP2pPlatName(String p2pPlatName) {
		this.p2pPlatName = p2pPlatName;
	}
	public void setPrdCode(String prdCode) {
		this.prdCode = prdCode;
	}
	public void setPrdName(String prdName) {
		this.prdName = prdName;
	}
	public void setRandomForEnc(String randomForEnc) {
		this.randomForEnc = randomForEnc;
	}
	public void setRedAmt(String redAmt) {
		this.redAmt = redAmt;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public void setSecuNo(String secuNo) {
		this.secuNo = secuNo;
	}
	public void setTargFundAcc(String targFundAcc) {
		this.targFundAcc = targFundAcc;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	
	
	
	
}
