/*
 * Parameters for daily earnings data, sent with GET. toGetParamMap adds nothing and returns
 * mParams as it stands, and isRisky returns true.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 资产每天收益数据接口请求。
 */
public class IncomeDetailParam extends ProductListParam {

    private static final String URL_Income_Detail = "/account/daily_earning.action";

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_Income_Detail;
    }
}
