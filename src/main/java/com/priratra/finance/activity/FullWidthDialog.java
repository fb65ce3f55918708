/*
 * Dialog that spans the full screen width at its content height, sits at the bottom right, and
 * closes on a tap outside it.
 */
package com.priratra.finance.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.priratra.finance.R;

public class FullWidthDialog extends Dialog {

    public FullWidthDialog(Context context) {
        super(context, R.style.dialog_side);
    }

    public FullWidthDialog(Context context, int theme) {
        super(context, theme);
    }

    public void show() {
        boolean bool = true;
        setCanceledOnTouchOutside(bool);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. The attributes are applied before
        // super.show(), so the window first appears at this size.
        layoutParams.height = -2;
        layoutParams.width = -1;
        // bottom | right
        layoutParams.gravity = 85;
        getWindow().setAttributes(layoutParams);
        super.show();
    }
}
