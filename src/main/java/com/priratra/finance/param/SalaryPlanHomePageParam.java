/*
 * Parameters for the salary-plan home page: a GET to a fixed path that adds no fields of its own.
 * The request carries only what the inherited mParams already holds when toGetParamMap is called,
 * and isRisky is left to BaseParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class SalaryPlanHomePageParam extends BaseParam {
    private static final String URL = "/auto_invest/auto_invest_index";

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return URL;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }


    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#toGetParamMap()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }

}
