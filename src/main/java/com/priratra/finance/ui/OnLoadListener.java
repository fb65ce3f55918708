/*
 * Single-method callback that receives the AdapterView for which a load is requested.
 */
package com.priratra.finance.ui;

import android.widget.AdapterView;

public interface OnLoadListener {
    public abstract void onLoad(AdapterView<?> view);
}
