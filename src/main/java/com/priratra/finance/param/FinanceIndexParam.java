/*
 * Loads the finance index with a GET flagged through isRisky, sending the platform, device, ad
 * type and screen size values the caller sets. It keeps the default server type.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 理财页参数
 */
public class FinanceIndexParam extends BaseParam {
    public static final String PRODUCT_CARD = "PRODUCT_CARD";
    /** URL */
    private static final String URL_FINANCE_INDEX = "/index/index";
    private static final long serialVersionUID = 8892435594502466060L;

    public String platform;
    public String modelNumber;// 手机型号
    public String sysVersion;
    public String adType;
    public String screenWidth;
    public String screenHeight;

    @Override
    protected String url() {
        return URL_FINANCE_INDEX;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("platform", platform);
        // modelNumber is trimmed before sending, so it must be non-null or trim throws
        // NullPointerException. The other fields are copied unchanged and may be null.
        mParams.put("modelNumber", modelNumber.trim());
        mParams.put("sysVersion", sysVersion);
        mParams.put("adType", adType);
        mParams.put("screenWidth", screenWidth);
        mParams.put("screenHeight", screenHeight);
        return mParams;
    }
}
