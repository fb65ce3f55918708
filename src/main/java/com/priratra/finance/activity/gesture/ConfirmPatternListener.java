/*
 * Checks each finished gesture against the activity's stored pattern and counts failed tries in
 * the activity's attemptCount field. A match resets the count and finishes with a stage taken from
 * the launch_from extra. A miss shows the wrong-pattern state and queues a clear, or shows the
 * too-many-tries state from the fifth miss on. Starting or clearing a gesture cancels the pending
 * clearRunnable so it cannot wipe new input.
 */
package com.priratra.finance.activity.gesture;

import java.util.List;

/**
 * 确认手势、输错记录
 * 
 */
class ConfirmPatternListener implements LockPatternView.PatternListener {

    final ConfirmLockPatternActivity activity;

    ConfirmPatternListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearRunnable);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // patternMatch throws IllegalStateException when no pattern is stored, so a pattern must
        // already be saved.
        if (activity.lockPatternStore.patternMatch(pattern)) {
            activity.attemptCount = 0;
            int launchFrom = activity.getIntent().getIntExtra("launch_from", -1);
            // An extra of 2 gives LAUNCH_FROM_HISTORY; the default -1 or any other value gives
            // APP_LAUNCH.
            ConfirmLockPatternActivity.ExitStage stage = launchFrom == 2
                    ? ConfirmLockPatternActivity.ExitStage.LAUNCH_FROM_HISTORY
                    : ConfirmLockPatternActivity.ExitStage.APP_LAUNCH;
            activity.finishSuccess(stage);
        } else {
            activity.attemptCount++;
            // The count starts at 0, so misses one to four take the else branch, and the fifth
            // takes this one with no clear posted.
            if (activity.attemptCount >= 5) {
                activity.handleUnlockState(ConfirmLockPatternActivity.UnlockState.LockTryTooManyTimes);
            } else {
                activity.handleUnlockState(ConfirmLockPatternActivity.UnlockState.NeedToUnlockWrong);
                activity.postClearPattern();
            }
        }
    }

    @Override
    public void onPatternStart() {
        activity.lockPatternView.removeCallbacks(activity.clearRunnable);
    }
}
