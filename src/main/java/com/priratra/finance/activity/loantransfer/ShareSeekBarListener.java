package com.priratra.finance.activity.loantransfer;

import android.widget.SeekBar;

class ShareSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TransferLoanActivity activity;
    final SeekBar seekBar;

    ShareSeekBarListener(TransferLoanActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts zero-based progress back to a share count, matching ShareInputWatcher.
        progress += 1;
        // While the input has focus the typed text drives the bar, so the bar must not overwrite
        // it; a progress restored before the detail loads waits for showDetail.
        if (!activity.amountInput.hasFocus() && activity.detail != null) {
            activity.updateSummary(progress);
            TransferLoanActivity.setTextIfChanged(activity.amountInput, String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Taking focus from the input at drag start lets the branch above update the text.
        this.seekBar.setFocusable(true);
        this.seekBar.setFocusableInTouchMode(true);
        this.seekBar.requestFocus();
        this.seekBar.requestFocusFromTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
