/*
 * Wraps a single text field, info, returned for a plan exit request.
 */
package com.priratra.finance.response;

public class FinancePlanExitResponse extends BaseResponse {
    public Data data;

    public static class Data {

        /**
         * 产品名称 异常信息
         */
        public String info;
    }

}
