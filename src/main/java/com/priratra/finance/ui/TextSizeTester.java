/*
 * Tests whether an AutoResizeTextView's text fits a given box at a trial text size. It returns -1
 * when the text fits and 1 when it is too big, so a caller can search the sizes for the largest
 * one that fits. As a side effect it sets the view's textPaint to the trial size, and it reuses
 * one RectF across calls.
 */
package com.priratra.finance.ui;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

class TextSizeTester implements AutoResizeTextView.SizeTester {

    final RectF textBounds;
    final AutoResizeTextView textView;

    TextSizeTester(AutoResizeTextView textView) {
        this.textView = textView;
        this.textBounds = new RectF();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int onTestSize(int suggestedSize, RectF availableSpace) {
        textView.textPaint.setTextSize(suggestedSize);
        String text = textView.getText().toString();
        // A maxLines of 1 measures a single unwrapped line; any other value wraps the text at
        // contentWidth.
        boolean singleline = textView.getMaxLines() == 1;
        if (singleline) {
            textBounds.bottom = textView.textPaint.getFontSpacing();
            textBounds.right = textView.textPaint.measureText(text);
        } else {
            StaticLayout layout = new StaticLayout(text, textView.textPaint, textView.contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, textView.spacingMult, textView.spacingAdd,
                    true);
            // Return early if we have more lines
            if (textView.getMaxLines() != -1
                    && layout.getLineCount() > textView.getMaxLines()) {
                // A maxLines of -1 means no limit. For example, with maxLines 2, text that wraps
                // to 3 lines counts as too big whatever its height.
                return 1;
            }
            textBounds.bottom = layout.getHeight();
            // The width is that of the widest wrapped line, truncated to int.
            int maxWidth = -1;
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxWidth < layout.getLineWidth(i)) {
                    maxWidth = (int) layout.getLineWidth(i);
                }
            }
            textBounds.right = maxWidth;
        }

        // Placing the box at 0,0 makes contains compare the measured size against availableSpace
        // measured from the origin.
        textBounds.offsetTo(0, 0);
        if (availableSpace.contains(textBounds)) {
            // May be too small, don't worry we will find the best match
            return -1;
        }
        // else, too big
        return 1;
    }
}
