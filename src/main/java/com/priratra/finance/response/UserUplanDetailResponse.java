/*
 * Carries one standard plan's detail as a FinancePlan that implements FinancePlanInfo, so generic
 * plan screens can read its id, category, mode, sub point id and type. All other values are
 * strings as received.
 */
package com.priratra.finance.response;

import com.priratra.finance.activity.myaccount.financialmanagement.FinancePlanInfo;

/**
 * 标准计划详情
 * 
 */
public class UserUplanDetailResponse extends BaseResponse {

    public Data data;

    /**
     * Data and FinancePlan are static nested classes, so a FinancePlan can be created or
     * referenced without a response instance.
     */
    public static class Data {
        public FinancePlan financePlan;
    }

    public static class FinancePlan implements FinancePlanInfo {

        /**
         * Fixed string values declared for cash types; compare them with equals against cashType.
         */
        public static final String CASH_TYPE_RRD = "RRD";
        public static final String CASH_TYPE_INVEST = "INVEST";
        
        public String id;
        /**
         * 标题
         */
        public String name;
        /**
         * 参与金额
         */
        public String amount;
        /**
         * 锁定期限（天数）
         */
        public String lockPeriod;
        public String lockPeriodStr;
        /**
         * 预期投资收益*
         */
        public String expectedRate;

        public String earnAmount;

        /**
         * 电子协议URL
         */
        public String contractUrl;
        /**
         * 电子协议标题
         */
        public String contractName;
        
        public String registerTime;

        public String type;

        public String cashType;

        public String category;

        public String mode;

        public String subPointId;

        @Override
        public String getCategory() {
            return category;
        }

        @Override
        public String getId() {
            // Unlike the list response's FinancePlan, id is already a String here and is returned
            // unchanged, including null.
            return id;
        }

        @Override
        public String getMode() {
            return mode;
        }

    	@Override
    	public String getSubPointId() {
    		return subPointId;
    	}
    	@Override
    	public String getType() {
    		return type;
    	}
    }
}
