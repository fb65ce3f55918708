package com.priratra.finance.utils;

import android.app.Dialog;

/**
 * A screen that shows dialogs on behalf of others, one at a time.
 */
public interface DialogHost {
	void showDialog(Dialog dialog);
}
