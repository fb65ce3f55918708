/*
 * Fills the view holder's three TextView fields (date, unit net value and growth rate) from one
 * row view, and clears them on unbind. The holder's constructor runs this once for each row view
 * it wraps.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundHistoryNetValueActivity$FundHistoryNetValueAdapter$FundHistoryNetValueViewHolder$$ViewBinder<T extends FundHistoryNetValueActivity.FundHistoryNetValueAdapter.FundHistoryNetValueViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the row layout lacks the id, so all three ids must be in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.unit_net_value, "field 'tvUnitValue'");
    target.tvUnitValue = finder.castView(view, R.id.unit_net_value, "field 'tvUnitValue'");
    view = finder.findRequiredView(source, R.id.growth_rate, "field 'tvGrowthRate'");
    target.tvGrowthRate = finder.castView(view, R.id.growth_rate, "field 'tvGrowthRate'");
  }

  /**
   * After unbind the holder's fields are null, so binding data to it again would fail.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvUnitValue = null;
    target.tvGrowthRate = null;
  }
}
