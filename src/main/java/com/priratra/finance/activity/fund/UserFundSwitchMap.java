/*
 * Maps USER_FUND_INFO to 1 and USER_FUND_LIST to 2 by ServiceMap ordinal, with all other slots at
 * 0. Each assignment is guarded so a constant missing at run time leaves just its slot unset.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class UserFundSwitchMap {
    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];
    static {
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.USER_FUND_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.USER_FUND_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError error) {
        }
    }
}
