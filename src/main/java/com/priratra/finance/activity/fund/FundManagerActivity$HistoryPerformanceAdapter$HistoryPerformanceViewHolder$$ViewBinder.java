/*
 * Connects the five text views of one history-performance row to the view holder's fields by id,
 * and unbind clears them again. The holder's constructor calls ButterKnife.bind with the row view,
 * which runs this bind, so every row layout must contain all five ids.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundManagerActivity$HistoryPerformanceAdapter$HistoryPerformanceViewHolder$$ViewBinder<T extends com.priratra.finance.activity.fund.FundManagerActivity.HistoryPerformanceAdapter.HistoryPerformanceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.tv_corporation, "field 'tvCorporation'");
    target.tvCorporation = finder.castView(view, R.id.tv_corporation, "field 'tvCorporation'");
    // tv_name is searched only within the row view passed as source, so it does not collide with
    // the activity's own tv_name.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_return_rate, "field 'tvReturnRate'");
    target.tvReturnRate = finder.castView(view, R.id.tv_return_rate, "field 'tvReturnRate'");
  }

  @Override public void unbind(T target) {
    target.tvPeriod = null;
    target.tvCorporation = null;
    target.tvName = null;
    target.tvType = null;
    target.tvReturnRate = null;
  }
}
