/*
 * Fetches one exchange product's detail from the node server with a GET flagged through isRisky.
 * It reuses the productId field inherited from ProductIdParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeDetailParam extends ProductIdParam {

    private static final String URL_FINANCE_PLAN_DETAIL = "/n1/exchange/product/detail";

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected String url() {
        return URL_FINANCE_PLAN_DETAIL;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // The inherited productId is converted with String.valueOf and goes out under the key
        // productNo, not productId.
        mParams.put("productNo", String.valueOf(productId));
        return mParams;
    }

}
