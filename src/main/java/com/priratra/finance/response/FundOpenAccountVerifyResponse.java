/*
 * Returns one field: the payment account preset for binding when a fund account is opened.
 */
package com.priratra.finance.response;

public class FundOpenAccountVerifyResponse extends BaseResponse {
    public Data data;

    public static class Data {
        /**
         * 预设绑定支付帐号
         */
        public String prepareBindPaymentOn;

    }
}
