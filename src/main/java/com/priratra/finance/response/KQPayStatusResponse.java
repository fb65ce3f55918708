/*
 * Returns a payment status and message; its Data implements IKQChargeResult, so code written
 * against that interface can read both.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.IKQChargeResult;

public class KQPayStatusResponse extends BaseResponse {

    private static final long serialVersionUID = -6850102865158940857L;

    public Data data;

    public static class Data implements IKQChargeResult{

        /**
         * 成功的时候paying
         */
        public String status;

        /**
         * 失败或成功的时候的描述
         */
        public String errorMessage;

        /**
         * Both getters return the fields as parsed, null included.
         */
        @Override
        public String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public String getStatus() {
            return status;
        }
    }
}
