/*
 * Fills the twelve TextView fields of a BaseFundSetter from one fund list row, looking each up by
 * id inside the given source view. BaseFundSetter.bindView calls ButterKnife.bind with the row
 * view on every bind, so these fields point at the row currently being drawn. unbind nulls the
 * same twelve fields.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundFragment$FundListFragment$FundListAdapter$FundSetter$BaseFundSetter$$ViewBinder<T extends FundFragment.FundListFragment.FundListAdapter.FundSetter.BaseFundSetter> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a row layout lacking any of these ids stops the bind with an error
   * naming the field from the quoted string. castView checks that the view is a TextView before it
   * is assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // source is the row view passed to ButterKnife.bind, so ids resolve inside that one row rather
    // than the whole list.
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
    view = finder.findRequiredView(source, R.id.min_invest_money, "field 'minInvestMoneyTv'");
    target.minInvestMoneyTv = (TextView) finder.castView(view, R.id.min_invest_money, "field 'minInvestMoneyTv'");
    view = finder.findRequiredView(source, R.id.purchase_fee_rate, "field 'purchaseFeeRateTv'");
    target.purchaseFeeRateTv = (TextView) finder.castView(view, R.id.purchase_fee_rate, "field 'purchaseFeeRateTv'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discountTv'");
    target.discountTv = (TextView) finder.castView(view, R.id.discount, "field 'discountTv'");
    view = finder.findRequiredView(source, R.id.risk_rank, "field 'riskRankTv'");
    target.riskRankTv = (TextView) finder.castView(view, R.id.risk_rank, "field 'riskRankTv'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'endDateTv'");
    target.endDateTv = (TextView) finder.castView(view, R.id.end_date, "field 'endDateTv'");
  }

  /**
   * Clears every field set in bind. The views themselves are not touched, so their text and
   * visibility stay as last set.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.remarkTv = null;
    target.value1Tv = null;
    target.title1Tv = null;
    target.value2Tv = null;
    target.title2Tv = null;
    target.purchaseActionTv = null;
    target.minInvestMoneyTv = null;
    target.purchaseFeeRateTv = null;
    target.discountTv = null;
    target.riskRankTv = null;
    target.endDateTv = null;
  }
}
