/*
 * Binds the eight text views of one fund row in ListChosenAdapter into a FundViewHolder, and
 * clears them again in unbind. ListChosenAdapter.getView reaches this class through
 * ButterKnife.bind(holder, view) whenever it inflates a new fund row.
 */
package com.priratra.finance.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class ListChosenAdapter$FundViewHolder$$ViewBinder<T extends ListChosenAdapter.FundViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by its resource id and then cast to TextView. The quoted field name is
   * the text the finder puts in its error if an id is missing from the layout or has the wrong
   * type, so a mismatch fails here rather than later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remarkTv'");
    target.remarkTv = (TextView) finder.castView(view, R.id.remark, "field 'remarkTv'");
    view = finder.findRequiredView(source, R.id.value1, "field 'value1Tv'");
    target.value1Tv = (TextView) finder.castView(view, R.id.value1, "field 'value1Tv'");
    view = finder.findRequiredView(source, R.id.title1, "field 'title1Tv'");
    target.title1Tv = (TextView) finder.castView(view, R.id.title1, "field 'title1Tv'");
    view = finder.findRequiredView(source, R.id.value2, "field 'value2Tv'");
    target.value2Tv = (TextView) finder.castView(view, R.id.value2, "field 'value2Tv'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2Tv'");
    target.title2Tv = (TextView) finder.castView(view, R.id.title2, "field 'title2Tv'");
    view = finder.findRequiredView(source, R.id.purchase_action, "field 'purchaseActionTv'");
    target.purchaseActionTv = (TextView) finder.castView(view, R.id.purchase_action, "field 'purchaseActionTv'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'endDateTv'");
    target.endDateTv = (TextView) finder.castView(view, R.id.end_date, "field 'endDateTv'");
  }

  /**
   * Nulls the same eight fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.remarkTv = null;
    target.value1Tv = null;
    target.title1Tv = null;
    target.value2Tv = null;
    target.title2Tv = null;
    target.purchaseActionTv = null;
    target.endDateTv = null;
  }
}
