/*
 * Returns a payment URL together with a request data string, both as text.
 */
package com.priratra.finance.response;

public class GetPayUrlResponse extends BaseResponse {

    private static final long serialVersionUID = 2231793582664177637L;

    public Data data;

    public class Data {

        /**
         * url
         */
        public String payUrl;

        /**
         * 数据集
         */
        public String req_data;
    }
}
