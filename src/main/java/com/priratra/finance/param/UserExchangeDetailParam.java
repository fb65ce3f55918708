/*
 * Parameters for one exchange product's detail. productNo is the only field; it is copied into
 * mParams, null included, and sent by GET to ServerType.NODE, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserExchangeDetailParam extends BaseParam {

    public String productNo;

    @Override
    protected boolean isRisky() {
        return true;
    }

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
        return "/n1/exchange/user/productDetail";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("productNo", productNo);
        return mParams;
    }
}
