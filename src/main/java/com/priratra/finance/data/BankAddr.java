/*
 * Bank branch record with location fields; as an IBankBranchVo it reports its name as the branch
 * name.
 */
package com.priratra.finance.data;

public class BankAddr implements IBankBranchVo {

	private static final long serialVersionUID = 596694730704007205L;
	
	public String id;
	public String province;
	public String city;
	public String bank;
	public String name;
	
	@Override
	public String getBankBranchName() {
		return name;
	}
}
