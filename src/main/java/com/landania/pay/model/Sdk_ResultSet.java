/*
 * Mutable entry for one holding in a batch transfer: a product code, a volume and three fee slots,
 * each a plain string with a getter and setter.
 */
package com.landania.pay.model;

/**
 * 批量转让的持仓信息
 */
public class Sdk_ResultSet {

	private String prdCode;
	/**
	 * The volume is kept as text; nothing here parses it or bounds it.
	 */
	private String vol;
	/**
	 * Each fee is matched by number to feeName1 to feeName3. The two halves of a slot are set
	 * separately and are not checked against each other.
	 */
	private String fee1;
	private String fee2;
	private String fee3;
	private String feeName1;
	private String feeName2;
	private String feeName3;

	public String getPrdCode() { return prdCode; }
	public void setPrdCode(String prdCode) { this.prdCode = prdCode; }
	public String getVol() { return vol; }
	public void setVol(String vol) { this.vol = vol; }
	public String getFee1() { return fee1; }
	public void setFee1(String fee1) { this.fee1 = fee1; }
	public String getFee2() { return fee2; }
	public void setFee2(String fee2) { this.fee2 = fee2; }
	public String getFee3() { return fee3; }
	public void setFee3(String fee3) { this.fee3 = fee3; }
	public String getFeeName1() { return feeName1; }
	public void setFeeName1(String feeName1) { this.feeName1 = feeName1; }
	public String getFeeName2() { return feeName2; }
	public void setFeeName2(String feeName2) { this.feeName2 = feeName2; }
	public String getFeeName3() { return feeName3; }
	public void setFeeName3(String feeName3) { this.feeName3 = feeName3; }
}
