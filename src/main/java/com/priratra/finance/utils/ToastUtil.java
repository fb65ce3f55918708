/*
 * Builds toasts with the application context and keeps one static Toast that later calls update in
 * place; this class never calls show(), so callers show the returned toast themselves.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
    private static Toast toast;

    public static Toast makeText(Context context, int resId, int duration)
    {
        // The string is read from the caller's resources before the application context is passed
        // on.
        return makeText(context.getApplicationContext(), context.getResources().getString(resId), duration);
    }

    // a single toast is reused so that new messages replace the one being shown
    public static Toast makeText(Context context, CharSequence text, int duration)
    {
        if (toast == null)
        {
            // Only the first call's context is used; later calls pass a context that is ignored,
            // because the cached toast is updated in place.
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        }
        else
        {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }
}
