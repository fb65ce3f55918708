/*
 * Serializable holder for one bank entry: name, bank number, hvps number, short name, root bank
 * number and query flag. The no-argument constructor leaves all six fields null, and the
 * six-argument one sets them all at once. No serialVersionUID is declared, so Java derives one
 * from the shape of the class.
 */
package com.landania.pay.model;

import java.io.Serializable;

/**
 * 银行信息列表
 */
public class Sdk_BankList implements Serializable{
	private String bankName;//银行名称
	private String bankNo;//银行编号
	private String hvpsBankNo;//银行行号
	private String bankAb;//银行简称
	private String rootBankNo;//母行编号
	private String queryFlag;//查询标志
	
	
	public Sdk_BankList(){
		
	}
	
	/**
	 * All six parameters are Strings, so passing them in the wrong order still compiles; the order
	 * is name, number, hvps number, short name, root number, flag.
	 */
	public Sdk_BankList(String bankName, String bankNo, String hvpsBankNo,
			String bankAb, String rootBankNo, String queryFlag) {
		super();
		this.bankName = bankName;
		this.bankNo = bankNo;
		this.hvpsBankNo = hvpsBankNo;
		this.bankAb = bankAb;
		this.rootBankNo = rootBankNo;
		this.queryFlag = queryFlag;
	}
	public String getBankAb() {
		return bankAb;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getHvpsBankNo() {
		return hvpsBankNo;
	}
	public String getQueryFlag() {
		return queryFlag;
	}
	public String getRootBankNo() {
		return rootBankNo;
	}
	public void setBankAb(String bankAb) {
		this.bankAb = bankAb;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setHvpsBankNo(String hvpsBankNo) {
		this.hvpsBankNo = hvpsBankNo;
	}
	public void setQueryFlag(String queryFlag) {
		this.queryFlag = queryFlag;
	}
	public void setRootBankNo(String rootBankNo) {
		this.rootBankNo = rootBankNo;
	}

	/**
	 * Prints only bankName and bankNo; the other four fields do not appear.
	 */
	@Override
	public String toString() {
		return "Sdk_BankList [bankName=" + bankName + ", bankNo=" + bankNo
				+ "]";
	}
	
	
}
