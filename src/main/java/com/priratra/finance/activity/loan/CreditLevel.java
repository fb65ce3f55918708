/*
 * Turns a borrower credit level code into the drawable id of the matching level badge.
 */
package com.priratra.finance.activity.loan;

import com.priratra.finance.R;

public class CreditLevel {

    /**
     * Matches HR, E, D, C, B, A or AA exactly and case-sensitively. A null or any other value,
     * such as "a" or "AAA", gets the HR badge, the same result as "HR".
     */
    public static int getCreditLevelIconResId(String creditLevel) {
        int level = R.drawable.loan_level_hr;
        if ("HR".equals(creditLevel)) {
            level = R.drawable.loan_level_hr;
        } else if ("E".equals(creditLevel)) {
            level = R.drawable.loan_level_e;
        } else if ("D".equals(creditLevel)) {
            level = R.drawable.loan_level_d;
        } else if ("C".equals(creditLevel)) {
            level = R.drawable.loan_level_c;
        } else if ("B".equals(creditLevel)) {
            level = R.drawable.loan_level_b;
        } else if ("A".equals(creditLevel)) {
            level = R.drawable.loan_level_a;
        } else if ("AA".equals(creditLevel)) {
            level = R.drawable.loan_level_aa;
        }
        return level;
    }

}
