/*
 * Runnable whose only effect is setting MoreFragment.checkingUpdate back to false, on whatever
 * thread runs it.
 */
package com.priratra.finance.activity.main;

class MoreFragmentResetRunnable implements Runnable {
	final MoreFragment fragment;

	MoreFragmentResetRunnable(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.checkingUpdate = false;
	}
}
