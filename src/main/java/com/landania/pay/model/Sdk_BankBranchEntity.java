/*
 * Describes one bank branch with code Strings and a name; the name from getBankBchNam() is the
 * text Sdk_OpenBranchAdapter shows per row.
 */
package com.landania.pay.model;

/**
 * 开户机构（支行）信息
 */
public class Sdk_BankBranchEntity {

	private String bankCde;
	/**
	 * These codes link the branch to its main bank, city, province and father bank; none is
	 * validated, and each stays null until set.
	 */
	private String mainBankCde;
	private String bankCityCde;
	private String bankProvCde;
	private String bankBchNam;
	private String txt1;
	private String fatherBankCde;

	public String getBankCde() { return bankCde; }
	public void setBankCde(String bankCde) { this.bankCde = bankCde; }
	public void setMainBankCde(String mainBankCde) { this.mainBankCde = mainBankCde; }
	public void setBankCityCde(String bankCityCde) { this.bankCityCde = bankCityCde; }
	public void setBankProvCde(String bankProvCde) { this.bankProvCde = bankProvCde; }
	public String getBankBchNam() { return bankBchNam; }
	public void setBankBchNam(String bankBchNam) { this.bankBchNam = bankBchNam; }
	public void setTxt1(String txt1) { this.txt1 = txt1; }
	public void setFatherBankCde(String fatherBankCde) { this.fatherBankCde = fatherBankCde; }
}
