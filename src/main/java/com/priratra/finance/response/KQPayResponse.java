/*
 * Returns the status of a payment request and a message describing success or failure.
 */
package com.priratra.finance.response;

public class KQPayResponse extends BaseResponse {

    private static final long serialVersionUID = -7025716291639241294L;

    public Data data;

    public static class Data {

        /**
         * 成功的时候paying
         */
        public String status;

        /**
         * 失败或成功的时候的描述
         */
        public String errorMessage;


    }
}
