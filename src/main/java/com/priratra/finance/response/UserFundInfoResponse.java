/*
 * Holds the fund account's assets, total profit and yesterday's profit as strings.
 */
package com.priratra.finance.response;

public class UserFundInfoResponse extends BaseResponse{

    public Data data;

    public class Data {
        public String assets;
        public String profit;
        public String profit_yesterday;
    }
}
