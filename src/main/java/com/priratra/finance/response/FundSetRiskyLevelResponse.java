/*
 * Reports the result of setting a user's risk level: a status text, a message and, on failure, the
 * user's current rating.
 */
package com.priratra.finance.response;

public class FundSetRiskyLevelResponse extends BaseResponse{
    public Data data;

    public static class Data{
        /**
         * y 成功 其他失败
         */
        public String status;

        /**
         * 错误消息
         */
        public String message;

        /**
         * 调用失败的时候的用户的当前风险等级
         */
        public String riskability;
    }
}
