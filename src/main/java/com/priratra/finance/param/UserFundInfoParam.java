/*
 * Parameters for the fund-account asset query: a GET with no fields of its own that returns
 * mParams unchanged. isRisky is not overridden, so BaseParam's own value applies.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 获取用户基金信息
 */
public class UserFundInfoParam extends BaseParam {
    private static final String URL = "/fundaccount/assets";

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
        return mParams;
    }
}
