/*
 * Passes a debounced click straight to FundManagerActivity.onClick along with the clicked view, so
 * the activity decides what to do from which view fired.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundManagerClickListener extends DebouncingOnClickListener {
    final FundManagerActivity$$ViewBinder binder;

    final FundManagerActivity activity;

    FundManagerClickListener(FundManagerActivity$$ViewBinder binder,
        FundManagerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.onClick(view);
    }
}
