/*
 * Carries the account overview figures as doubles: total assets, points, cumulative investment per
 * plan type, uncollected bid amounts, borrowing and amounts in transfer.
 */
package com.priratra.finance.response;

/**
 * 账户概览,投资信息、关注列表内容
 * 
 */
public class UserInvestInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -2940887885759146204L;

    public Data data;

    /**
     * Values are doubles, so unset fields read 0.0 and sums can show binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    public class Data {

        /**
         * 资产总和
         */
        public double assets;

        /**
         * 所有积分
         */
        public double pointAmount;
        /**
         * 可用积分
         */
        public double availablePoint;
        /**
         * 优选计划累计投资
         */
        public double financeAmount;
        /**
         * U计划累计投资
         */
        public double uplanAmount;
        /**
         * E计划累计投资
         */
        public double autoInvestAmount;
        /**
         * 标的投资未收
         */
        public double frozenAmount;
        /**
         * 当前借款金额
         */
        public double borrowAmount;
        /**
         * 转让中金额
         */
        public double loantransferAmount;
    }
}
