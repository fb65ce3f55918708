package com.priratra.finance.utils;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedList;

/**
 * Shows dialogs one at a time: a dialog that comes while another is showing waits until that one's
 * window is gone. The dialogs' own dismiss listeners are left alone.
 */
public class DialogQueue implements View.OnAttachStateChangeListener {
	private final LinkedList<Dialog> pending = new LinkedList<Dialog>();
	private Dialog current;

	public void showDialog(Dialog dialog) {
		if (current != null && current.isShowing()) {
			pending.add(dialog);
		} else {
			show(dialog);
		}
	}

	private void show(Dialog dialog) {
		current = dialog;
		dialog.getWindow().getDecorView().addOnAttachStateChangeListener(this);
		dialog.show();
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		v.removeOnAttachStateChangeListener(this);
		current = null;
		if (!pending.isEmpty()) {
			show(pending.poll());
		}
	}
}
