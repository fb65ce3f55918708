/*
 * Calls the screen's updateNextButton after every change to a watched field; the other two
 * callbacks do nothing.
 */
package com.priratra.finance.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the screen update its next button after each edit.
 */
public class EditTextWatcher implements TextWatcher {
    private final NextButtonUpdater updater;

    public EditTextWatcher(NextButtonUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, after the text has changed, so the updater reads the new content.
        updater.updateNextButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
