/*
 * Maps three account-opening ServiceMap constants by ordinal to the case numbers 1 to 3 for
 * branching on a service type. Unlisted constants read 0.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class FundOpenAccountSwitchMap {

    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static 
    {
        // Each entry is guarded separately, so a constant absent from ServiceMap at run time
        // leaves only its own slot at 0.
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_ACCOUNTS_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError error) { }
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_OPEN_ACCOUNT_VERIFY.ordinal()] = 2;
        } catch (NoSuchFieldError error) { }
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_OPEN_ACCOUNT.ordinal()] = 3;
        } catch (NoSuchFieldError error) { }
    }
}
