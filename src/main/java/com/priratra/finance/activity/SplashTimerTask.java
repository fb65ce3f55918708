/*
 * Timer task that leaves the splash screen by starting MainTabActivity through IntentNavigator.
 */
package com.priratra.finance.activity;

import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.ui.IntentNavigator;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The LockPatternStorage is built only for what its constructor does, and the instance is
        // then dropped.
        new LockPatternStorage(this.activity);
        // run executes on the Timer's background thread, not on the main thread.
        IntentNavigator.startActivityClearPreviousAddToHistory(this.activity, MainTabActivity.class);
    }
}
