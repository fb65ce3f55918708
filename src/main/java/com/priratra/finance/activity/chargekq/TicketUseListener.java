package com.priratra.finance.activity.chargekq;

/**
 * Single-method callback that tells a caller which ticket choice was made.
 */
public interface TicketUseListener {
  /**
   * @param yes true代表使用了票券,false为没有使用票券
   */
  public void onTicketUseOrNot(boolean yes);
}
