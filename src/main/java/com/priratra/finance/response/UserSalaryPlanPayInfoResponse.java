/*
 * Carries the values needed before a salary plan purchase, top-up or renewal: contract link,
 * business and coupon types, button type, user amount, remaining months and monthly investment.
 */
package com.priratra.finance.response;

/**
 * 我的车薪计划-可操作ALL（购买 追加 续投等）的get信息
 * 
 *
 */
public class UserSalaryPlanPayInfoResponse extends BaseResponse {

    public Data data;

    public class Data {

        public String contract_url;

        public String contract_name;

        public String my_plan;

        public String business_type;

        public double user_amount;

        // 剩余期数
        public String pay_months;

        public String coupon_type;
        
        public double month_invest;
        
        public String button_type;
        
        public String auto_plan;
        
        public String coupon_type_cn;
    }

}
