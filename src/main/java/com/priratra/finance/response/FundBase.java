/*
 * Common fund fields shared by list entries, with risk level constants and status checks that read
 * isTop and fundStatus.
 */
package com.priratra.finance.response;

public class FundBase {
    public static final int RISK_LOW = 0;
    public static final int RISK_MIDDLE = 1;
    public static final int RISK_HIGH = 2;

    public String fundCode;
    public int fundStatus;
    /**
     * 基金类型，中文
     */
    public String fundType;

    /**
     * Meant to hold one of the RISK_ constants; nothing here checks the range.
     */
    public int riskLevel;

    public String abbrev;

    public String nav;
    /**
     * 原始手续费
     */
    public String oriFee;
    /**
     * 折扣价
     */
    public String discount;
    /**
     * 当前价
     */
    public String fee;
    /**
     * 最低购买金额
     */
    public String minSubscript;
    /**
     * 申购结束时间
     */
    public String endBuy;
    /**
     * 预期年化收益率
     */
    public String expected;

    public String profit10k;
    public String rate7day;
    public String rate;
    public String remark;
    /**
     * 是否热销
     */
    public int isTop;

    public String safeMoneyYear;
    /**
     * Only an isTop of exactly 1 counts as hot; 0 or 2 give false.
     */
    public boolean isHot() {
        return 1 == isTop;
    }

    /**
     * True for status 0 or 6; for example 6 gives true and 1 gives false.
     */
    public boolean isPurchased() {
        return fundStatus == 0 || 6 ==  fundStatus;
    }

    public boolean isSubscribed() {
        return 1 == fundStatus;
    }
}
