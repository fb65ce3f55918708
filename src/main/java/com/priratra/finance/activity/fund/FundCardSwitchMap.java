/*
 * Builds a lookup table indexed by ServiceMap ordinal in which only FUND_CARD maps to 1 and every
 * other constant stays 0.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class FundCardSwitchMap {

    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static  {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
    }
}
