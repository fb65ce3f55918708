/*
 * Treats the given list of views as a tab bar. The clicked view becomes selected, the others are
 * deselected, and the activity's requestKdata receives the clicked tab's position in the list.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class FundDetailTabClickListener implements View.OnClickListener {
    final FundDetailActivity activity;

    final ArrayList items;

    FundDetailTabClickListener(FundDetailActivity activity, ArrayList list) {
        this.activity = activity;
        items = list;
    }

    public void onClick(View view) {
        // Matches by identity: clicking the third item selects it and calls requestKdata(2). A
        // view not in the list deselects every item and requests nothing.
        for (Iterator<View> iterator = items.iterator(); iterator.hasNext();) {
            View item = iterator.next();
            if (item == view) {
                item.setSelected(true);
                activity.requestKdata(items.indexOf(item));
            } else {
                item.setSelected(false);
            }
        }
    }
}
