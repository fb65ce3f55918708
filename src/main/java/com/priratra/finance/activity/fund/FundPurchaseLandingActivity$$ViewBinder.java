/*
 * Connects FundPurchaseLandingActivity's five annotated fields to their views and hooks the
 * forward view to a click listener built from this binder and the target. unbind nulls those five
 * fields again.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundPurchaseLandingActivity$$ViewBinder<T extends FundPurchaseLandingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.greetings, "field 'tvSuccessMessage'");
    target.tvSuccessMessage = finder.castView(view, R.id.greetings, "field 'tvSuccessMessage'");
    view = finder.findRequiredView(source, R.id.fund_name, "field 'tvFundName'");
    target.tvFundName = finder.castView(view, R.id.fund_name, "field 'tvFundName'");
    // These three ids are cast to LandingPageItem, so the layout must use that view type there or
    // castView fails with the quoted description.
    view = finder.findRequiredView(source, R.id.purchase_amount_item, "field 'itemPurchaseAmount'");
    target.itemPurchaseAmount = finder.castView(view, R.id.purchase_amount_item, "field 'itemPurchaseAmount'");
    view = finder.findRequiredView(source, R.id.share_confirm_date_item, "field 'itemShareConfirmDate'");
    target.itemShareConfirmDate = finder.castView(view, R.id.share_confirm_date_item, "field 'itemShareConfirmDate'");
    view = finder.findRequiredView(source, R.id.obtain_benefit_date_item, "field 'itemObtainBenefitDate'");
    target.itemObtainBenefitDate = finder.castView(view, R.id.obtain_benefit_date_item, "field 'itemObtainBenefitDate'");
    // The forward view is looked up only to attach the click listener, whose description names
    // navigatorToUserFundList; it has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.forward, "method 'navigatorToUserFundList'");
    view.setOnClickListener(new NavigateFundListListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvSuccessMessage = null;
    target.tvFundName = null;
    target.itemPurchaseAmount = null;
    target.itemShareConfirmDate = null;
    target.itemObtainBenefitDate = null;
  }
}
