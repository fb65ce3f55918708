/*
 * Fetches one fund's detail by its code with a GET flagged through isRisky, using the inherited
 * server type.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 请求基金详情参数
 */
public class FundDetailParam extends BaseParam {

    /** 请求基金详情列表URL */
    private static final String URL_FUND_DETAIL = "/fund/fundinfo";

    public String code;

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
        return URL_FUND_DETAIL;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // code is put as set, and platform is always ANDROID.
        mParams.put("code", code);
        mParams.put("platform", "ANDROID");
        return mParams;
    }

}
