/*
 * Describes the GET request for the message list, flagged risky. It replaces ProductListParam's
 * paging map with the platform value alone, so start and num are not added here.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

/**
 * 消息列表参数
 * 
 * 
 */
public class MessageListParam extends ProductListParam {

    private static final String URL_MESSAGE_LIST = "/index/info_list";

    @Override
    protected String url() {
        return URL_MESSAGE_LIST;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("platform", AppConfig.getInstance().PLATFORM);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }
}
