/*
 * Holds one loan offered for transfer: result amount, title, share count, management fee rate,
 * discount ratio, and loan and lender IDs; getDetail hands out that block.
 */
package com.priratra.finance.response;

/**
 * 待转让的项目详情
 */
public class LoanForTransferDetailResponse extends BaseResponse {

    private static final long serialVersionUID = -2283647568878836010L;

    public Data data;

    public class Data {

        /**
         * loan_detail
         */
        public LoanForTransferDetail loan_detail;

        public class LoanForTransferDetail {

            /**
             * 转让结果金额
             */
            public double resultPice;

            /**
             * 项目的名称
             */
            public String title;

            /**
             * 项目份数
             */
            public int nowShare;

            /**
             * 管理费率
             */
            public double mgmtFeeRate;

            /**
             * 转让的折扣率，0.99或者0.95
             */
            public double discountRatio;

            /**
             * loanid
             */
            public String loanId;

            public String lenderId;
        }
    }

    /**
     * Shortcut for data.loan_detail; data must not be null, and the result is null when the detail
     * was not sent.
     */
    public Data.LoanForTransferDetail getDetail() {
        return data.loan_detail;
    }

}
