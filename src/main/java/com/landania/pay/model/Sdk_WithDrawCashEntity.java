/*
 * Holds the string data of a cash withdrawal as a serializable mutable bean: identifiers, amount
 * and balance, bank and branch details, and three numbered fee slots. Fields have no initializers,
 * so each getter returns null until its setter runs. Several fields are spelled with a leading
 * capital while their accessors use the usual camel-case names, so the property names seen through
 * getters differ from the field names seen through reflection.
 */
package com.landania.pay.model;

import java.io.Serializable;

public class Sdk_WithDrawCashEntity extends Sdk_BaseEntity implements Serializable {
	/**
	 * A fixed UID keeps earlier serialized instances readable after fields are added or removed,
	 * with fields absent from the stream left null; changing the value makes previously serialized
	 * data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Capitalized fields such as SecuNo and Amt are reached through getSecuNo and getAmt, so
	 * JavaBeans-based code sees the properties secuNo and amt.
	 */
	private String SecuNo;
	private String UsrId;
	private String Token;
	private String OrderId;
	private String BussNo;
	private String P2pPlatName;
	private String CompanyName;
	private String TransCode;
	private String Amt;
	private String FundAcc;
	private String ClientName;
	private String Balance;
	private String BankName;
	private String BankAcc;
	private String RandomForEnc;//随机数
	private String transName;
	private String openBranchName;
	private String openBranch;
	/**
	 * isHidden and queryFlag are strings, not booleans, so any text is accepted and no true or
	 * false convention is enforced here.
	 */
	private String isHidden;
	private String type;
	/**
	 * fee1 to fee3 pair with feeName1 to feeName3 by number only; there are exactly three slots,
	 * and nothing checks that a fee has a matching name.
	 */
	private String fee1;
	private String fee2;
	private String fee3;
	private String feeName1;
	private String feeName2;
	private String feeName3;
	private String bankNo;
	private String queryFlag;
	
	/**
	 * Static accessor that always returns the constant 1L declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAmt() {
		return Amt;
	}
	public String getBalance() {
		return Balance;
	}
	public String getBankAcc() {
		return BankAcc;
	}
	public String getBankName() {
		return BankName;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getBussNo() {
		return BussNo;
	}
	public String getClientName() {
		return ClientName;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getFee1() {
		return fee1;
	}
	public String getFee2() {
		return fee2;
	}
	public String getFee3() {
		return fee3;
	}
	public String getFeeName1() {
		return feeName1;
	}
	public String getFeeName2() {
		return feeName2;
	}
	public String getFeeName3() {
		return feeName3;
	}
	public String getFundAcc() {
		return FundAcc;
	}
	public String getIsHidden() {
		return isHidden;
	}
	public String getOpenBranch() {
		return openBranch;
	}
	public String getOpenBranchName() {
		return openBranchName;
	}
	public String getOrderId() {
		return OrderId;
	}
	public String getP2pPlatName() {
		return P2pPlatName;
	}
	public String getQueryFlag() {
		return queryFlag;
	}
	public String getRandomForEnc() {
		return RandomForEnc;
	}
	public String getSecuNo() {
		return SecuNo;
	}
	public String getToken() {
		return Token;
	}
	public String getTransCode() {
		return TransCode;
	}
	public String getTransName() {
		return transName;
	}
	public String getType() {
		return type;
	}
	public String getUsrId() {
		return UsrId;
	}
	/**
	 * Setters for capitalized fields assign without "this." because Java is case-sensitive, so the
	 * lower-case parameter never shadows the field.
	 */
	public void setAmt(String amt) {
		Amt = amt;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public void setBankAcc(String bankAcc) {
		BankAcc = bankAcc;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setBussNo(String bussNo) {
		BussNo = bussNo;
	}
	public void setClientName(String clientName) {
		ClientName = clientName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setFee1(String fee1) {
		this.fee1 = fee1;
	}
	public void setFee2(String fee2) {
		this.fee2 = fee2;
	}
	public void setFee3(String fee3) {
		this.fee3 = fee3;
	}
	public void setFeeName1(String feeName1) {
		this.feeName1 = feeName1;
	}
	public void setFeeName2(String feeName2) {
		this.feeName2 = feeName2;
	}
	public void setFeeName3(String feeName3) {
		this.feeName3 = feeName3;
	}
	public void setFundAcc(String fundAcc) {
		FundAcc = fundAcc;
	}
	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}
	public void setOpenBranch(String openBranch) {
		this.openBranch = openBranch;
	}
	public void setOpenBranchName(String openBranchName) {
		this.openBranchName = openBranchName;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public void setP2pPlatName(String p2pPlatName) {
		P2pPlatName = p2pPlatName;
	}
	public void setQueryFlag(String queryFlag) {
		this.queryFlag = queryFlag;
	}
	public void setRandomForEnc(String randomForEnc) {
		RandomForEnc = randomForEnc;
	}
	public void setSecuNo(String secuNo) {
		SecuNo = secuNo;
	}
	public void setToken(String token) {
		Token = token;
	}
	public void setTransCode(String transCode) {
		TransCode = transCode;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsrId(String usrId) {
		UsrId = usrId;
	}
	@Override
	public String toString() {
		// Prints fields in declaration order up to type and leaves out fee1 to fee3, feeName1 to
		// feeName3, bankNo and queryFlag; unset fields show as "null".
		return "Sdk_WithDrawCashEntity [SecuNo=" + SecuNo + ", UsrId=" + UsrId + ", Token=" + Token + ", OrderId="
				+ OrderId + ", BussNo=" + BussNo + ", P2pPlatName=" + P2pPlatName + ", CompanyName=" + CompanyName
				+ ", TransCode=" + TransCode + ", Amt=" + Amt + ", FundAcc=" + FundAcc + ", ClientName=" + ClientName
				+ ", Balance=" + Balance + ", BankName=" + BankName + ", BankAcc=" + BankAcc + ", RandomForEnc="
				+ RandomForEnc + ", transName=" + transName + ", openBranchName=" + openBranchName + ", openBranch="
				+ openBranch + ", isHidden=" + isHidden + ", type=" + type + "]";
	}
}
