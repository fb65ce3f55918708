/*
 * Sets the given MoreFragment's checkingUpdate flag back to false when run.
 */
package com.priratra.finance.activity.main;

class FlagResetRunnable implements Runnable {
    final MoreFragment fragment;

    FlagResetRunnable(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkingUpdate = false;
    }
}
