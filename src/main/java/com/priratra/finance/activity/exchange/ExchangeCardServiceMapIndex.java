/*
 * Only EXCHANGE_CARD is given case 1 in the ordinal-indexed table below; every other constant
 * reads 0, and a constant missing at run time is skipped.
 */
package com.priratra.finance.activity.exchange;

import com.priratra.finance.http.ServiceMap;

// Maps ServiceMap constants to switch case indexes
class ExchangeCardServiceMapIndex {
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
