/*
 * Adapts a loan-listing purchase payload to the PreInvestProductResponse contract. Its getters
 * read the nested data object. The plan-category, category-A and invest-type queries return fixed
 * null or false values, because this payload carries no such fields.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款标理财计划信息
 */
public class LoanLenderPageResponse extends PreInvestProductResponse {
	private static final long serialVersionUID = -8137698354615047098L;
	
	public Data data;
	
	public class Data {
		public double availablePoints;
		public String title;			//	借款标名字	
		public double surplusAmount;	//	剩余可投金额	
		public String agreementTitle;	//	理财协议名称	
		public String agreementUrl;	//	理财协议地址
	}
	
	// 购买的理财计划名字
	@Override
	public String getProductName() {
		return data.title;
	}
	
	// 可用积分
	@Override
	public double getAvailablePoints() {
		return data.availablePoints;
	}

	// 剩余可投的金额
	@Override
	public double getRemainMoney() {
		return data.surplusAmount;
	}
	
	// 单笔最高投资是多少钱
	@Override
	public double getSingleMaxRegisterAmount() {
		// 这里没有这个概念，返回一个最大值
		return Double.MAX_VALUE;
	}

	/**
	 * Builds a new one-element list on every call from the agreement title and URL. data must be
	 * set, otherwise the field access throws NullPointerException.
	 */
	@Override
	public List<ContractItem> getContractList() {
		List<ContractItem> list = new ArrayList<ContractItem>();
		ContractItem contract = new ContractItem();
		contract.contractName = data.agreementTitle;
		contract.contractUrl = data.agreementUrl;
		list.add(contract);
		return list;
	}

	@Override
	public String getPlanCategory() {
		// 这个不涉及 AB类
		return null;
	}

	@Override
	public boolean isCategoryA() {
		// 这个不涉及 AB类
		return false;
	}

	@Override
	public String getInvestType() {
		// 没有这个类型
		return null;
	}

}
