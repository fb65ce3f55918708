/*
 * A table from each ServiceMap constant's ordinal to a small case number. A switch can then branch
 * on EXCHANGE_LIST as 1, SERVER_TIME as 2 and EXCHANGE_USER_CERTIFICATION as 3; every other
 * constant stays 0.
 */
package com.priratra.finance.activity.exchange;

import com.priratra.finance.http.ServiceMap;

// Maps ServiceMap constants to the case indexes of a switch over them.
class ExchangeServiceMapSwitch {
  static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

  static {
    // Each entry has its own try block, so a constant missing from ServiceMap at run time leaves
    // only its own slot at 0.
    try {
      $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_LIST.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.SERVER_TIME.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_USER_CERTIFICATION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
