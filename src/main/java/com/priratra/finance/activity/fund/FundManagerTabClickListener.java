/*
 * Routes a debounced click to FundManagerActivity.onClick with the clicked view, the same target
 * FundManagerClickListener uses, so the activity tells tabs apart by view.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundManagerTabClickListener extends DebouncingOnClickListener {
    final FundManagerActivity$$ViewBinder binder;

    final FundManagerActivity activity;

    FundManagerTabClickListener(FundManagerActivity$$ViewBinder binder,
        FundManagerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.onClick(view);
    }
}
