/*
 * Parameters for the overall pending-earnings query: a GET request with no fields of its own, so
 * toGetParamMap returns mParams unchanged.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 资产待收总体数据接口请求。
 */
public class IncomeStatusParam extends BaseParam {

    private static final String URL_INCOME_STATUS = "/account/earning_status.action";

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_INCOME_STATUS;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }

}
