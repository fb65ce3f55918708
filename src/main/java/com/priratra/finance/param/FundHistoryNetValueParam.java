/*
 * Pages through one fund's history of net values with a GET flagged through isRisky. It adds the
 * fund code to the paging parameters from ProductListParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class FundHistoryNetValueParam extends ProductListParam {

    public String code;

    public static final int NUM_PAGE_LENGTH = 20;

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
        return "/fund/navlist";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        super.toGetParamMap();
        // code is added after the parent's keys, and an unset code is stored as null.
        mParams.put("code", code);
        return mParams;
    }
}
