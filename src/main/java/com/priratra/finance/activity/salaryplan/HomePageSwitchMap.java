/*
 * Lookup table from ServiceMap ordinals to small case numbers for the home page:
 * SALARY_PLAN_HOME_PAGE maps to 1, SALARY_PLAN_JOIN_HISTORY to 2, and every other slot stays 0.
 */
package com.priratra.finance.activity.salaryplan;

import com.priratra.finance.http.ServiceMap;

class HomePageSwitchMap {
    // Maps service constants to switch case indices
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        // A NoSuchFieldError from a constant absent at run time is swallowed, leaving that slot 0.
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.SALARY_PLAN_HOME_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.SALARY_PLAN_JOIN_HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
