/*
 * Fetches the bank list for a fund channel with a GET flagged through isRisky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 基金网银列表
 */
public class FundBankListParam extends BaseParam {

    /**
     * Defaults to YM, so the request carries a channel even when the caller sets none.
     */
    public String fundChannel = "YM";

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
        return "/fund/banklist";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("fundChannel", fundChannel);
        return mParams;
    }
}
