/*
 * Holds a lookup table that turns a ServiceMap constant into a small case number for switching on
 * buy-page request types.
 */
package com.priratra.finance.activity.exchange;

import com.priratra.finance.http.ServiceMap;

// Maps ServiceMap constants to switch case indexes
class ExchangeBuyServiceMapIndex {
    /**
     * Indexed by ordinal; entries that are not set stay 0, and the empty NoSuchFieldError catches
     * skip any constant missing at run time.
     */
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_BUY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_BUY_VALIDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_SMSCODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
