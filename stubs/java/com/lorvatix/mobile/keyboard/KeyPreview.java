// Stands in for the secure-keyboard SDK's key preview bubble: shows the pressed key's label in a popup of
// the given size.
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.widget.TextView;

public class KeyPreview extends TextView {

    public int popupWidth;
    public int popupHeight;

    public KeyPreview(Context context) {
        super(context);
    }

    public void setKeyLabel(String label) {
        setText(label);
    }
}
