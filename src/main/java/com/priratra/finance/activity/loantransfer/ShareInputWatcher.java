/*
 * Keeps the share amount typed on the transfer screen within 1 to nowShare, mirrors it onto the
 * seek bar and refreshes the summary. Only afterTextChanged acts.
 */
package com.priratra.finance.activity.loantransfer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.SeekBar;

class ShareInputWatcher implements TextWatcher {

    final TransferLoanActivity activity;
    final SeekBar seekBar;
    
    ShareInputWatcher(TransferLoanActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Skips empty or non-digit text, and waits until detail has loaded with a positive share
        // count.
        if (!TextUtils.isEmpty(s.toString())
                && TextUtils.isDigitsOnly(s.toString())
                && activity.detail != null
                && activity.detail.nowShare > 0) {
            
            int value = Integer.valueOf(s.toString());
            // For example, with nowShare 50, an input of 80 is clamped to 50 and the field is
            // rewritten to 50. An input of 0 becomes 1.
            if (value > activity.detail.nowShare) {
                value = activity.detail.nowShare;
                TransferLoanActivity.setTextIfChanged(activity.amountInput, String.valueOf(value));
            } else if (value < 1) {
                value = 1;
                TransferLoanActivity.setTextIfChanged(activity.amountInput, String.valueOf(value));
            }
            // The bar is zero-based: share 1 is progress 0, so share 50 is progress 49.
            seekBar.setProgress(value - 1);
            
            activity.updateSummary(value);
        }
    }
}
