/*
 * Same effect as MoreFragmentResetRunnable: running it sets MoreFragment.checkingUpdate to false.
 */
package com.priratra.finance.activity.main;

class MoreFragmentResetTask implements Runnable {
	final MoreFragment fragment;

	MoreFragmentResetTask(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.checkingUpdate = false;
	}
}
