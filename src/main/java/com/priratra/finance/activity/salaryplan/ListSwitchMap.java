/*
 * Lookup table from ServiceMap ordinals to case numbers for the plan list: SALARY_PLAN_LIST is 1,
 * SALARY_SERVER_TIME is 2, SALARY_PLAN_JOIN_HISTORY is 3, and all other slots stay 0.
 */
package com.priratra.finance.activity.salaryplan;

import com.priratra.finance.http.ServiceMap;

class ListSwitchMap {
    // Maps service constants to switch case indices
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // own slot at 0.
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.SALARY_PLAN_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.SALARY_SERVER_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.SALARY_PLAN_JOIN_HISTORY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
