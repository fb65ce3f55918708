/*
 * Every field is a String, including amounts, days and dates, so any arithmetic needs parsing
 * first; the _cn fields pair with a coded field.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

//首页存在的 我的计划实体
public class UserSalaryPlanInfo  implements JsonParseable {
    public String auto_invest_id;
    public String sub_point_id;
    public String auto_plan;
    public String invest_time;
    public String invest_day;
    public String pay_months;
    public String pay_day;
    public String next_invest_time;
    public String allow_recharge_advance_days;
    public String my_plan;
    public String my_plan_key;
    //已经投资金额
    public String already_amount;
    //累计赚取收益
    public String already_income;
    //预期年化
    public String expected_year_income;
    //每月投资
    public String month_invest;
    // 计划状态 中文显示
    public String status_cn;
    //button 的内容

    public String button_type;

    /**
     * Display text matching allow_recharge_advance_days.
     */
    public String allow_recharge_advance_days_cn;

}
