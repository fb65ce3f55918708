/*
 * Wires the account-success screen's two buttons: findRequiredView looks up btnToCharge and
 * btnToNoviceArea in the source, and each gets a debounced listener that calls target.onClick.
 * unbind releases nothing.
 */
package com.priratra.finance.minsheng;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class MinShengOpenAccountSuccessActivity$$ViewBinder<T extends MinShengOpenAccountSuccessActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.btnToCharge,
				"method 'onClick'");
		((View) view).setOnClickListener(new ChargeButtonClickListener(this,
				target));
		view = (View) finder.findRequiredView(source, R.id.btnToNoviceArea,
				"method 'onClick'");
		((View) view).setOnClickListener(new NoviceAreaButtonClickListener(
				this, target));
	}

	@Override
	public void unbind(T target) {
	}
}
