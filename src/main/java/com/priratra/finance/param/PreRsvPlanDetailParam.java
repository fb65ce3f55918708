/*
 * Describes the GET request for the reservation details of a plan. It inherits toGetParamMap from
 * ProductIdParam, so productId is sent under the FinancePlanId key.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

/**
 * 投资某个计划预约信息参数
 * 
 * 
 */
public class PreRsvPlanDetailParam extends ProductIdParam {

    private static final long serialVersionUID = 1892027677420276784L;

    private static final String URL_PRE_RSV_PLAN_DETAIL = "/financeplan/prersvplandetail.action";

    @Override
    protected String url() {
        return URL_PRE_RSV_PLAN_DETAIL;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
}
