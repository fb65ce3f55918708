/*
 * Runnable posted by KQChargeManager that sends a fresh status query for the reference number
 * stored in the earlier task's ext.
 */
package com.priratra.finance.activity.charge;

import com.priratra.finance.http.NetworkTask;

class KQStatusRetryTask implements Runnable {
    final KQChargeManager manager;
    final NetworkTask task;

    KQStatusRetryTask(KQChargeManager mgr, NetworkTask t) {
        manager = mgr;
        task = t;
    }

    @Override
    public void run() {
        manager.queryStatus((String) task.ext);
    }
}
