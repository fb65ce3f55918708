/*
 * Holds what a plan payment page shows: plan name and category, amount reserved but not yet paid,
 * account balance, available points, and a contract title and address.
 */
package com.priratra.finance.response;

public class FinancePlanPayPageResponse extends BaseResponse {

    private static final long serialVersionUID = 6316828946151311156L;
    
    public Data data;
    
    /**
     * Amounts here are doubles, while several other replies in this package carry money as text or
     * BigDecimal.
     */
    public class Data {

        /**
         * 产品名称
         */
        public String planName;
        /**
         * 产品类型
         */
        public String planCategory;
        /**
         * 预约待支付金额
         */
        public double reserveNotPayAmount;
        /**
         * 账户余额
         */
        public double planAmount;
        /**
         * 可用积分
         */
        public double availablePoints;
        /**
         * 债权的债务合同协议标题
         */
        public String contractName;
        /**
         * 债权的债务合同协议地址
         */
        public String contractUrl;
    }

}
