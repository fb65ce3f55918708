/*
 * Wires FundPurchaseActivity's annotated fields and handlers to views in the inflated layout,
 * which ButterKnife.bind(activity) does by way of this binder. bind looks up each id through the
 * finder and casts it into the matching field. For three of those views it also attaches a
 * listener built from this binder and the target: a text watcher on the amount input, a click
 * listener on the action button and a checked-change listener on the contract toggle. unbind sets
 * the same eleven fields back to null.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundPurchaseActivity$$ViewBinder<T extends FundPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id isn't in the target's layout,
    // so every id below must exist there; the description only feeds that error message.
    view = finder.findRequiredView(source, R.id.remain_amount_title, "field 'tvPurchaseRatesTitle'");
    target.tvPurchaseRatesTitle = finder.castView(view, R.id.remain_amount_title, "field 'tvPurchaseRatesTitle'");
    view = finder.findRequiredView(source, R.id.remain_amount, "field 'tvPurchaseRates'");
    target.tvPurchaseRates = finder.castView(view, R.id.remain_amount, "field 'tvPurchaseRates'");
    view = finder.findRequiredView(source, R.id.unit, "field 'tvPurchaseRatesTips'");
    target.tvPurchaseRatesTips = finder.castView(view, R.id.unit, "field 'tvPurchaseRatesTips'");
    view = finder.findRequiredView(source, R.id.join_money_title, "field 'tvPurchaseAmountTitle'");
    target.tvPurchaseAmountTitle = finder.castView(view, R.id.join_money_title, "field 'tvPurchaseAmountTitle'");
    view = finder.findRequiredView(source, R.id.join_money, "field 'edtPurchaseAmount' and method 'onPurchaseAmountChanged'");
    target.edtPurchaseAmount = finder.castView(view, R.id.join_money, "field 'edtPurchaseAmount'");
    ((TextView) view).addTextChangedListener(new PurchaseAmountWatcher(this, target));
    view = finder.findRequiredView(source, R.id.big_unit, "field 'tvPurchaseAmountUnit'");
    target.tvPurchaseAmountUnit = finder.castView(view, R.id.big_unit, "field 'tvPurchaseAmountUnit'");
    view = finder.findRequiredView(source, R.id.tv_into_date_tips, "field 'tvExpectedConfirmDate'");
    target.tvExpectedConfirmDate = finder.castView(view, R.id.tv_into_date_tips, "field 'tvExpectedConfirmDate'");
    view = finder.findRequiredView(source, R.id.action, "field 'btnAction' and method 'confirmPurchase'");
    target.btnAction = finder.castView(view, R.id.action, "field 'btnAction'");
    view.setOnClickListener(new PurchaseConfirmListener(this, target));
    view = finder.findRequiredView(source, R.id.contracts1, "field 'tvServiceContract'");
    target.tvServiceContract = finder.castView(view, R.id.contracts1, "field 'tvServiceContract'");
    view = finder.findRequiredView(source, R.id.fund_bind_card_tips, "field 'paymentMethod'");
    target.paymentMethod = finder.castView(view, R.id.fund_bind_card_tips, "field 'paymentMethod'");
    view = finder.findRequiredView(source, R.id.contract_accept_indicator1, "field 'tbServiceContract' and method 'onContractChecked'");
    target.tbServiceContract = finder.castView(view, R.id.contract_accept_indicator1, "field 'tbServiceContract'");
    ((CompoundButton) view).setOnCheckedChangeListener(new ContractCheckListener(this, target));
  }

  /**
   * Clears exactly the eleven fields that bind assigned, in the same order, so a field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvPurchaseRatesTitle = null;
    target.tvPurchaseRates = null;
    target.tvPurchaseRatesTips = null;
    target.tvPurchaseAmountTitle = null;
    target.edtPurchaseAmount = null;
    target.tvPurchaseAmountUnit = null;
    target.tvExpectedConfirmDate = null;
    target.btnAction = null;
    target.tvServiceContract = null;
    target.paymentMethod = null;
    target.tbServiceContract = null;
  }
}
