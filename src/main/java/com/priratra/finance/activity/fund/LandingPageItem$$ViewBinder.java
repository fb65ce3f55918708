/*
 * Binds the name, value and tips text views of LandingPageItem by id, and nulls them on unbind.
 * Each lookup is required, so the inflated row layout must contain all three ids.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class LandingPageItem$$ViewBinder<T extends LandingPageItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tips, "field 'tvTips'");
  }

  /**
   * Only the field references are cleared; the views remain in the layout.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvValue = null;
    target.tvTips = null;
  }
}
