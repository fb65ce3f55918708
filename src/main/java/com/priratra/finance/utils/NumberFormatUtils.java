/*
 * Formats doubles with three shared DecimalFormat patterns: two decimals with grouping, two
 * decimals without grouping, and whole numbers with grouping. For 1234.56 they give "1,234.56",
 * "1234.56" and "1,235".
 */
package com.priratra.finance.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {

    private static NumberFormat plainFormat = new DecimalFormat("#0.00");

    private static NumberFormat thousandsFormat = new DecimalFormat("###,###,###,###,##0.00");

    private static NumberFormat integerFormat = new DecimalFormat("###,###,###,###,##0");

    public static String formatDecimal(double value) {
        return thousandsFormat.format(value);
    }

    public static String formatDecimalNoThousandDivider(double value) {
        return plainFormat.format(value);
    }

    public static String formatInt(double value) {
        return integerFormat.format(value);
    }

}
