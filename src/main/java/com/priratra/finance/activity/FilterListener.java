/*
 * Callback through which a screen reports a change of the chosen filter, named by a string type.
 */
package com.priratra.finance.activity;

public interface FilterListener {

    public void onFilterChanged(String filterType);
}
