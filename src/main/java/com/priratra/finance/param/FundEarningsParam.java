/*
 * Fetches the earnings of one fund for a given channel from URL_FUND_EARNINGS, with a GET flagged
 * through isRisky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 某只基金的收益率
 */
public class FundEarningsParam extends BaseParam {

    private static final String URL_FUND_EARNINGS = "/fundaccount/fund_earnings";
    public String fundCode;
    public String fundChannel;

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
        return URL_FUND_EARNINGS;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Both keys are always present. Unset fields are stored as null rather than left out,
        // unlike the optional dateType key in FundKdataParam.
        mParams.put("fundCode", fundCode);
        mParams.put("fundChannel", fundChannel);
        return mParams;
    }
}
