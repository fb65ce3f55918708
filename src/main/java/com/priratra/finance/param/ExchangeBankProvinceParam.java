/*
 * Describes the request for one bank's province data: a GET to the node server path
 * /n1/exchange/bank/province, flagged through isRisky. Its only query value is bankCode.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeBankProvinceParam extends BaseParam {
    public String bankCode;

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    protected String url() {
        return "/n1/exchange/bank/province";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // bankCode is put as set, so it must be assigned before the map is built; an unset field
        // is stored as null.
        mParams.put("bankCode", bankCode);
        return mParams;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }
}
