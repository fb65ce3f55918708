/*
 * Fetches the kdata series for one fund with a GET flagged through isRisky, sending the code and
 * an optional date type.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class FundKdataParam extends BaseParam {

    private static final String URL_FUND_DKDATA = "/fund/kdata";
    public String dateType;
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
        return URL_FUND_DKDATA;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("code", code);
        // dateType is sent only when non-empty, and null or empty leaves the key out. code is
        // always put.
        if (!TextUtils.isEmpty(dateType)) {
            mParams.put("dateType", dateType);
        }
        return mParams;
    }
}
