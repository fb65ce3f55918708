/*
 * Describes the GET request for province and city data. Through NoExtraParam it adds no entries
 * and returns mParams as it is.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

/**
 * 获取省份和城市数据的参数
 */
public class ProvinceCityParam extends NoExtraParam {

    private static final long serialVersionUID = 5535031418639397558L;

    private static final String URL_PROVINCE_CITY = "/cash/provincecity.action";

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected String url() {
        return URL_PROVINCE_CITY;
    }

}
