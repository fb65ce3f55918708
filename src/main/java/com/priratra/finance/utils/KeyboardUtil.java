/*
 * Posts keyboard requests to a shared main-looper handler with a 300 ms delay. It toggles or hides
 * the soft keyboard through the input method service and reports whether a connected network is
 * active.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.priratra.finance.BaseApplication;

public class KeyboardUtil {

    /**
     * Bound to the main looper, so the posted tasks run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens the soft keyboard shortly after the screen is shown.
     */
    public static void showInputPanel() {
        handler.postDelayed(new ShowInputPanelTask(), 300);
    }

    public static void showInputPanel(View view) {
        handler.postDelayed(new ShowSoftInputTask(view), 300);
    }

    /**
     * Shows the keyboard (view may be null), or hides it from view's window.
     */
    public static void setInputPanelShow(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // This toggles rather than forces. Calling it while the keyboard is open can close it,
            // and view is not used here.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else if (view != null) {
            // Hiding needs the window token of the view; with a null view nothing is done.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return info != null && info.isConnected();
    }
}
