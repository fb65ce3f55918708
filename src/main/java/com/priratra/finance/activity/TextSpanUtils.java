/*
 * Builds styled CharSequences for TextViews by joining a plain prefix and suffix around one styled
 * piece, which can be bold, colored, sized, or both colored and sized. The shorter overloads
 * supply an empty prefix or a default size and pass on to the full forms. Other helpers shorten
 * text to four chars with an ellipsis and treat a literal NULL as empty.
 */
package com.priratra.finance.activity;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.priratra.finance.utils.DataConverter;

public class TextSpanUtils {

    public static CharSequence getBoldText(CharSequence boldText, CharSequence suffix) {
        return getBoldText("", boldText, suffix);
    }

    public static CharSequence getBoldText(CharSequence prefix, CharSequence boldText, CharSequence suffix) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        SpannableString spannable = new SpannableString(boldText);
        // 1 is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the bold covers exactly
        // boldText and does not extend to the suffix appended next.
        spannable.setSpan(new StyleSpan(1), 0, boldText.length(), 33);
        builder.append(spannable);
        builder.append(suffix);
        return builder;
    }

    public static CharSequence getColorText(CharSequence coloredText, CharSequence suffix, int color) {
        return getColorText("", coloredText, suffix, color);
    }

    public static CharSequence getColorText(String prefix, CharSequence coloredText, CharSequence suffix, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        SpannableString spannable = new SpannableString(coloredText);
        spannable.setSpan(new ForegroundColorSpan(color), 0, coloredText.length(), 33);
        builder.append(spannable);
        builder.append(suffix);
        return builder;
    }

    /**
     * Null or empty text gives an empty string, text of up to four chars comes back as it is, and
     * longer text is cut. Example: abcdef gives abcd...
     */
    public static CharSequence getSartFourUnicodeChar(String text) {
        String str;
        if (!TextUtils.isEmpty(text)) {
            int i = text.length();
            str = text;
            if (i > 4) {
                str = text.substring(0, 4) + "...";
            }
        } else {
            str = "";
        }
        return str;
    }

    public static CharSequence getText(double amount, CharSequence unit) {
        // The amount is formatted by DataConverter.getMoneyString before the unit is attached at
        // the default size.
        return getText(DataConverter.getMoneyString(Double.valueOf(amount)), unit);
    }

    public static CharSequence getText(int value, CharSequence unit) {
        return getText(String.valueOf(value), unit);
    }

    public static CharSequence getText(String value, CharSequence unit) {
        // The default unit size is 11 in dip units.
        return getText(value, unit, 11, true);
    }

    public static CharSequence getText(String value, CharSequence unit, int size) {
        // An explicit size is read as pixels, because dip is passed as false.
        return getText(value, unit, size, false);
    }

    public static CharSequence getText(String value, CharSequence unit, int size, boolean dip) {
        CharSequence result = "";
        // A null or empty value gives an empty string and drops the unit. Otherwise the unit gets
        // the size span, in dip when dip is true.
        if (!TextUtils.isEmpty(value)) {
            SpannableString spannable = new SpannableString(unit);
            spannable.setSpan(new AbsoluteSizeSpan(size, dip), 0, unit.length(), 33);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(value);
            builder.append(spannable);
            result = builder;
        }
        return result;
    }

    public static CharSequence getText(String prefix, CharSequence styledText, CharSequence suffix, int color, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        SpannableString spannable = new SpannableString(styledText);
        spannable.setSpan(new ForegroundColorSpan(color), 0, styledText.length(), 33);
        // Both spans cover the same range, so only the styled part gets the color and size, and
        // the prefix and suffix keep the TextView defaults.
        spannable.setSpan(new AbsoluteSizeSpan(size, true), 0, styledText.length(), 33);
        builder.append(spannable);
        builder.append(suffix);
        return builder;
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        // True for null, for empty text, and for text that trims to NULL in any letter case, for
        // example " null ".
        return TextUtils.isEmpty(text) || "NULL".equalsIgnoreCase(text.toString().trim());
    }
}
