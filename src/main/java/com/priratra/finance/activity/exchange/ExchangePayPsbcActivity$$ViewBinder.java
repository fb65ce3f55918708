/*
 * Binds ExchangePayPsbcActivity's one required view, tvMessage, by id during bind, so a layout
 * without it fails right away, and clears the field again in unbind.
 */
package com.priratra.finance.activity.exchange;

import com.priratra.finance.R;

public class ExchangePayPsbcActivity$$ViewBinder<T extends com.priratra.finance.activity.exchange.ExchangePayPsbcActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'"), R.id.tvMessage, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.tvMessage = null;
  }
}
