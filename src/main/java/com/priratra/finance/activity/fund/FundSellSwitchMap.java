/*
 * Maps MY_FUND_DETAIL to 1 and FUND_EARNINGS to 2 by ServiceMap ordinal. Every other slot stays 0,
 * and each entry is guarded so one missing constant does not skip the other.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class FundSellSwitchMap {
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.MY_FUND_DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_EARNINGS.ordinal()] = 2;
        } catch (NoSuchFieldError error) {
        }
    }
}
