/*
 * Holds the string fields of a personal account-opening exchange as a mutable bean: callers fill
 * it through setters and read it back through getters, with no parsing, validation or cross-field
 * checks in between. No field has an initializer, so each getter returns null until its setter has
 * run, unlike the sibling entities that start every field as an empty string.
 */
package com.landania.pay.model;

import java.io.Serializable;

/**
 * Being Serializable without a declared serialVersionUID, the class gets a UID that the JVM
 * computes from its structure, so adding, removing or retyping a field changes that UID and older
 * serialized instances then fail to deserialize.
 */
public class Sdk_CreateAccountPersonalEntity extends Sdk_BaseEntity implements Serializable{
	private String p2pPlatName;
	private String companyName;
	private String secuNo;
	private String usrId;
	private String token;
	private String orderId;
	private String bussNo;
	private String randomForEnc;
	private String transCode;
	private String mobile;
	private String idCode;
	private String clientName;
	private String email;
	private String idType;
	private String type;
	/**
	 * idTypeName and mobileStar are stored independently of idType and mobile; nothing here
	 * derives one from the other, so each must be set through its own setter.
	 */
	private String idTypeName;
	private String mobileStar;
	
	/**
	 * Each getter returns the stored reference unchanged and each setter overwrites it, accepting
	 * null or any text.
	 */
	public String getBussNo() {
		return bussNo;
	}
	public String getClientName() {
		return clientName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getEmail() {
		return email;
	}
	public String getIdCode() {
		return idCode;
	}
	public String getIdType() {
		return idType;
	}
	public String getIdTypeName() {
		return idTypeName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMobileStar() {
		return mobileStar;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getP2pPlatName() {
		return p2pPlatName;
	}
	public String getRandomForEnc() {
		return randomForEnc;
	}
	public String getSecuNo() {
		return secuNo;
	}
	public String getToken() {
		return token;
	}
	public String getTransCode() {
		return transCode;
	}
	public String getType() {
		return type;
	}
	public String getUsrId() {
		return usrId;
	}
	public void setBussNo(String bussNo) {
		this.bussNo = bussNo;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	public void setIdType(String idType) {
		this.idType = idType;
	}
	public void setIdTypeName(String idTypeName) {
		this.idTypeName = idTypeName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobileStar(String mobileStar) {
		this.mobileStar = mobileStar;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setP2pPlatName(String p2pPlatName) {
		this.p2pPlatName = p2pPlatName;
	}
	public void setRandomForEnc(String randomForEnc) {
		this.randomForEnc = randomForEnc;
	}
	public void setSecuNo(String secuNo) {
		this.secuNo = secuNo;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	
	@Override
	public String toString() {
		// Concatenates the fields in declaration order but leaves out idTypeName and mobileStar;
		// unset fields print as "null", so a fresh instance with only usrId set to "u1" yields
		// "...secuNo=null, usrId=u1, token=null...".
		return "Sdk_CreateAccountPersonalEntity [p2pPlatName=" + p2pPlatName + ", companyName=" + companyName
				+ ", secuNo=" + secuNo + ", usrId=" + usrId + ", token=" + token + ", orderId=" + orderId + ", bussNo="
				+ bussNo + ", randomForEnc=" + randomForEnc + ", transCode=" + transCode + ", mobile=" + mobile
				+ ", idCode=" + idCode + ", clientName=" + clientName + ", email=" + email + ", idType=" + idType
				+ ", type=" + type + "]";
	}
	
	
}
