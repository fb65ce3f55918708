/*
 * Describes the GET request for a loan transfer's details, sending the product id under
 * transferId.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 证券转让详情接口参数
 * 
 */
public class LoanTransferDetailParam extends ProductIdParam {

	private static final long serialVersionUID = 7055675118444087269L;
	
	private static final String URL_LOAN_TRANSFER_DETAIL = "/loantransfer/detail.action";

	@Override
	protected String url() {
		return URL_LOAN_TRANSFER_DETAIL;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		// This replaces the parent's mapping, so the id is sent as transferId rather than
		// FinancePlanId.
		mParams.put("transferId", String.valueOf(productId));
		return mParams;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
}
