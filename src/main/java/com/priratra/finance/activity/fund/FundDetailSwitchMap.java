/*
 * Maps three ServiceMap constants by ordinal to the case numbers 1, 2 and 3, so a branch can be
 * picked from a service type. Any constant not listed reads 0.
 */
package com.priratra.finance.activity.fund;

import com.priratra.finance.http.ServiceMap;

class FundDetailSwitchMap {

    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static  {
        // Each assignment has its own try, so a constant missing from ServiceMap at run time
        // leaves its slot at 0 without skipping the entries after it.
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.ASSETCONF.ordinal()] = 2;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.FUND_KDATA.ordinal()] = 3;
        } catch (NoSuchFieldError error) {
        }
    }
}
