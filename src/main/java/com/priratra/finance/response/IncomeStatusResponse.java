/*
 * Returns a Y/N flag telling whether earnings are being updated.
 */
package com.priratra.finance.response;

public class IncomeStatusResponse extends BaseResponse{
    public Data data;

    public class Data{

        /**
         * Y: 收益正在更新 N：未更新
         */
        public String updated;
    }
}
