/*
 * Binds the detail screen's back view to a listener that calls the activity's onBack; no fields
 * are bound, so unbind has nothing to clear.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class UserExchangeDetailActivity$$ViewBinder<T extends UserExchangeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks R.id.back.
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    ((View) view).setOnClickListener(new UserExchangeDetailBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }
}
