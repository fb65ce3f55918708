/*
 * Describes a GET request that marks every message as read. Although it extends ProductListParam,
 * it returns mParams without calling the parent, so no start or num paging entries are added.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 设置为全部消息为已读
 * 
 * 
 */
public class MessageAllReadParam extends ProductListParam {

    private final static String URL_MESSAGE_ALL_READ = "/index/all_read";

    @Override
    protected String url() {
        return URL_MESSAGE_ALL_READ;
    }

    @Override
    public Map<String, String> toGetParamMap() {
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
