/*
 * Pre-purchase details for a finance plan. Most getters delegate to the nested FinancePlan, so
 * data and data.financePlan must both be non-null. Points, invest type and the single contract
 * come from data itself.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 预购买理财计划时剩余金额相关信息
 */
public class PreBuyPlanDetailResponse extends PreInvestProductResponse {

	private static final long serialVersionUID = 4801758064123228727L;
	public Data data;

	public class Data {
		public double availablePoints;
		public String type;				//投资类型
		public FinancePlan financePlan;
		public String contractName;
		public String contractUrl;
		
		/**
		 * Inherits id, name, category, the amount limits and isCategoryA from PreInvestDetail, and
		 * adds the two expected-rate strings.
		 */
		public class FinancePlan extends PreInvestDetail {
			/** 预期年化收益率	*/
			public String expectedRate;
			/** 投资券预期年化收益率	*/
			public String expectedRateInvest;
		}
	}
	
	@Override
	public double getAvailablePoints() {
		return data.availablePoints;
	}

	@Override
	public String getProductName() {
		return data.financePlan.name;
	}

	@Override
	public double getRemainMoney() {
		return data.financePlan.remainAmount;
	}
	
	@Override
	public double getSingleMaxRegisterAmount() {
		return data.financePlan.singleMaxRegisterAmount;
	}

	@Override
	public List<ContractItem> getContractList() {
		List<ContractItem> list = new ArrayList<ContractItem>();
		ContractItem contract = new ContractItem();
		contract.contractName = data.contractName;
		contract.contractUrl = data.contractUrl;
		list.add(contract);
		return list;
	}

	@Override
	public String getPlanCategory() {
		return data.financePlan.category;
	}

	@Override
	public boolean isCategoryA() {
		// Delegates to PreInvestDetail.isCategoryA, which is true only when category is exactly
		// "A". A null or lowercase "a" category gives false.
		return data.financePlan.isCategoryA();
	}

	@Override
	public String getInvestType() {
		return data.type;
	}
}
