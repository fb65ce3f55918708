/*
 * DynamicLayout that reports at most maxLines lines, fixed at 1. It marks a one-character ellipsis
 * at the end of the last reported line when the text runs past it. getLineCount and both ellipsis
 * methods use the same threshold on the parent's count, so truncation and the ellipsis always
 * appear together.
 */
package com.priratra.finance.ui;

import android.text.DynamicLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class LimitedLineLayout extends DynamicLayout {

    private int maxLines = 1;

    public LimitedLineLayout(CharSequence base,
                             TextPaint paint, int width, Alignment align, float spacingmult,
                             float spacingadd, boolean includepad) {
        super(base, paint, width, align, spacingmult, spacingadd, includepad);

    }

    public LimitedLineLayout(CharSequence base, CharSequence display,
                             TextPaint paint, int width, Alignment align, float spacingmult,
                             float spacingadd, boolean includepad) {
        super(base, display, paint, width, align, spacingmult, spacingadd, includepad);

    }

    public LimitedLineLayout(CharSequence base, CharSequence display,
                             TextPaint paint, int width, Alignment align, float spacingmult,
                             float spacingadd, boolean includepad,
                             TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        super(base, display, paint, width, align, spacingmult, spacingadd, includepad, ellipsize, ellipsizedWidth);
    }


    @Override
    public int getEllipsisCount(int line) {
        if (line == maxLines - 1 && super.getLineCount() - 2 > line) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getEllipsisStart(int line) {
        if (line == maxLines - 1 && super.getLineCount() - 2 > line) {
            // The ellipsis replaces the line's last character. For example, a line spanning
            // offsets 0 to 12 gives a start of 11.
            return getLineEnd(line) - getLineStart(line) - 1;
        }
        return 0;
    }

    @Override
    public int getLineCount() {
        // The reported count is one less than the parent's, capped at maxLines. A parent count of
        // 2 reports 1 line with no ellipsis, and a parent count of 4 reports 1 line with an
        // ellipsis.
        if (super.getLineCount() - 1 > maxLines) {
            return maxLines;
        } else {
            return super.getLineCount() - 1;
        }
    }

}
