/*
 * Text watchers for EditText input. DecimalTextWatcher limits a decimal amount to two places and
 * to values below a limit, and normalises leading zeros and a leading point.
 */
package com.priratra.finance.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class TextWatchers {
    /**
      * 设置EditText内容变化的监听事件
      * 
     */
    public static class DecimalTextWatcher implements TextWatcher {
        /**
         * Despite its name, this value is an exclusive upper limit: input at or above it loses its
         * last character.
         */
        private double minValue;

        public DecimalTextWatcher(double minValue) {
            this.minValue = minValue;
        }

        /**
         * Counts digits after the first '.'; "1.234" gives 5-1-1=3, which is more than 2. A point
         * at index 0 returns false.
         */
        public static boolean hasMoreTwoNumBehindPoint(String str) {
            int i = str.indexOf('.');
            return i >= 1 && str.length() - 1 - i > 2;

        }

        public static boolean hasZeroAtFirst(String str) {
            // "05" matches and "0.5" does not, so a single zero before the point is kept.
            return str.length() >= 2 && str.charAt(0) == '0' && str.charAt(1) != '.';
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Android calls afterTextChanged again after each edit made here, so each step below
            // repeats until the text is stable.
            if (TextUtils.isEmpty(s.toString()) || s.toString().equals(".")) {
                s.clear();
            } else if (Double.valueOf(s.toString()) >= minValue || hasMoreTwoNumBehindPoint(s.toString())) {
                s.delete(s.length() - 1, s.length());
            } else {
                // ".123" skips the decimals check (point at index 0) and becomes "0.123". The next
                // pass trims that to "0.12".
                if (s.toString().startsWith(".")) {
                    s.insert(0, "0");
                }
                // Strips leading zeros one at a time: "007" becomes "07", then "7".
                while (hasZeroAtFirst(s.toString())) {
                    s.delete(0, 1);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

}
