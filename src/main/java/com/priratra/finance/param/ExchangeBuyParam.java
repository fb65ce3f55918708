/*
 * Carries the purchase request for an exchange product to the node server at EXCHANGE_BUY_URL,
 * flagged through isRisky. Callers fill the public fields, then toGetParamMap copies all twelve
 * into the inherited mParams map, under keys that match the field names. No request method is
 * overridden, so the inherited one applies.
 */
package com.priratra.finance.param;

import java.util.Map;

public class ExchangeBuyParam extends BaseParam {

    private static final String EXCHANGE_BUY_URL = "/n1/exchange/user/buy";

    public String productNo;

    public String validCode;

    public String token;

    public String amount;

    public String bankCardCheck;

    public String orderNo;

    public String bankCode;

    public String province;

    public String city;

    public String branchBank;

    public String cardNo;

    public String telephone;

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    protected String url() {
        return EXCHANGE_BUY_URL;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Every field is put unconditionally, so a field left unset is stored as a null value
        // rather than left out of the map.
        mParams.put("productNo", productNo);
        mParams.put("validCode", validCode);
        mParams.put("token", token);
        mParams.put("amount", amount);
        mParams.put("bankCardCheck", bankCardCheck);
        mParams.put("orderNo", orderNo);
        mParams.put("bankCode", bankCode);
        mParams.put("province", province);
        mParams.put("city", city);
        mParams.put("branchBank", branchBank);
        mParams.put("cardNo", cardNo);
        mParams.put("telephone", telephone);
        return mParams;
    }
}
