/*
 * Connects the fund manager screen's views to the activity's fields. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it, then attaches listeners
 * to the previous, next and tv_more views. unbind sets the same twelve fields back to null. bind
 * must run before any of these fields is read. Each description string names the field or method
 * that needs the id, so ButterKnife's error for a missing view says which member it was for.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundManagerActivity$$ViewBinder<T extends com.priratra.finance.activity.fund.FundManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each find must be followed at once by
    // its cast or listener call.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mTvDegree'");
    target.mTvDegree = finder.castView(view, R.id.tv_degree, "field 'mTvDegree'");
    view = finder.findRequiredView(source, R.id.tv_resume, "field 'mTvResume'");
    target.mTvResume = finder.castView(view, R.id.tv_resume, "field 'mTvResume'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_total, "field 'mTvReturnRateTotal'");
    target.mTvReturnRateTotal = finder.castView(view, R.id.tv_return_rate_total, "field 'mTvReturnRateTotal'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_6month, "field 'mTvReturnRate6Month'");
    target.mTvReturnRate6Month = finder.castView(view, R.id.tv_return_rate_6month, "field 'mTvReturnRate6Month'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_1year, "field 'mTvReturnRate1Year'");
    target.mTvReturnRate1Year = finder.castView(view, R.id.tv_return_rate_1year, "field 'mTvReturnRate1Year'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_2year, "field 'mTvReturnRate2Year'");
    target.mTvReturnRate2Year = finder.castView(view, R.id.tv_return_rate_2year, "field 'mTvReturnRate2Year'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_3year, "field 'mTvReturnRate3Year'");
    target.mTvReturnRate3Year = finder.castView(view, R.id.tv_return_rate_3year, "field 'mTvReturnRate3Year'");
    view = finder.findRequiredView(source, R.id.rccv_history_performance, "field 'mRccvHistoryPerformance'");
    target.mRccvHistoryPerformance = finder.castView(view, R.id.rccv_history_performance, "field 'mRccvHistoryPerformance'");
    // previous and next are declared as plain View fields, so they are assigned without castView.
    // Each gets its own click listener, built from this binder and the target.
    view = finder.findRequiredView(source, R.id.previous, "field 'mPrevious' and method 'onClick'");
    target.mPrevious = view;
    view.setOnClickListener(new FundManagerClickListener(this, target));
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = view;
    view.setOnClickListener(new FundManagerTabClickListener(this, target));
    // tv_more is not stored in a field. It is cast to CompoundButton so that a checked-change
    // listener can be attached, and the cast throws ClassCastException if the layout puts a view
    // of another kind at that id.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onShowMoreResume'");
    ((CompoundButton) view).setOnCheckedChangeListener(new FundManagerShowMoreListener(this, target, finder));
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDegree = null;
    target.mTvResume = null;
    target.mTvReturnRateTotal = null;
    target.mTvReturnRate6Month = null;
    target.mTvReturnRate1Year = null;
    target.mTvReturnRate2Year = null;
    target.mTvReturnRate3Year = null;
    target.mRccvHistoryPerformance = null;
    target.mPrevious = null;
    target.mNext = null;
  }
}
