/*
 * Builds the check that runs before an exchange purchase. It is a GET to the node server at
 * EXCHANGE_BUY_VALIDATE_URL, flagged through isRisky, carrying the productNo and amount the caller
 * sets.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeBuyValidateParam extends BaseParam {

    private static final String EXCHANGE_BUY_VALIDATE_URL = "/n1/exchange/user/buyValidate";

    public String productNo;
    public String amount;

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
        return EXCHANGE_BUY_VALIDATE_URL;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Both values are sent exactly as set, and null ones are stored as null.
        mParams.put("productNo", productNo);
        mParams.put("amount", amount);
        return mParams;
    }
}
