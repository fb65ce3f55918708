/*
 * Wires each view field of UserLoanDetailActivity to its view in the layout, and clears those
 * fields again. bind does one lookup per field, in field order: it finds the view by id in source
 * and then casts it to the field's type. unbind sets the same 23 fields to null.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, so the layout must already be set
 * by then.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

/**
 * Generic over T, so a subclass of UserLoanDetailActivity with the same fields binds the same way.
 */
public class UserLoanDetailActivity$$ViewBinder<T extends UserLoanDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in; for ButterKnife.bind(activity) that is the
   * activity itself. findRequiredView fails with an error naming the description text (the third
   * argument) when an id is absent, so every id below must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, such as TextView for nameTv
    // and ImageView for loanStatusTv. A view of any other type makes it fail with the same
    // description text.
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.status, "field 'loanStatusTv'");
    target.loanStatusTv = finder.castView(view, R.id.status, "field 'loanStatusTv'");
    view = finder.findRequiredView(source, R.id.transfer_infos, "field 'transferInfosView'");
    // transferInfosView and repayListInfo are declared as plain View, so they are assigned
    // directly without castView.
    target.transferInfosView = view;
    // The fields from loanPriceView through recoveryAmountView are all UserDetailItemView, so the
    // layout must use that view class for each of these ids.
    view = finder.findRequiredView(source, R.id.loan_price, "field 'loanPriceView'");
    target.loanPriceView = finder.castView(view, R.id.loan_price, "field 'loanPriceView'");
    view = finder.findRequiredView(source, R.id.transfer_price, "field 'transferPriceView'");
    target.transferPriceView = finder.castView(view, R.id.transfer_price, "field 'transferPriceView'");
    view = finder.findRequiredView(source, R.id.transfer_ratio, "field 'transferRatioView'");
    target.transferRatioView = finder.castView(view, R.id.transfer_ratio, "field 'transferRatioView'");
    view = finder.findRequiredView(source, R.id.transfer_amount, "field 'transferAmountView'");
    target.transferAmountView = finder.castView(view, R.id.transfer_amount, "field 'transferAmountView'");
    view = finder.findRequiredView(source, R.id.transfer_fee, "field 'transferFeeView'");
    target.transferFeeView = finder.castView(view, R.id.transfer_fee, "field 'transferFeeView'");
    view = finder.findRequiredView(source, R.id.expect_profit, "field 'expectProfitView'");
    target.expectProfitView = finder.castView(view, R.id.expect_profit, "field 'expectProfitView'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rateView'");
    target.rateView = finder.castView(view, R.id.rate, "field 'rateView'");
    view = finder.findRequiredView(source, R.id.months, "field 'monthsView'");
    target.monthsView = finder.castView(view, R.id.months, "field 'monthsView'");
    view = finder.findRequiredView(source, R.id.repayment_method, "field 'repaymentMethodView'");
    target.repaymentMethodView = finder.castView(view, R.id.repayment_method, "field 'repaymentMethodView'");
    view = finder.findRequiredView(source, R.id.pay_day, "field 'payDayView'");
    target.payDayView = finder.castView(view, R.id.pay_day, "field 'payDayView'");
    view = finder.findRequiredView(source, R.id.money_invest, "field 'moneyInvestView'");
    target.moneyInvestView = finder.castView(view, R.id.money_invest, "field 'moneyInvestView'");
    view = finder.findRequiredView(source, R.id.monthly_repayment, "field 'monthlyRepayView'");
    target.monthlyRepayView = finder.castView(view, R.id.monthly_repayment, "field 'monthlyRepayView'");
    view = finder.findRequiredView(source, R.id.money_already_paid, "field 'repaidAmountView'");
    target.repaidAmountView = finder.castView(view, R.id.money_already_paid, "field 'repaidAmountView'");
    view = finder.findRequiredView(source, R.id.money_wait_for_pay, "field 'recoveryAmountView'");
    target.recoveryAmountView = finder.castView(view, R.id.money_wait_for_pay, "field 'recoveryAmountView'");
    // loanProgress needs a ProgressBar at loan_progress, and repayListWrapper needs an
    // ExpandableViewWrapper at repay_list.
    view = finder.findRequiredView(source, R.id.loan_progress, "field 'loanProgress'");
    target.loanProgress = finder.castView(view, R.id.loan_progress, "field 'loanProgress'");
    view = finder.findRequiredView(source, R.id.progress_info, "field 'progressInfoTv'");
    target.progressInfoTv = finder.castView(view, R.id.progress_info, "field 'progressInfoTv'");
    view = finder.findRequiredView(source, R.id.repay_list, "field 'repayListWrapper'");
    target.repayListWrapper = finder.castView(view, R.id.repay_list, "field 'repayListWrapper'");
    view = finder.findRequiredView(source, R.id.repay_list_info, "field 'repayListInfo'");
    target.repayListInfo = view;
    view = finder.findRequiredView(source, R.id.contract, "field 'contractView'");
    target.contractView = finder.castView(view, R.id.contract, "field 'contractView'");
    // loanActionBtn must be a Button, because the activity later sets its visibility, text and
    // click listener according to the loan type.
    view = finder.findRequiredView(source, R.id.loan_action, "field 'loanActionBtn'");
    target.loanActionBtn = finder.castView(view, R.id.loan_action, "field 'loanActionBtn'");
  }

  /**
   * Drops every reference that bind set, so the target no longer holds its views; any code that
   * reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.loanStatusTv = null;
    target.transferInfosView = null;
    target.loanPriceView = null;
    target.transferPriceView = null;
    target.transferRatioView = null;
    target.transferAmountView = null;
    target.transferFeeView = null;
    target.expectProfitView = null;
    target.rateView = null;
    target.monthsView = null;
    target.repaymentMethodView = null;
    target.payDayView = null;
    target.moneyInvestView = null;
    target.monthlyRepayView = null;
    target.repaidAmountView = null;
    target.recoveryAmountView = null;
    target.loanProgress = null;
    target.progressInfoTv = null;
    target.repayListWrapper = null;
    target.repayListInfo = null;
    target.contractView = null;
    target.loanActionBtn = null;
  }
}
