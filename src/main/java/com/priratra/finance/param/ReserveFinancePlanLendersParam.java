/*
 * Describes the request for a plan's reservation investment records.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 预约投资记录参数
 * 
 * 
 */
public class ReserveFinancePlanLendersParam extends InvestRecordParam {

	private static final long serialVersionUID = 7318477747546114498L;

	private static final String URL_RESERVE_FINANCE_PLAN_LENDERS = "/financeplan/reservefinanceplanlenders.action";
	
	private static final String FINANCE_PLAN_ID_KEY = "FinancePlanId";

	@Override
	protected String url() {
		return URL_RESERVE_FINANCE_PLAN_LENDERS;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		// The parent's entries go into mParams first; the plan id is then added under
		// FinancePlanId, taken from the inherited id field.
		super.toGetParamMap();
		mParams.put(FINANCE_PLAN_ID_KEY, String.valueOf(id));
		return mParams;
	}

}
