/*
 * Plan data from which FinancePlanStatus and its actions pick the state, the icon and the intent
 * extras.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

public interface FinancePlanInfo {
    public String getId();

    public String getType();

    public String getMode();

    public String getSubPointId();

    public String getCategory();
}
