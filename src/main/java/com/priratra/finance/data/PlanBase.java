/*
 * Shared fields for plan records. category holds one of the four code strings declared here, and
 * isOldPlan checks it against UPLAN_OLD.
 */
package com.priratra.finance.data;

public abstract class PlanBase {

    public static final String UPLAN_OLD = "OLD";
    public static final String UPLAN_C = "C";
    public static final String UPLAN_A = "A";
    public static final String UPLAN_B = "B";

    public String id;
    /* UPLAN_A, UPLAN_B, UPLAN_C, UPLAN_OLD */
    public String category;
    public String name;
    public String expectedRate;
    public int lockPeriod;
    public int financeStatus;
    public int unifyStatus;

    /**
     * 预计锁定期的天数
     */
    public int lockDays;

    public double minRegisterAmount;

    /**
     * 资金投资上限
     */
    public double amount;

    public String beginSellingTime;

    public String beginResellingTime;

    public double finishRatio;

    public String desc3;

    public boolean isOldPlan() {
        // The constant is the receiver, so a null category returns false; "A", "B" or "C" also
        // return false.
        return UPLAN_OLD.equals(category);
    }

}
