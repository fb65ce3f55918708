/*
 * Parameters for the exchange user-certification lookup: a GET routed to ServerType.NODE and
 * flagged risky. It has no fields of its own, so the request carries only what the inherited
 * mParams already holds.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserCertificationParam extends BaseParam {
    private static final String EXCHANGE_USER_CERTIFICATION = "/n1/exchange/user/certification";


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
        return EXCHANGE_USER_CERTIFICATION;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }
}
