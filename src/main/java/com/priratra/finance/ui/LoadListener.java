/*
 * A callback interface with one method, which receives the AdapterView to load for.
 */
package com.priratra.finance.ui;

import android.widget.AdapterView;

public interface LoadListener {
    public void onLoad(AdapterView<?> parent);
}
