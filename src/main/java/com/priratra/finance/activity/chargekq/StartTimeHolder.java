package com.priratra.finance.activity.chargekq;

/**
 * Contract for an object whose start time, a long, can be read and replaced.
 */
public interface StartTimeHolder {
  long getStartTime();

  void setStartTime(long time);
}
