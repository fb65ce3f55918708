/*
 * Builds a table indexed by ServiceMap ordinal in which only FUND_MANAGER maps to 1 and all other
 * entries stay 0.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class FundManagerSwitchMap {

    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static 
    {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_MANAGER.ordinal()] = 1;
        } catch (NoSuchFieldError error) { }
    }
}
