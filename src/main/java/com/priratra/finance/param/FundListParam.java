/*
 * Lists funds with a GET flagged through isRisky. It adds a fund-type filter, a date range, the
 * platform and the screen size to the parameters from ProductListParam. The nested RatioOrder enum
 * pairs each date range with its display title and the value that is sent, and FundType does the
 * same for fund categories. queryFundType passes through FundType.getQueryStringByKey before it is
 * sent.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 请求基金列表
 */
public class FundListParam extends ProductListParam {
    /**
     * This is the query key for the date range; its value is a RatioOrder type string.
     */
    private static final String ORDER_TYPE_KEY = "dateType";
    public static final String FUND_TYPE_KEY = "fundType";

    private static final String TYPE_MONTH = "MONTH";
    private static final String TYPE_SEASON = "SEASON";
    private static final String TYPE_HALFYEAR = "HALFYEAR";
    private static final String TYPE_YEAR = "YEAR";

    private static final String TYPE_DEFAULT = TYPE_HALFYEAR;

    /**
     * Starts at the HalfYear range, so HALFYEAR is sent until a caller changes it.
     */
    public String dateType = RatioOrder.HalfYear.type;
    public String queryFundType;
    public String screenWidth;
    public String screenHeight;

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/fund/list";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        super.toGetParamMap();
        // A Hybrid code is widened to two codes here. Any other value, including null, is sent
        // unchanged.
        mParams.put(FUND_TYPE_KEY, FundType.getQueryStringByKey(queryFundType));
        mParams.put(ORDER_TYPE_KEY, dateType);
        mParams.put("platform", "ANDROID");
        mParams.put("screenWidth", screenWidth);
        mParams.put("screenHeight", screenHeight);
        return mParams;
    }

    /**
     * 筛选类型
     */
    public enum RatioOrder {
        Month("月", TYPE_MONTH),
        Season("季", TYPE_SEASON),
        HalfYear("半年", TYPE_HALFYEAR),
        Year("年", TYPE_YEAR);

        /**
         * 标题
         */
        public final String title;

        /**
         * 类型
         */
        public final String type;

        RatioOrder(String title, String type) {
            this.title = title;
            this.type = type;
        }

        /**
         * Checks the code against Month, Season and HalfYear in turn. Any other code, including
         * null or DAY, falls through to the Year title.
         */
        public static String getTitleByType(String typeCode) {
            return Month.type.equals(typeCode) ? Month.title : Season.type.equals(typeCode) ? Season.title
                    : HalfYear.type.equals(typeCode) ? HalfYear.title : Year.title;
        }
    }

    /**
     * 基金类型
     */
    public enum FundType {
        Currency("货币型", "4"), Stock("股票型", "1"), Bond("债券型", "2"), Index("指数型", "6"), Hybrid("混合型", "3"), SAFE("保本型", "5");

        /**
         * 标题
         */
        public final String title;

        /**
         * 类型
         */
        public final String type;

        FundType(String title, String type) {
            this.title = title;
            this.type = type;
        }

        public static String getQueryStringByKey(String key) {
            // Key 3 returns 3,5, so hybrid queries also match the SAFE type's code 5. Key 1
            // returns 1 unchanged, and a null key returns null because equalsIgnoreCase(null) is
            // false.
            return Hybrid.type.equalsIgnoreCase(key) ? "3,5" : key;
        }
    }

}
