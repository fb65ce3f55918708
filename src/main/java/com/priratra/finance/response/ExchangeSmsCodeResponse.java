/*
 * Carries a token and order number in data.
 */
package com.priratra.finance.response;

public class ExchangeSmsCodeResponse extends BaseResponse {

    public Data data;

    public static class Data {

        public String token;
        public String orderNo;
        
    }
}
