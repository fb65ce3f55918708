package com.priratra.finance.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a wrap_content list inside a scroll view; the support library's
 * auto-measure already sizes the list to all its rows.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
