/*
 * Launches the entry item's target activity when tapped, passing the item's name under the
 * "TITLE_KEY" extra.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.data.EntryItem;

class FinanceIndexClickListener implements View.OnClickListener {

    final FinanceIndexView indexView;
    final EntryItem item;

    FinanceIndexClickListener(FinanceIndexView indexView, EntryItem item) {
        this.indexView = indexView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Class<?> cls = item.getTargetActivity();
        // Both building and starting the intent use the index view's own context, so the listener
        // holds no activity reference of its own.
        Intent i = new Intent(indexView.getContext(), cls);
        i.putExtra("TITLE_KEY", item.getName());
        indexView.getContext().startActivity(i);

    }
}
