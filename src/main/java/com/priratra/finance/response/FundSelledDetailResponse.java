/*
 * Lists the redemption log of one fund, each entry with shares, confirmed sum and price, status,
 * times and operation type as text, and exposes it through LiteList. Data and its entries
 * implement JsonParseable.
 */
package com.priratra.finance.response;

import com.priratra.finance.utils.JsonParseable;

import java.util.List;

public class FundSelledDetailResponse extends BaseResponse implements LiteList {
    public Data data;

    public static class Data implements JsonParseable {
        public List<FundSelledDetailItem> trade_log_list;

        /**
         * Every field is a string; reckonConfirmTime arrives already formatted for display.
         */
        public static class FundSelledDetailItem implements JsonParseable {
            /**
             * 赎回份额
             */
            public String shares;

            /**
             * 赎回确认金额
             */
            public String sum;

            /**
             * 赎回状态
             */
            public String status;

            /**
             * 确认时间
             */
            public String utime;

            /**
             * 预计到账时间
             */
            public String reckonArriveTime;

            /**
             * 预计确认时间（格式化过）
             */
            public String reckonConfirmTime;

            /**
             * 交易类型
             */
            public String opType;
            public String ctime;
            /**
             * 赎回确认价格
             */
            public String confirmValue;

        }
    }

    @Override
    public List getAll() {
        return data.trade_log_list;
    }

    /**
     * Reads trade_log_list directly, so it must be present; getAll returns that same list.
     */
    @Override
    public int size() {
        return data.trade_log_list.size();
    }
}
