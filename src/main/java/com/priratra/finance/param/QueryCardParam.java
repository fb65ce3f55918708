/*
 * Describes the risky request that looks up card details from a card number and a bank id.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询卡信息的参数
 */
public class QueryCardParam extends BaseParam {
    private static final String URL_QUERY_CARD = "/quickpay/query_card";

    /** 卡号 */
    public String cardNo;
    /** 银行Id */
    public String bankId;

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_QUERY_CARD;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", cardNo);
        params.put("bankId", bankId);

        // Only cardNo and bankId are signed. The sign entry goes into mParams before the card
        // entries are merged in, and this order does not change what is sent.
        String s = CipherUtil.sign(params);
        mParams.put("sign", s);
        mParams.putAll(params);

        return mParams;
    }

}
