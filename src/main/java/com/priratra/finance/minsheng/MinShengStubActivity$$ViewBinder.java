/*
 * Wires the stub screen's success, fail and cancel views to debounced listeners that call
 * onSuccess, onFail and onReturn. Those set result codes 1, 2 and 3, which
 * MinShengAgentActivity.onActivityResult reads as success, failure and cancel. unbind releases
 * nothing.
 */
package com.priratra.finance.minsheng;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class MinShengStubActivity$$ViewBinder<T extends MinShengStubActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder
				.findRequiredView(source, R.id.success, "method 'onSuccess'");
		((View) view).setOnClickListener(new SuccessButtonClickListener(this,
				target));
		view = (View) finder.findRequiredView(source, R.id.fail,
				"method 'onFail'");
		((View) view).setOnClickListener(new FailButtonClickListener(this,
				target));
		view = (View) finder.findRequiredView(source, R.id.cancel,
				"method 'onReturn'");
		((View) view)
				.setOnClickListener(new ReturnButtonClickListener(this, target));
	}

	@Override
	public void unbind(T target) {
	}
}
