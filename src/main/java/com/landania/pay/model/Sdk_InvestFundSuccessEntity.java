/*
 * Holds twenty-two string values as a mutable bean, read and written only through its getters and
 * setters. Each field starts as the empty string, so unset values read as "" rather than null, and
 * nothing converts or validates what is stored. No toString, equals or hashCode is declared, so
 * printing or comparing instances uses Object's identity-based behaviour.
 */
package com.landania.pay.model;

public class Sdk_InvestFundSuccessEntity {

	private String returnUrl = "";
	/**
	 * outputTime and redirectTime are plain strings, so no time format or unit is enforced, and
	 * any arithmetic on them needs parsing by the caller.
	 */
	private String outputTime = "";
	private String fundAcc = "";
	private String secuNo = "";
	private String secuUrl = "";
	private String prdName = "";
	/**
	 * code and retCode are separate fields; setting one leaves the other untouched, so nothing
	 * here keeps the two consistent.
	 */
	private String code = "";
	private String type = "";
	private String companyName = "";
	private String message = "";
	private String amt = "";
	private String bussNo = "";
	private String retCode = "";
	private String usrId = "";
	private String token = "";
	/**
	 * buttonStatus and context accept any text; because an empty string is also the value of a
	 * field that was never set, the two cases cannot be told apart here.
	 */
	private String buttonStatus = "";
	private String context = "";
	private String orderId = "";
	private String redirectTime = "";
	private String transCode = "";
	private String transName = "";
	private String p2pPlatName = "";
	/**
	 * Each getter returns its field as stored and each setter replaces it, with null accepted; a
	 * setter given null therefore makes the getter return null despite the "" default.
	 */
	public String getAmt() {
		return amt;
	}
	public String getBussNo() {
		return bussNo;
	}
	public String getButtonStatus() {
		return buttonStatus;
	}
	public String getCode() {
		return code;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getContext() {
		return context;
	}
	public String getFundAcc() {
		return fundAcc;
	}
	public String getMessage() {
		return message;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOutputTime() {
		return outputTime;
	}
	public String getP2pPlatName() {
		return p2pPlatName;
	}
	public String getPrdName() {
		return prdName;
	}
	public String getRedirectTime() {
		return redirectTime;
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
	public String getSecuUrl() {
		return secuUrl;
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
	public void setBussNo(String bussNo) {
		this.bussNo = bussNo;
	}
	public void setButtonStatus(String buttonStatus) {
		this.buttonStatus = buttonStatus;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setFundAcc(String fundAcc) {
		this.fundAcc = fundAcc;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOutputTime(String outputTime) {
		this.outputTime = outputTime;
	}
	public void setP2pPlatName(String p2pPlatName) {
		this.p2pPlatName = p2pPlatName;
	}
	public void setPrdName(String prdName) {
		this.prdName = prdName;
	}
	public void setRedirectTime(String redirectTime) {
		this.redirectTime = redirectTime;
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
	public void setSecuUrl(String secuUrl) {
		this.secuUrl = secuUrl;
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
