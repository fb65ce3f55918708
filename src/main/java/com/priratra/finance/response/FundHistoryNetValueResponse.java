/*
 * Carries a fund's history of net values, each entry with growth, unit and accumulated net value,
 * seven-day rate and date as text, and exposes the list through LiteList.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

public class FundHistoryNetValueResponse extends BaseResponse implements LiteList {

    public static class Data {

        public static class NetValueInfo {
            /**
             * 收益期增长
             */
            public String growth;
            /**
             * 单位净值
             */
            public String unitNav;
            /**
             * 七日年化收益率(%)
             */
            public String rate7day;
            /**
             * 日期
             */
            public String date;
            /**
             * 累计净值
             */
            public String accumNav;
        }

        /**
         * Fund type as text, sent alongside the list.
         */
        public String type;
        public ArrayList<NetValueInfo> list;

    }

    public Data data;
    @Override
    public List getAll() {
        return data.list;
    }

    /**
     * Counts 0 when list is null; data itself must not be null here.
     */
    @Override
    public int size() {
        return data.list == null ? 0 : data.list.size();
    }
}
