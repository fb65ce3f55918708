/*
 * Builds a table indexed by ServiceMap ordinal in which only FUND_HISTORY_NET_VALUE maps to 1.
 * Every other constant, or one absent at run time, reads 0.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class FundHistoryNetValueSwitchMap {
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];
    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_HISTORY_NET_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
    }
}
