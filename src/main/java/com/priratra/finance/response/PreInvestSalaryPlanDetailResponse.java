/*
 * Pre-investment details for a salary plan, supplying the base getters. Points come from data, the
 * single contract from contractName and contractUrl, and the product name is always an empty
 * string.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

public class PreInvestSalaryPlanDetailResponse extends PreInvestBaseResponse {
	public Data data;

	public class Data {
		public String contractName;
		public String contractUrl;
		public double minInvestAmount;
		public double maxRechargeAmount;
		public double expectedRate;
		public double availablePoints;	// 可用积分
		public String dayOfMonth; //每月定投日
	}

	@Override
	public String getProductName() {
		return "";
	}

	@Override
	public double getAvailablePoints() {
		return data.availablePoints;
	}

	@Override
	public List<ContractItem> getContractList() {
		// The list has an initial capacity of 2, but only one contract is added, and a new list is
		// built on each call.
		List<ContractItem> list = new ArrayList<ContractItem>(2);
		ContractItem contract = new ContractItem();
		contract.contractName = data.contractName;
		contract.contractUrl = data.contractUrl;
		list.add(contract);
		return list;
	}
}
