/*
 * Parameters for the list of the user's salary plans: path, GET method and risky flag.
 * toGetParamMap does not call ProductListParam's version, so the parent's listing fields are never
 * added. The inherited mParams is returned as is.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserSalaryPlanListParam extends ProductListParam {

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/account/my_auto_invest";
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
    /*
     * (non-Javadoc)
     * @see
     * com.priratra.finance.param.BaseParam#isRisky()
     */
    @Override
    protected boolean isRisky() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.priratra.finance.param.BaseParam#toGetParamMap
     * ()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }
}
