/*
 * Requests the exchange bind-card info endpoint on the node server with a GET flagged through
 * isRisky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeCardParam extends BaseParam {

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    protected String url() {
        return "/n1/exchange/user/bindCardInfo";
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Adds no keys of its own and returns whatever the inherited mParams already holds.
        return mParams;
    }
}
