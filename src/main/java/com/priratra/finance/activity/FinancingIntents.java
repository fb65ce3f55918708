/*
 * Builds an Intent back to the main tab screen that carries a financing product and a numeric
 * filter index.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.activity.main.MainTabActivity;

public final class FinancingIntents {

    /**
     * Maps a sort or category key to a tab index, for example "CATEGORYB" gives 2 and
     * "SORTBYCREDITLEVEL" gives 3; unknown keys give -1, and a null key throws
     * NullPointerException in the string switch.
     */
    private static int toFilterIndex(String filter) {
        int findx = 0;
        switch(filter) {
        case "SORTBYAMOUNT":
            findx = 2;
            break;
        case "SORTBYINTEREST":
            findx = 1;
            break;
        case "SORTBYLEFTPHA":
            findx = 2;
            break;
        case "SORTBYCREDITLEVEL":
            findx = 3;
            break;
        case "SORTBYDEFAULT":
        case "CATEGORYALL":
            findx = 0;
            break;
        case "CATEGORYA":
            findx = 1;
            break;
        case "CATEGORYB":
            findx = 2;
            break;
        case "CATEGORYC":
            findx = 3;
            break;
        default:
            findx = -1;
        }
        return findx;
    }

    public static Intent getFinancingJumpIntent(Context context, String product,
            String filter) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainTabActivity in the task is reused and the
        // activities above it are finished, so no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("finance_product",
                product);
        intent.putExtra("product_filter",
                toFilterIndex(filter));
        return intent;
    }
}
