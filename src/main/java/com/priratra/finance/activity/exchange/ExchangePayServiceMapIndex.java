/*
 * Lookup table for the pay page that turns a ServiceMap request type into a case number from 1 to
 * 5: bank list, bank province, branch list, SMS code, then buy.
 */
package com.priratra.finance.activity.exchange;

import com.priratra.finance.http.ServiceMap;

// Maps ServiceMap constants to switch case indexes
class ExchangePayServiceMapIndex {
    /**
     * Indexed by ordinal and sized to hold every constant; constants not listed stay 0, and each
     * assignment is guarded so that a constant absent at run time is skipped.
     */
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_BANK_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_BANK_PROVINCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_BANK_BRANCH_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_SMSCODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_BUY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
