/*
 * Parameters for the user's exchange records, sent by GET to ServerType.NODE and flagged risky.
 * ProductListParam's listing fields are built first. The status filter and a fixed newest-first
 * sort on investTime are then added.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserExchangeListParam extends ProductListParam {

    /** 类型 */
    public static String TYPE_KEY = "status";
    public static String SORT_NAME = "sortName";
    public static String SORT_TYPE = "sortType";
    /**
     * Sent under the key "status" (TYPE_KEY), not "type". A null value is still put.
     */
    public String type;

    @Override
    protected String url() {
        return "/n1/exchange/user/record";
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> signMap = super.toGetParamMap();
        signMap.put(TYPE_KEY, type);
        // 按投资时间倒序排列
        signMap.put(SORT_NAME, "investTime");
        signMap.put(SORT_TYPE, "desc");
        return signMap;
    }
}
