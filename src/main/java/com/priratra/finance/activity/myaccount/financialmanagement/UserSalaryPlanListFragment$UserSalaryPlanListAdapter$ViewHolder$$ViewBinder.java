/*
 * Binds the views of the list row holder with ButterKnife. bind looks up each required view by id
 * inside source, casts it to the field's type and assigns it to the matching holder field. The
 * quoted field name is only used to name the field in ButterKnife's error when a view is missing.
 * unbind clears the same thirteen fields that bind sets.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class UserSalaryPlanListFragment$UserSalaryPlanListAdapter$ViewHolder$$ViewBinder<T extends com.priratra.finance.activity.myaccount.financialmanagement.UserSalaryPlanListFragment.UserSalaryPlanListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated row, so the row layout has to
   * contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    // The layout's generic ids title1/value1, title2/value2 and title3/value3 map to the monthly
    // investment, earned income and invest date fields of the holder.
    view = finder.findRequiredView(source, R.id.title1, "field 'titleMonthInvest'");
    target.titleMonthInvest = finder.castView(view, R.id.title1, "field 'titleMonthInvest'");
    view = finder.findRequiredView(source, R.id.value1, "field 'valueMonthInvest'");
    target.valueMonthInvest = finder.castView(view, R.id.value1, "field 'valueMonthInvest'");
    view = finder.findRequiredView(source, R.id.title2, "field 'titleAlreadyIncome'");
    target.titleAlreadyIncome = finder.castView(view, R.id.title2, "field 'titleAlreadyIncome'");
    view = finder.findRequiredView(source, R.id.value2, "field 'valueAlreadyIncome'");
    target.valueAlreadyIncome = finder.castView(view, R.id.value2, "field 'valueAlreadyIncome'");
    view = finder.findRequiredView(source, R.id.title3, "field 'titleInvestDate'");
    target.titleInvestDate = finder.castView(view, R.id.title3, "field 'titleInvestDate'");
    view = finder.findRequiredView(source, R.id.value3, "field 'valueInvestDate'");
    target.valueInvestDate = finder.castView(view, R.id.value3, "field 'valueInvestDate'");
    // extraLayout and divider are declared as plain View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.uplan_action_btn_wrapper, "field 'extraLayout'");
    target.extraLayout = view;
    view = finder.findRequiredView(source, R.id.action_btn, "field 'action'");
    target.action = finder.castView(view, R.id.action_btn, "field 'action'");
    view = finder.findRequiredView(source, R.id.extra_info, "field 'extraInfo'");
    target.extraInfo = finder.castView(view, R.id.extra_info, "field 'extraInfo'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  /**
   * Nulls every bound field so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.status = null;
    target.titleMonthInvest = null;
    target.valueMonthInvest = null;
    target.titleAlreadyIncome = null;
    target.valueAlreadyIncome = null;
    target.titleInvestDate = null;
    target.valueInvestDate = null;
    target.extraLayout = null;
    target.action = null;
    target.extraInfo = null;
    target.description = null;
    target.divider = null;
  }
}
