/*
 * Parameters for the exchange account lookup: a GET routed to ServerType.NODE at a fixed path,
 * flagged risky. It adds no fields and returns the inherited mParams unchanged.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserExchangeAccountParam extends BaseParam {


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
        return "/n1/exchange/user/account";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }
}
