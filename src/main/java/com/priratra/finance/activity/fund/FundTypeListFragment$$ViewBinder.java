/*
 * Looks up android.R.id.list in the source and assigns it to the fragment's fundTypeList;
 * findRequiredView fails, naming the field, if the view is absent. unbind clears the reference.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

public class FundTypeListFragment$$ViewBinder<T extends com.priratra.finance.activity.fund.FundTypeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'fundTypeList'");
    target.fundTypeList = finder.castView(view, android.R.id.list, "field 'fundTypeList'");
  }

  @Override public void unbind(T target) {
    target.fundTypeList = null;
  }
}
