package com.priratra.finance.activity.exchange;

import com.priratra.finance.http.ServiceMap;

// Maps ServiceMap constants to the case indexes of a switch over them.
class CertificationServiceMapSwitch {
  static final int[] $SwitchMap$com$priratra$finance$http$ServiceMap = new int[ServiceMap.values().length];

  static {
    // NoSuchFieldError is swallowed so class initialization survives a ServiceMap without this
    // constant; its slot stays 0.
    try {
      $SwitchMap$com$priratra$finance$http$ServiceMap[ServiceMap.EXCHANGE_USER_CERTIFICATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
  }
}
