/*
 * Looks up the two tab hosts of FundFragment's layout by id and stores them in its fields. Each
 * lookup is required, and the quoted string names the field in the error raised if the view is
 * absent.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundFragment$$ViewBinder<T extends FundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fund_types, "field 'fundTypesTabHost'");
    target.fundTypesTabHost = (TabHost) finder.castView(view, R.id.fund_types, "field 'fundTypesTabHost'");
    view = finder.findRequiredView(source, R.id.order_conditons, "field 'orderConditionsTabHost'");
    target.orderConditionsTabHost = (TabHost) finder.castView(view, R.id.order_conditons, "field 'orderConditionsTabHost'");
  }

  /**
   * After this call both fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.fundTypesTabHost = null;
    target.orderConditionsTabHost = null;
  }
}
