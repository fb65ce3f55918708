/*
 * Returns a single Y/N flag telling whether processing is still going on.
 */
package com.priratra.finance.response;

public class InProcessResponse extends BaseResponse {

    public Data data;

    public static class Data {

        /**
         * "Y：在处理 N：完成
         */
        public String in_process;
    }
}
