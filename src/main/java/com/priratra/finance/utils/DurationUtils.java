package com.priratra.finance.utils;

/**
 * Formats a length of time: in the pattern, d, H, m and s stand for days, hours, minutes and
 * seconds (each after the larger units are taken out); other characters are copied.
 */
public class DurationUtils {

    public static String formatDuration(long millis, String pattern) {
        long secs = millis / 1000;
        StringBuilder sb = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'd': sb.append(secs / 86400); break;
                case 'H': sb.append(secs / 3600 % 24); break;
                case 'm': sb.append(secs / 60 % 60); break;
                case 's': sb.append(secs % 60); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
