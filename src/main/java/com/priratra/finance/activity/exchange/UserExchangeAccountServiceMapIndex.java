/*
 * Ordinal-indexed table that gives USER_EXCHANGE_ACCOUNT case 1; every other ServiceMap constant
 * reads 0, and a constant missing at run time is skipped.
 */
package com.priratra.finance.activity.exchange;

import com.priratra.finance.http.ServiceMap;

// Maps ServiceMap constants to switch case indexes
class UserExchangeAccountServiceMapIndex {
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.USER_EXCHANGE_ACCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
