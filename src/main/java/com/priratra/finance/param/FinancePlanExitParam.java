/*
 * Sends a plan cancel request, flagged through isRisky, using the inherited request method since
 * none is overridden here.
 */
package com.priratra.finance.param;

import java.util.Map;

public class FinancePlanExitParam extends BaseParam {

    public String subPointId;
    public String planId;
    public String cashPassword;
    public String quitType;

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("subPointId", subPointId);
        mParams.put("planId", planId);
        // cashPassword travels in the same map as the ids, so all four fields must be set before
        // toGetParamMap runs.
        mParams.put("cashPassword", cashPassword);
        mParams.put("quitType", quitType);
        return mParams;
    }

    @Override
    protected String url() {
        return "/account/ux_plan_cancel";
    }
}
