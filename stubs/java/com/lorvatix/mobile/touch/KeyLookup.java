// Stands in for the secure-keyboard SDK's key callback (com.lorvatix.mobile.touch.KeyLookup) that
// PreviewTouchListener drives.
package com.lorvatix.mobile.touch;

import android.view.View;

public interface KeyLookup {

    View findKeyAt(int x, int y);

    void pressKey(View key);

    void releaseKey(View key);

    void handleKeyInput(View key);

    boolean isPreviewSuppressed();

    int getDisplayHeight();
}
