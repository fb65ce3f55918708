/*
 * Default CountDownHelper formatter, which returns the countdown text unchanged.
 */
package com.priratra.finance.activity;

final class IdentityTextFormatter implements CountDownHelper.TextFormatter {

    public String format(String text) {
        return text;
    }
}
