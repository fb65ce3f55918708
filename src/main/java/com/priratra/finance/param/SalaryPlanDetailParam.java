/*
 * Parameters for the salary-plan detail query, sent as a GET and flagged risky. The productId
 * inherited from ProductIdParam is sent under the key "autoInvestPlanId". The platform value is
 * read from the AppConfig singleton and sent with it.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class SalaryPlanDetailParam extends ProductIdParam {
    private static final String URL = "/auto_invest/auto_invest_detail";
    private static final String ID_KEY = "autoInvestPlanId";

    /* (non-Javadoc)
     * @see com.priratra.finance.param.ProductIdParam#isRisky()
     */
    @Override
    protected boolean isRisky() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.ProductIdParam#url()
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
        // A null productId is still put under autoInvestPlanId. AppConfig is read on each call, so
        // a changed platform shows up the next time the map is built.
        mParams.put(ID_KEY, productId);
        mParams.put("platform", AppConfig.getInstance().platform);
        return mParams;
    }

}
