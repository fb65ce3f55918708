/*
 * Collects eighteen string fields that are set and read through plain accessors. Every field
 * defaults to the empty string, so a getter returns "" until set, and no value is parsed or
 * validated. toString is the only behaviour beyond storage, producing a one-line dump of all
 * fields.
 */
package com.landania.pay.model;

public class Sdk_TransApplyEntity {

	private String businName = "";
	private String businCode = "";
	private String secuNo = "";
	private String fundAcc = "";
	private String prdCode = "";
	/**
	 * targFundAcc sits beside fundAcc and prdCode with no rule linking them; each must be filled
	 * by its own setter.
	 */
	private String targFundAcc = "";
	private String companyName = "";
	private String type = "";
	private String currType = "";
	private String amt = "";//申请金额
	/**
	 * vol and amt are stored side by side with no check on whether one or both is filled; callers
	 * decide which applies.
	 */
	private String vol = "";//申请份额
	private String token = "";
	private String usrId = "";
	private String randomForEnc = "";//交易密码的随机密钥
	private String orderId = "";
	private String p2pPlatName = "";
	private String transCode = "";
	private String transName = "";
	
	
	/**
	 * Getters return fields as stored and setters overwrite them, null included, so a reused
	 * instance carries earlier values forward.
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
	public String getCompanyName() {
		return companyName;
	}
	public String getCurrType() {
		return currType;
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
	public String getRandomForEnc() {
		return randomForEnc;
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
	public String getVol() {
		return vol;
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
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCurrType(String currType) {
		this.currType = currType;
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
	public void setRandomForEnc(String randomForEnc) {
		this.randomForEnc = randomForEnc;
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
	public void setVol(String vol) {
		this.vol = vol;
	}
	
	@Override
	public String toString() {
		// Lists all eighteen fields in declaration order; empty defaults print as nothing after
		// the equals sign, so a new instance with only vol set to "10" shows "amt=, vol=10", while
		// a field set to null shows "null".
		return "Sdk_TransApplyEntity [businName=" + businName + ", businCode=" + businCode + ", secuNo=" + secuNo
				+ ", fundAcc=" + fundAcc + ", prdCode=" + prdCode + ", targFundAcc=" + targFundAcc + ", companyName="
				+ companyName + ", type=" + type + ", currType=" + currType + ", amt=" + amt + ", vol=" + vol
				+ ", token=" + token + ", usrId=" + usrId + ", randomForEnc=" + randomForEnc + ", orderId=" + orderId
				+ ", p2pPlatName=" + p2pPlatName + ", transCode=" + transCode + ", transName=" + transName + "]";
	}
	
	
}
