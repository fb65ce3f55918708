/*
 * Relays check changes on a toggle to FundManagerActivity.onShowMoreResume, together with the new
 * checked state, so the activity can show or hide the longer resume.
 */
package com.priratra.finance.activity.fund;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

class FundManagerShowMoreListener implements CompoundButton.OnCheckedChangeListener {
    final FundManagerActivity$$ViewBinder binder;

    final FundManagerActivity activity;

    final ButterKnife.Finder finder;

    FundManagerShowMoreListener(FundManagerActivity$$ViewBinder binder,
        FundManagerActivity activity,
            ButterKnife.Finder finder) {
        this.binder = binder;
        this.activity = activity;
        this.finder = finder;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The Finder casts the button to ToggleButton. The name and index arguments serve only to
        // describe the failure if that cast does not hold.
        activity.onShowMoreResume(((ToggleButton) this.finder.castParam(button, "onCheckedChanged", 0,
            "onShowMoreResume", 0)), isChecked);
    }
}
