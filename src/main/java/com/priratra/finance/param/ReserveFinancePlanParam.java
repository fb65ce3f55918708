/*
 * Describes the request that reserves an investment in a finance plan. The amount, type and plan
 * id are signed, and the signature and these entries are merged into mParams.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资预约计划参数
 * 
 * 
 */
public class ReserveFinancePlanParam extends FinancePlanInvestParam {

	private static final long serialVersionUID = -3901703380998976790L;

	private static final String URL_RESERVE_FINANCE_PLAN = "/financeplan/reservefinanceplan.action";

	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AMOUNT_STRING_KEY, amountInvest);
		params.put(TYPE_KEY, type);
		// No coupon is included here, unlike the finance plan registration request.
		params.put(FINANCE_PLAN_ID_KEY, String.valueOf(productId));

		sign = CipherUtil.sign(params);
		params.put("sign", sign);

		mParams.putAll(params);

		return mParams;
	}

	@Override
	protected String url() {
		return URL_RESERVE_FINANCE_PLAN;
	}

}
