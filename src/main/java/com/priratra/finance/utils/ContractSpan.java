package com.priratra.finance.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.priratra.finance.ui.IntentNavigator;

/**
* {@link #ContractSpan} opens its URL in the app's web page activity instead of the system browser. This
* class is improved from {@code URLSpan} in the android system. Do not show a alert dialog.
*/
public class ContractSpan extends URLSpan {

    private String title = null;

    private Activity activity;

    /**
     * Without an activity, no click event is logged and the title is null.
     */
    public ContractSpan(String url) {
        super(url);
    }

    public ContractSpan(String url, String title, Activity activity) {
        this(url);
        this.activity = activity;
        this.title = title;
    }

    /**
     * Opens the URL in the web page activity with the given title, logging a contract click event
     * when an activity is set.
     * @param widget the view invoke this method
     */
    @Override
    public void onClick(View widget) {
        if (activity != null) {
            AnalyticsEvents.investContractClickEvent(activity);
        }
        // Always opens in the app's web page activity, never in the system browser.
        IntentNavigator.gotoWebActivity(widget.getContext(), title, getURL());

    }

    /**
     * As same as the super method, but hide the underline.
     * @param ds the paint to update
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Do not show the underline
        ds.setUnderlineText(false);
    }
}
