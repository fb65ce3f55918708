/*
 * Binds the list screen: the inner title bar goes into titleBarFrameLayout, and the back and bank
 * card views get listeners that call onBack and gotoFundCardActivity.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class UserExchangeListActivity$$ViewBinder<T extends UserExchangeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks that the found view is a FrameLayout and reports the field description if
    // not.
    target.titleBarFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.inner_title_bar, "field 'titleBarFrameLayout'"), R.id.inner_title_bar, "field 'titleBarFrameLayout'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    ((View) view).setOnClickListener(new UserExchangeListBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bank_card_entry, "method 'gotoFundCardActivity'");
    ((View) view).setOnClickListener(new UserExchangeListFundCardClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay on their views.
    target.titleBarFrameLayout = null;
  }
}
