/*
 * Parameters for the salary-plan listing, sent as a GET and flagged risky. Only the path is
 * specific to this class. Every field comes from whatever ProductListParam's toGetParamMap puts
 * into mParams.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class SalaryPlanListParam extends ProductListParam {

    /* url */
    private static final String URL_XIN_PLAN_LIST =
            "/auto_invest/auto_invest_list.action";


    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return URL_XIN_PLAN_LIST;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#isRisky()
     */
    @Override
    protected boolean isRisky() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#toGetParamMap()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        // The value returned by the parent call is discarded. The result is mParams in whatever
        // state that call left it.
        super.toGetParamMap();
        return mParams;
    }
}
