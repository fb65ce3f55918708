/*
 * Fetches the fund card list from URL_FUND_CARD with a GET flagged through isRisky. The only
 * parameter is a fixed ANDROID platform, so no caller input is needed.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 基金银行卡列表参数
 */
public class FundCardParam extends BaseParam {

    private static final String URL_FUND_CARD = "/fundaccount/cards";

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
        return URL_FUND_CARD;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("platform", "ANDROID");
        return mParams;
    }
}
