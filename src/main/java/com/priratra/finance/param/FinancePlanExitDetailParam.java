/*
 * Fetches detail from the plan cancel-detail path with a GET flagged through isRisky, sending the
 * subPointId and planId the caller sets.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class FinancePlanExitDetailParam extends BaseParam {

    public String subPointId;
    public String planId;

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Both ids are put as set; FinancePlanExitParam sends the same pair of keys.
        mParams.put("subPointId", subPointId);
        mParams.put("planId", planId);
        return mParams;
    }

    @Override
    protected String url() {
        return "/account/ux_plan_cancel_detail";
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
}
