/*
 * Abstract base for pre-investment screens. It declares the product name, available points and
 * contract list that every concrete subclass must supply.
 */
package com.priratra.finance.response;

import java.util.List;

public abstract class PreInvestBaseResponse extends BaseResponse {
	private static final long serialVersionUID = 1222009898571675133L;

	// 购买的理财计划名字
	public abstract String getProductName();
	
	// 可用积分
	public abstract double getAvailablePoints();

	// 协议，有多个
	public abstract List<ContractItem> getContractList();
}
