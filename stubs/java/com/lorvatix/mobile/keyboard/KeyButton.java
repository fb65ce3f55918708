// Stands in for the secure-keyboard SDK's key view (com.lorvatix.mobile.keyboard.KeyButton): a button
// carrying its key label.
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.widget.Button;

public class KeyButton extends Button {

    public String label;

    public KeyButton(Context context) {
        super(context);
    }
}
