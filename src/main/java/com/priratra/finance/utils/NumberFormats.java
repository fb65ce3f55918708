/*
 * Shared DecimalFormat instances for two-decimal and whole-number text, with or without comma
 * grouping; for example, 1234567.456 gives "1,234,567.46", "1234567.46" and "1,234,567".
 */
package com.priratra.finance.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormats {

    /**
     * DecimalFormat is not synchronized, so these shared instances need outside locking when used
     * from several threads.
     */
    public static NumberFormat plainDecimalFormat = new DecimalFormat("#0.00");

    public static NumberFormat groupedDecimalFormat = new DecimalFormat(
            "###,###,###,###,##0.00");

    public static NumberFormat groupedIntFormat = new DecimalFormat("###,###,###,###,##0");

    public static String formatDecimal(double value) {
        return groupedDecimalFormat.format(value);
    }

    public static String formatDecimalNoThousandDivider(double value) {
        return plainDecimalFormat.format(value);
    }

    public static String formatInt(double value) {
        return groupedIntFormat.format(value);
    }

}
