/*
 * Runnable that clears the MoreFragment's checkingUpdate flag, on whichever thread runs it.
 */
package com.priratra.finance.activity.main;

class FlagResetTask implements Runnable {
    final MoreFragment fragment;

    FlagResetTask(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkingUpdate = false;
    }
}
