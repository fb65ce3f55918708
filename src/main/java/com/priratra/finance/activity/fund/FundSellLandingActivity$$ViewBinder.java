/*
 * Wires the sell landing screen's views into the activity's fields by resource id, and clears them
 * again on unbind. bind looks up each required view in source, casts it to its field's type and
 * assigns it. The forward view gets a click listener built from this binder and the target instead
 * of a field. unbind nulls the five view fields but leaves that listener on the view.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundSellLandingActivity$$ViewBinder<T extends FundSellLandingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: ButterKnife reports the absence of the id with this description text, so
    // every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.greetings, "field 'tvSuccessMessage'");
    target.tvSuccessMessage = finder.castView(view, R.id.greetings, "field 'tvSuccessMessage'");
    view = finder.findRequiredView(source, R.id.fund_name, "field 'tvFundName'");
    target.tvFundName = finder.castView(view, R.id.fund_name, "field 'tvFundName'");
    view = finder.findRequiredView(source, R.id.sell_shares_item, "field 'itemSellShares'");
    target.itemSellShares = finder.castView(view, R.id.sell_shares_item, "field 'itemSellShares'");
    view = finder.findRequiredView(source, R.id.remain_shares_item, "field 'itemRemainShares'");
    target.itemRemainShares = finder.castView(view, R.id.remain_shares_item, "field 'itemRemainShares'");
    view = finder.findRequiredView(source, R.id.into_account_date_item, "field 'itemIntoAccountDate'");
    target.itemIntoAccountDate = finder.castView(view, R.id.into_account_date_item, "field 'itemIntoAccountDate'");
    // The forward button is bound to a method, not a field, so only a listener is set and nothing
    // is stored on the target.
    view = finder.findRequiredView(source, R.id.forward, "method 'navigatorToUserFundList'");
    view.setOnClickListener(
      new FundSellUserListClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvSuccessMessage = null;
    target.tvFundName = null;
    target.itemSellShares = null;
    target.itemRemainShares = null;
    target.itemIntoAccountDate = null;
  }
}
