/*
 * Keyboard that remembers certain keys while its layout is parsed, so their labels, icons and
 * widths can be changed later. createKeyFromXml builds every key as an OffsetKey and keeps the
 * enter, space, mode-change and code -101 keys, plus untouched copies of the last two.
 * applyEnterKeyAction, setEnterIcon and setExpandedLayout then edit those keys in place.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.priratra.finance.R;

public class SearchKeyboard extends Keyboard {
    public SearchKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public SearchKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }
 
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new OffsetKey(res, parent, x, y, parser);
        // Codes 10 and 32 are the newline and space characters; if several keys share one of these
        // codes, the last one parsed is kept.
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == 32) {
            spaceKey = key;
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            modeKey = key;
            // A second key parsed from the same XML keeps the original width, position and icons
            // for setExpandedLayout to restore.
            modeKeyBackup = new OffsetKey(res, parent, x, y, parser);
        } else if (key.codes[0] == -101) {
            extraKey = key;
            extraKeyBackup = new OffsetKey(res, parent, x, y, parser);
        }
        return key;
    }
 
    void applyEnterKeyAction(Resources res, int imeOptions) {
        if (enterKey == null) {
            return;
        }
        // IME_FLAG_NO_ENTER_ACTION is part of the mask, so with that flag set no case matches; for
        // example, IME_ACTION_GO plus the flag falls to default and shows the return icon.
        switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = res.getText(R.string.label_send_key);
                break;
            default:
                enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                enterKey.label = null;
                break;
        }
    }
 
    void setEnterIcon(Drawable icon) {
        if (spaceKey != null) {
            spaceKey.icon = icon;
        }
    }
 
    /**
     * Needs both the mode-change and -101 keys in the layout. With hide false the mode key widens
     * by the extra key's width, for example 60 + 40 = 100, and the extra key drops to width 0 with
     * no icon. With hide true both are restored from the copies.
     */
    void setExpandedLayout(boolean hide) {
        if (hide) {
            modeKey.width = modeKeyBackup.width;
            modeKey.x = modeKeyBackup.x;
            extraKey.width = extraKeyBackup.width;
            extraKey.icon = extraKeyBackup.icon;
            extraKey.iconPreview = extraKeyBackup.iconPreview;
        } else {
            modeKey.width = modeKeyBackup.width + extraKeyBackup.width;
            extraKey.width = 0;
            extraKey.icon = null;
            extraKey.iconPreview = null;
        }
    }
 
    static class OffsetKey extends Keyboard.Key {
        public OffsetKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }
 
        @Override
        public boolean isInside(int x, int y) {
            // For KEYCODE_CANCEL keys the touch y is moved 10 up before the test, so the key
            // answers touches up to 10 below its bottom edge and ignores the top 10 of its own
            // area.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
    }
 
    /**
     * Each stays null until createKeyFromXml meets the matching code.
     */
    private Key enterKey;
    private Key spaceKey;
    private Key modeKey;
    private Key extraKey;
    private Key modeKeyBackup;
    private Key extraKeyBackup;
}
