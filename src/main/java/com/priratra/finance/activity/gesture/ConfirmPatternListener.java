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
        // A manual clear cancels any pending delayed clear, so it cannot wipe the next pattern
        // drawn.
        activity.lockPatternView.removeCallbacks(activity.clearRunnable);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // patternMatch throws IllegalStateException when no pattern is stored, so this listener
        // only works once a pattern exists.
        if (activity.lockPatternStore.patternMatch(pattern)) {
            activity.attemptCount = 0;
            activity.notifyEscape(ConfirmLockPatternActivity.EscapeReason.PATTERN_MATCHED);
        } else {
            // The count resets to 0 on a match. Reaching 5 misses switches to the too-many-times
            // state instead of the retry message.
            activity.attemptCount++;
            if (activity.attemptCount >= 5) {
                activity.handleUnlockState(ConfirmLockPatternActivity.UnlockState.LockTryTooManyTimes);
            } else {
                activity.handleUnlockState(ConfirmLockPatternActivity.UnlockState.NeedToUnlockWrong);
                activity.clearPending();
            }
        }
    }

    @Override
    public void onPatternStart() {
        // Starting a new pattern also cancels a pending delayed clear.
        activity.lockPatternView.removeCallbacks(activity.clearRunnable);
    }
}
