/*
 * Rewrites the text after each edit with all spaces removed and one space after every four
 * characters. A flag keeps its own replacement from being handled again.
 */
package com.priratra.finance.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the digits of a card number by four, e.g. "1234 5678 9012".
 */
public class SpacedDigitTextWatcher implements TextWatcher {
    private boolean formatting;

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires afterTextChanged again, and the flag makes that nested call return
        // at once.
        if (formatting) {
            return;
        }
        // "123456789" becomes "1234 5678 9". The (?=.) lookahead leaves no trailing space after
        // "12345678", and any character is grouped, not only digits.
        String spaced = s.toString().replace(" ", "").replaceAll("(.{4})(?=.)", "$1 ");
        if (!spaced.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), spaced);
            formatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
