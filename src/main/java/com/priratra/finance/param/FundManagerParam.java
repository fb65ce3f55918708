/*
 * Request parameters for the fund managers endpoint: toGetParamMap puts the caller-set code into
 * the inherited mParams map and returns that same map.
 */
package com.priratra.finance.param;

import java.util.Map;

public class FundManagerParam extends BaseParam {
    
    public String code;

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("code", code);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/fund/fund_managers";
    }

}
