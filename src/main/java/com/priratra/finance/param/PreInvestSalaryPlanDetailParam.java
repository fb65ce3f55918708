/*
 * Describes the GET request for the registration details of an automatic investment plan, flagged
 * risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class PreInvestSalaryPlanDetailParam extends ProductIdParam {
    private static final String ID_KEY = "autoInvestPlanId";
    private static final String URL = "/auto_invest/register_info";

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // productId is sent as autoInvestPlanId. The parent is not called, so no FinancePlanId
        // entry is added.
        mParams.put(ID_KEY, productId);
        return mParams;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

}
