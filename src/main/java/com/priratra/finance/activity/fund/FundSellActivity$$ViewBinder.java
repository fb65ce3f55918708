/*
 * Connects a FundSellActivity's view fields to the views in its content, and clears them again.
 * bind looks up each id with findRequiredView, casts the view to the field's type with castView
 * and stores it on the target. The quoted string names the field or method and is used in the
 * lookup's error message. Two views also get listeners: the join_money field gets a
 * SellShareWatcher and the action button gets a SellSubmitListener, and both listeners receive
 * this binder and the target.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class FundSellActivity$$ViewBinder<T extends com.priratra.finance.activity.fund.FundSellActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvSellRatesTitle = finder.castView((View)finder.findRequiredView(source, R.id.remain_amount_title, "field 'tvSellRatesTitle'"), R.id.remain_amount_title, "field 'tvSellRatesTitle'");
    target.tvSellRates = finder.castView((View)finder.findRequiredView(source, R.id.remain_amount, "field 'tvSellRates'"), R.id.remain_amount, "field 'tvSellRates'");
    target.tvSellRatesTips = finder.castView((View)finder.findRequiredView(source, R.id.unit, "field 'tvSellRatesTips'"), R.id.unit, "field 'tvSellRatesTips'");
    target.tvSellAmountTitle = finder.castView((View)finder.findRequiredView(source, R.id.join_money_title, "field 'tvSellAmountTitle'"), R.id.join_money_title, "field 'tvSellAmountTitle'");
    View view;
    // join_money is looked up once, and that single view serves both the edtSellShare field and
    // the text watcher added below.
    view = (View)finder.findRequiredView(source, R.id.join_money, "field 'edtSellShare', method 'updateNextButton', and method 'onSellShareChanged'");
    target.edtSellShare = finder.castView(view, R.id.join_money, "field 'edtSellShare'");
    ((TextView)view).addTextChangedListener(new SellShareWatcher(this, target, finder));
    target.tvSellShareUnit = finder.castView((View)finder.findRequiredView(source, R.id.big_unit, "field 'tvSellShareUnit'"), R.id.big_unit, "field 'tvSellShareUnit'");
    target.tvRemainShare = finder.castView((View)finder.findRequiredView(source, R.id.rematin_amount, "field 'tvRemainShare'"), R.id.rematin_amount, "field 'tvRemainShare'");
    target.tvBottomTips = finder.castView((View)finder.findRequiredView(source, R.id.bottom_tips, "field 'tvBottomTips'"), R.id.bottom_tips, "field 'tvBottomTips'");
    target.bank = finder.castView((View)finder.findRequiredView(source, R.id.fund_bank_tips, "field 'bank'"), R.id.fund_bank_tips, "field 'bank'");
    // The redeem_card view is cast to whatever type the redeemCard field declares.
    target.redeemCard = finder.castView((View)finder.findRequiredView(source, R.id.redeem_card, "field 'redeemCard'"), R.id.redeem_card, "field 'redeemCard'");
    // The view local is reused for the action button, which gets both a field and the click
    // listener.
    view = (View)finder.findRequiredView(source, R.id.action, "field 'btnAction' and method 'submit'");
    target.btnAction = finder.castView(view, R.id.action, "field 'btnAction'");
    view.setOnClickListener(new SellSubmitListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null. The watcher and click listener added in bind stay on their
    // views.
    target.tvSellRatesTitle = null;
    target.tvSellRates = null;
    target.tvSellRatesTips = null;
    target.tvSellAmountTitle = null;
    target.edtSellShare = null;
    target.tvSellShareUnit = null;
    target.tvRemainShare = null;
    target.tvBottomTips = null;
    target.bank = null;
    target.redeemCard = null;
    target.btnAction = null;
  }
}
