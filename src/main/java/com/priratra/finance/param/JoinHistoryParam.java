/*
 * Parameters for a plan's join history: a GET request that puts planId into mParams, with isRisky
 * left to the base class.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
* 加入记录
*/
public class JoinHistoryParam extends BaseParam {

    private static final String URL = "/auto_invest/join_history";

    public String planId;

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("planId", planId);
        return mParams;
    }
}
