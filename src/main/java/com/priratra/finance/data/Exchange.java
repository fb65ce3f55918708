package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

/**
 * Every field, amounts, rates and times included, is a String, so callers must parse before doing
 * arithmetic or comparing times.
 */
public class Exchange implements JsonParseable{

    //项目名称
    public String productName;
    //项目序列号
    public String productNo;
    //年化利率
    public String annualRate;
    //项目周期
    public String productPeriod;
    //融资总额
    public String totalAmount;
    //项目开始时间
    public String startSellingTime;
    //投资步长
    public String appendAmount;
    //状态
    public String status;
    //计息方式
    public String incomeType;
    public String nowTime;
    //项目来源
    public String projectSource;
    //文件超链
    public String contractUrl;
    //起投资金
    public String startAmount;
    //单笔投资上限
    public String oneInvestLimit;
    //已理财总额
    public String actualAmount;

}
