package com.priratra.finance.utils;

/**
 * {@link #EqualUtils} supply the methods to compare two object.
 */
public enum EqualUtils {
    /**
     * Has no constants, so the enum cannot be instantiated; it only holds static helpers.
     */
    ;

    /**
     * Compare two object.
     *
     * @param lhs the left one
     * @param rhs the right one
     * @return true if the two object equals each other
     */
    public static boolean equals(Object lhs, Object rhs) {
        // Two nulls are equal; a null never equals a non-null value.
        return null == lhs ? null == rhs : lhs.equals(rhs);
    }

    /**
     * Compare two string rely on the ignoreCase.
     *
     * @param lhs the left one
     * @param rhs the right one
     * @return true if the two string equals ignore the case of the letter
     */
    public static boolean equalsIgnoreCase(String lhs, String rhs) {
        return null == lhs ? null == rhs : lhs.equalsIgnoreCase(rhs);
    }
}
