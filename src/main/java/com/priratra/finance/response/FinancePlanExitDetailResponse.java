package com.priratra.finance.response;

/**
 * Exit-detail response. amount is kept as a string, so any arithmetic on it needs parsing first.
 */
public class FinancePlanExitDetailResponse extends BaseResponse {

    public Data data;

    public static class Data {
        /**
         * 退出方式 AUTO LOCKEND：锁定期退出 NATURE :自然退出 MATURE:到期退出 POSTPONE:顺延退出
         */
        public String exit_mode;

        /**
         * 退出金额
         */
        public String amount;

        /**
         * 取消提示
         */
        public String UX_cancel_warn_tips;

        /**
         * exit_mode 退出方式 退出日期 退出金额 异常信息
         */
        public String name;

        /**
         * 退出方式 快速 [@#28779.12#@] 申请取消，最快[@#1#@]内到账。
         */
        public String quit_type;

    }

}
