/*
 * Pre-purchase info for a transferred loan, implementing only the PreInvestBaseResponse getters.
 * The product name comes from title, points from availablePoints, and the single contract from the
 * agreement fields.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

public class PreBuyLoanTransferInfoResponse extends PreInvestBaseResponse {

	private static final long serialVersionUID = 4864702060883863955L;

	public Data data;

	public class Data {
		public int share; // 可转份数
		public double pricePerShare; // 每份金额
		public double discountRatio; // 折让率
		public double resultPrice; // 转让价格
		public double availablePoints;
		public String title;
		public String agreementTitle;
		public String agreementUrl;
	}

	@Override
	public double getAvailablePoints() {
		return data.availablePoints;
	}
	
	@Override
	public String getProductName() {
		return data.title;
	}

	@Override
	public List<ContractItem> getContractList() {
		// A new single-item list with a new ContractItem is built on each call, so changing either
		// one leaves data untouched.
		List<ContractItem> list = new ArrayList<ContractItem>();
		ContractItem contract = new ContractItem();
		contract.contractName = data.agreementTitle;
		contract.contractUrl = data.agreementUrl;
		list.add(contract);
		return list;
	}
}
