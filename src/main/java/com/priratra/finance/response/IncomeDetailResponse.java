/*
 * Carries an income history with the highest and total earnings, and a list of items that LiteList
 * callers read and can replace through setAll.
 */
package com.priratra.finance.response;

import java.util.List;

public class IncomeDetailResponse extends BaseResponse implements LiteList{

    public class Data{
        /**
         * 最高收益金额
         */
        public String maxEarning;
        /**
         * 累计收益
         */
        public String totalEarning;

        public List<Item> dailyEarning;
    }

    public static class Item{
        /**
         * 月总收益
         */
        public String month_earned_amount;

        public String showDate;

        /**
         * 1日收益
         */
        public String date;
        public int type;
    }

    public Data data;

    @Override
    public List getAll() {
        return data.dailyEarning;
    }

    /**
     * Replaces the list in place; data must already exist, and size follows the new list.
     */
    public void setAll(List<Item> list){
        data.dailyEarning = list;
    }

    @Override
    public int size() {
        return data.dailyEarning != null ? data.dailyEarning.size() : 0;
    }
}
