package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

/**
 * Only status is numeric; every other field, rates and times included, is a String.
 */
public class SalaryPlanBase implements JsonParseable {
    //计划 id
    public String Id;
    //当月分点数
    public String subpointCountActual;
    //规划分点数
    public String subpointCountPlan;
    //计划标题
    public String name;
    //计划描述文字
    public String description;
    //计划开放所有用户时间
    public String beginSellingTime;
    //锁定期
    public  String lockPeriod;
    // 预期年化收益率
    public  String expectedYearRate;
    //当月日期
    public  String dayOfMonth;
    // 计划状态

    public int status;


}
