/*
 * Callback contract through which code hands a built Dialog to an implementer for display.
 */
package com.priratra.finance.utils;

import android.app.Dialog;

/**
 * 显示Dialog的接口定义
 */
public interface DialogShower {

    void showDialog(Dialog dialog);
}
