// Stands in for the secure-keyboard SDK's keyboard panel (com.lorvatix.mobile.keyboard.KeyboardPanel): the
// state its touch listener reads.
package com.lorvatix.mobile.keyboard;

import android.content.Context;

public class KeyboardPanel {

    public KeyPreview previewView;
    public Context context;
    public boolean feedbackEnabled;
}
