package com.priratra.finance.utils;

import com.priratra.finance.BaseApplication;

/**
 * Key of the values this app encrypts on the device.
 */
public class KeyHolder {

    private static final KeyHolder INSTANCE = new KeyHolder();

    public final String financeKey = BaseApplication.getContext().getPackageName();

    public static KeyHolder getInstance() {
        return INSTANCE;
    }
}
