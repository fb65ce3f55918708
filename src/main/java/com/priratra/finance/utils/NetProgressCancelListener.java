package com.priratra.finance.utils;

import android.content.DialogInterface;

import com.priratra.finance.http.NetworkTask;

/**
 * Cancelling the loading dialog closes it and drops the task that opened it.
 */
class NetProgressCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
    final NetworkTask task;

    NetProgressCancelListener(BaseActivity activity, NetworkTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.forceCloseProgress();
        task.cancel();
    }
}
