/*
 * Butter Knife binder for UPlanFragment. bind looks up the required R.id.tip view in the source,
 * casts it to the field's type and stores it in fundTipView, failing if the layout lacks that
 * view. unbind clears the field so the view is no longer held.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class UPlanFragment$$ViewBinder<T extends UPlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.fundTipView = finder.castView((View) finder.findRequiredView(source, R.id.tip, "field 'fundTipView'"), R.id.tip, "field 'fundTipView'");
  }

  @Override public void unbind(T target) {
    target.fundTipView = null;
  }
}
