/*
 * Fixed table indexed by ServiceMap ordinal in which CANCEL_TRANSFER maps to 1 and every other
 * constant to 0; if that constant is absent, the error is swallowed and the table stays all zeros.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import com.priratra.finance.http.ServiceMap;

// Lookup table for switches over ServiceMap.
class ServiceMapOrdinals {
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.CANCEL_TRANSFER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
