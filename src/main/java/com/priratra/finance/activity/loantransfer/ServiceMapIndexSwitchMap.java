/*
 * Maps ServiceMap ordinals to case numbers. LOAN_TRANSFER_INDEX maps to 1, and every other ordinal
 * stays 0.
 */
package com.priratra.finance.activity.loantransfer;

import com.priratra.finance.http.ServiceMap;

// ServiceMap 枚举到 switch 分支序号的映射
class ServiceMapIndexSwitchMap {

    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        // The try lets the class still load on a NoSuchFieldError.
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.LOAN_TRANSFER_INDEX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
