/*
 * Asks the exchange SMS-code endpoint on the node server for a code, flagged through isRisky. It
 * carries the bank, card, phone and amount details the caller sets.
 */
package com.priratra.finance.param;

import java.util.Map;

public class ExchangeSmsCodeParam extends BaseParam {
    private static final String EXCHANGE_SMSCODE_URL = "/n1/exchange/user/smsCode";

    public String bankCode;

    public String amount;

    public String bankCardCheck;

    public String bindCardType;

    public String telephone;

    public String cardNo;

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    protected String url() {
        return EXCHANGE_SMSCODE_URL;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // All six values are put unconditionally under their field names, and unset ones are
        // stored as null.
        mParams.put("bankCode", bankCode);
        mParams.put("amount", amount);
        mParams.put("bankCardCheck", bankCardCheck);
        mParams.put("bindCardType", bindCardType);
        mParams.put("telephone", telephone);
        mParams.put("cardNo", cardNo);
        return mParams;
    }
}
