/*
 * Pages through the lenders of one finance plan with a GET flagged through isRisky. It reuses the
 * paging and id fields of InvestRecordParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class FinancePlanLendersParam extends InvestRecordParam {

    private static final long serialVersionUID = -3387866882154672101L;
    private static final String URL_FINANCE_PLAN_LENDERS = "/financeplan/financeplanalllenders";
    private static final String FINANCE_PLAN_ID_KEY = "FinancePlanId";

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_FINANCE_PLAN_LENDERS;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // 翻页参数转换
        super.toGetParamMap();
        // 产品id转换
        mParams.put(FINANCE_PLAN_ID_KEY, String.valueOf(id));
        // The map now holds the parent's paging keys plus the id under FinancePlanId.
        return mParams;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
}
