/*
 * Parameters for the invested-funds list. Only the path, the GET method and the risky flag are set
 * here. The map comes unchanged from ProductListParam's toGetParamMap.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

/**
 * 获取投资的基金信息
 */
public class UserFundListParam extends ProductListParam {

    @Override
    protected String url() {
        return "/fundaccount/funds";
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }
}
