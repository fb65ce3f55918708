/*
 * Lookup table from ServiceMap ordinals to switch case numbers. NOVICE_INDEX maps to 1 and every
 * other constant keeps the default 0. The array is sized from values() so every ordinal has a
 * slot.
 */
package com.priratra.finance.activity;

import com.priratra.finance.http.ServiceMap;

class ServiceMapSwitchTable {
    static final int[] switchTable = new int[ServiceMap.values().length];

    static {
        try {
            switchTable[ServiceMap.NOVICE_INDEX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // the constant may be missing at runtime
        }
    }
}
