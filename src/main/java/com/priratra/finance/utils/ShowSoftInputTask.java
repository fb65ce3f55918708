/*
 * Runnable that gives focus to a view and, if the view takes it, asks the input method service to
 * show the soft keyboard. It touches the view, so it must run on the main thread.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.priratra.finance.BaseApplication;

final class ShowSoftInputTask implements Runnable {

    final View view;

    ShowSoftInputTask(View editText) {
        this.view = editText;
    }

    @Override
    public void run() {
        Context context = BaseApplication.getContext();
        // The keyboard is requested only when the view accepts focus; otherwise nothing happens.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
