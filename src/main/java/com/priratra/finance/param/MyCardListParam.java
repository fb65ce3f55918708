/*
 * Describes the GET request for the user's bank cards, with a type entry that chooses which cards
 * are listed.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 我的银行卡列表
 */
public class MyCardListParam extends ProductListParam {
    private static final long serialVersionUID = -3400110340005298201L;
    
    private static final String URL_MYCARDLIST = "/easypay/mycardlist.action";
    
    /**
     * TYPE_AVAILABLE is an empty string and is the default, so a type entry is always sent even
     * when no filter is chosen.
     */
    public static String TYPE_AVAILABLE = "";
    public static String TYPE_TRUST_ALL = "TRUST_ALL";
    
    /** 是否获取存管银行卡 */
    public String type = TYPE_AVAILABLE;

    @Override
    protected String url() {
        return URL_MYCARDLIST;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("type", type);
        return mParams;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
}
