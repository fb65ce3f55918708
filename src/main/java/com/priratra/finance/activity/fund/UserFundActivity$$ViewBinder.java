/*
 * Binds UserFundActivity's views and click handlers by resource id. bind fills the two view fields
 * and attaches three click listeners that call back into the activity. unbind clears the fields.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class UserFundActivity$$ViewBinder<T extends UserFundActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails on a missing id and uses the quoted description in its message;
		// castView then casts the view to FrameLayout.
		view = (View) finder.findRequiredView(source, R.id.inner_title_bar, "field 'titleBarFrameLayout'");
		target.titleBarFrameLayout = finder.castView(view, R.id.inner_title_bar, "field 'titleBarFrameLayout'");
		view = (View) finder.findRequiredView(source, R.id.fund_list_entry_container, "field 'fundListEntry'");
		target.fundListEntry = view;
		view = (View) finder.findRequiredView(source, R.id.back, "method 'onBack'");
		view.setOnClickListener(new UserFundBackClickListener(this, target));
		view = (View) finder.findRequiredView(source, R.id.bank_card_entry, "method 'gotoFundCardActivity'");
		view.setOnClickListener(new UserFundCardClickListener(this, target));
		view = (View) finder.findRequiredView(source, R.id.fund_list_entry, "method 'gotoFundListActivity'");
		view.setOnClickListener(new UserFundListClickListener(this, target));
	}

	/**
	 * Only the two fields are nulled here; the click listeners stay attached to their views.
	 */
	@Override
	public void unbind(final T target) {
		target.titleBarFrameLayout = null;
		target.fundListEntry = null;
	}

}
