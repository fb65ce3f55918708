/*
 * Parameters for the list of held funds: a GET request filtered by status and opType and tagged
 * with the platform from AppConfig, sent to the stateful funds endpoint.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

/**
 * 我的基金-已买清单列表
 */
public class FundSelledListParam extends ProductListParam {  
    
    private static final String URL_FUND_SELLED_LIST = "/fundaccount/stateful_funds";

    public String opType;
    public String status;
    
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
    
    @Override
    public Map<String, String> toGetParamMap() {
        // String.valueOf sends an unset status or opType as the text null.
        mParams.put("status", String.valueOf(status));
        mParams.put("opType", String.valueOf(opType));
        mParams.put("platform", AppConfig.getInstance().PLATFORM);
        return mParams;
    }
    
    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_FUND_SELLED_LIST;
    }
}
