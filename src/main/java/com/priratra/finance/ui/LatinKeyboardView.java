/*
 * A keyboard view that turns a long press on the cancel key into a separate key code, -100, sent
 * to the action listener. It can also set the enter key's icon from an input method subtype's icon
 * and redraw the keys.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

public class LatinKeyboardView extends KeyboardView {

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		//长按取消键时改为发送-100键码
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			// The listener gets -100 with no key codes, and returning true consumes the long press
			// so the default handling does not run.
			getOnKeyboardActionListener().onKey(-100, null);
			return true;
		} else {
			return super.onLongPress(key);
		}
	}

	//处理空格键
	void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
		// Throws ClassCastException unless the current keyboard is a SearchKeyboard.
		final SearchKeyboard keyboard = (SearchKeyboard) getKeyboard();
		keyboard.setEnterIcon(getResources().getDrawable(subtype.getIconResId()));
		// Every key is redrawn so the new enter icon appears.
		invalidateAllKeys();
	}
}
