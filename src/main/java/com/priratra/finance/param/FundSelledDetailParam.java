/*
 * Parameters for the trade log of a held fund, paged through ProductListParam. toGetParamMap first
 * lets the superclass fill mParams, then adds the fund filters and the platform read from the
 * AppConfig singleton.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

/**
 * 我的基金-交易明细
 */
public class FundSelledDetailParam extends ProductListParam {

    private static final String URL_FUND_SELLED_DETAIL = "/fundaccount/trade_log";
    
    public String fundCode;
    public String fundChannel;
    public String opType;
    public String status;
    
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Called first so the superclass entries are already in mParams; any key it also sets is
        // overwritten by the puts below.
        super.toGetParamMap();
        // String.valueOf turns an unset field into the text null rather than a null value, and the
        // same holds for the three filters below.
        mParams.put("fundCode", String.valueOf(fundCode));
        mParams.put("fundChannel", String.valueOf(fundChannel));
        mParams.put("opType", String.valueOf(opType));
        mParams.put("status", String.valueOf(status));
        mParams.put("platform", AppConfig.getInstance().PLATFORM);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_FUND_SELLED_DETAIL;
    }

}
