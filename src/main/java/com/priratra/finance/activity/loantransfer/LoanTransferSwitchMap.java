/*
 * Maps ServiceMap ordinals to case numbers. LOAN_FOR_TRANSFER_DETAIL maps to 1, LOAN_TRANSFER to
 * 2, and every other ordinal stays 0.
 */
package com.priratra.finance.activity.loantransfer;

import com.priratra.finance.http.ServiceMap;

// ServiceMap 枚举到 switch 分支序号的映射
class LoanTransferSwitchMap {

    static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves the others
        // set.
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.LOAN_FOR_TRANSFER_DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.LOAN_TRANSFER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
