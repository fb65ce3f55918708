/*
 * Mutable holder for a batch conversion trade, with account, company, product and session fields
 * plus a list of Sdk_ResultSet rows. Those rows are the same type the result-set list adapter
 * displays. Every String starts as "" and the list starts as an empty ArrayList, so nothing reads
 * as null unless a setter is given null. Unlike the other entities here, this class is not
 * Serializable.
 */
package com.landania.pay.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量转换交易
 */

public class Sdk_BatchTranferTradeEntity{
	
	private String businName = "";//交易名称
	private String businCode = "";//交易代码
	private String secuNo = "";//账号ID
	private String fundAcc = "";//转出基金账号
	private String targFundAcc = "";//转入基金账号
	private String companyName = "";//基金公司名称
	private String type = "";//产品类型
	private String currType = ""; //流通类型
	private String token = "";//token令牌
	private String usrId = "";//会员ID
	private String randomForEnc = "";//登录随机数
	private String orderId = "";//交易代码字段
	private String p2pPlatName = "";//平台名称
	private String transCode = "";//基金公司代码
	private String transName = "";//基金公司名称
	/**
	 * Held as a string and set on its own; nothing here keeps it equal to resultSetList.size().
	 */
	private String totalCount = "";//总记录数
	/**
	 * Default empty list, so code that reads the rows before any setter has run gets zero items
	 * instead of null.
	 */
	private List<Sdk_ResultSet> resultSetList = new ArrayList<Sdk_ResultSet>();//基金账号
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
	public String getRandomForEnc() {
		return randomForEnc;
	}
	/**
	 * Returns the live list, so anything added or removed by the caller changes this entity too.
	 */
	public List<Sdk_ResultSet> getResultSetList() {
		return resultSetList;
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
	public String getTotalCount() {
		return totalCount;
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
	public void setRandomForEnc(String randomForEnc) {
		this.randomForEnc = randomForEnc;
	}
	/**
	 * Stores the given reference as it is; a null here replaces the empty default.
	 */
	public void setResultSetList(List<Sdk_ResultSet> resultSetList) {
		this.resultSetList = resultSetList;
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
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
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
