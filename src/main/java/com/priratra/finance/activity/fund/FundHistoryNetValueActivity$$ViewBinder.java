/*
 * Binds the activity's recyclerView field to the view with id recycler_view when the screen is
 * bound, and sets it back to null on unbind.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundHistoryNetValueActivity$$ViewBinder<T extends FundHistoryNetValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted field text goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
