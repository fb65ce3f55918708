package com.priratra.finance.utils;

import com.priratra.finance.activity.TextSpanUtils;

public final class NumberParser
{
    public static double toDouble(String str)
    {
        // Input that isEmptyOrNull accepts becomes 0.0. Other non-numeric text throws
        // NumberFormatException.
        return TextSpanUtils.isEmptyOrNull(str) ? 0.0D : Double.valueOf(str).doubleValue();
    }

    public static final String zeroIfNull(String str)
    {
        return TextSpanUtils.isEmptyOrNull(str) ? "0" : str;
    }
}
