/*
 * Pre-reservation details for a finance plan, mirroring the purchase variant. The plan getters
 * delegate to data.financePlan, which must be non-null. Its FinancePlan adds the deposit rate, the
 * maximum deposit for this reservation and a note.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定理财计划时剩余金额相关信息
 */
public class PreRsvPlanDetailResponse extends PreInvestProductResponse {

	private static final long serialVersionUID = 6258777562219789206L;
	public Data data;

	public class Data {
		public double availablePoints;
		public String type;
		public FinancePlan financePlan;
		public String contractName;
		public String contractUrl;
		public String rsvContractName;
		public String rsvContractUrl;
		/** 押金协议内容*/
		public String depositContractUrl;
		
		public class FinancePlan extends PreInvestDetail {
			/** 押金比率	 */
			public double depositRate;
			/** 本次最大预订押金额	*/
			public double thisMaxDepositAmount;
			/** 说明4*/
			public String desc4;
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
		// Returns two contracts in a fixed order, the plan contract first and the reservation
		// contract second. depositContractUrl is not included.
		List<ContractItem> list = new ArrayList<ContractItem>();
		ContractItem contract = new ContractItem();
		contract.contractName = data.contractName;
		contract.contractUrl = data.contractUrl;
		list.add(contract);
		ContractItem contract2 = new ContractItem();
		contract2.contractName = data.rsvContractName;
		contract2.contractUrl = data.rsvContractUrl;
		list.add(contract2);
		return list;
	}

	@Override
	public String getPlanCategory() {
		return data.financePlan.category;
	}

	@Override
	public boolean isCategoryA() {
		// True only when financePlan.category is exactly "A"; a null category gives false.
		return data.financePlan.isCategoryA();
	}
	@Override
	public String getInvestType() {
		// Returns the type string from data, whereas the loan-listing response returns null here.
		return data.type;
	}
}
