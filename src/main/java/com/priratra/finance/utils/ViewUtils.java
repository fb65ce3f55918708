/*
 * Screen-height and text-fitting helpers for views, based on the application context's window
 * metrics.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;

public class ViewUtils {

    public static int getAppHeight() {
        BaseApplication context = BaseApplication.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Subtracts the title bar dimension and a fixed 85 px from the screen height in pixels.
        int appHeight = metrics.heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
                - 85;
        return appHeight;
    }

    public static void setMaxTextSize(TextView view, String text, float originalTextSize, float maxWidth) {
        view.setText(text);
        float textSize = originalTextSize;
        // Shrinks the size by 1 sp per step until the measured width is below maxWidth, stopping
        // at 12. Starting at 16, text that fits at 14 ends at 14, and text that never fits stays
        // at 12.
        while (textSize >= 12.0F) {
            view.setTextSize(textSize);
            float width = view.getPaint().measureText(text);
            if (width < maxWidth) {
                break;
            }
            textSize--;
        }
        view.setMaxWidth((int) maxWidth);
    }
}
