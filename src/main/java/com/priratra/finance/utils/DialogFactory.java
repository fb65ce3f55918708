package com.priratra.finance.utils;

import android.content.Context;

import com.priratra.finance.ui.dialog.CommonDialog;

public class DialogFactory {

    /**
     * The server's message with one button that closes the dialog.
     */
    public static CommonDialog createWrongTradingPasswordDialog(Context context, String message) {
        CommonDialog dialog = new CommonDialog(context, 300);
        dialog.setMessage(message);
        dialog.setNegativeButton("我知道了", null);
        return dialog;
    }
}
