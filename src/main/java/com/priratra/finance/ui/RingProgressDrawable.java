/*
 * Draws a circular progress indicator. RingBuilder fills in the widths and colours, and
 * setProgress updates the arc and asks for a redraw. draw recomputes the circle from the current
 * bounds on every call and reuses one Paint and one RectF for all three passes.
 */
package com.priratra.finance.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring of ringWidth over the largest centred circle of the bounds: centre fill, outline ring,
 * and a progress arc from 12 o'clock clockwise. Built with RingBuilder.
 */
public class RingProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Unset builder values stay 0, which means no stroke width and fully transparent colours.
     */
    private int ringWidth;
    private int outlineColor;
    private int ringColor;
    private int centerColor;
    /** 0 to 1 */
    private float progress;

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Subtracting the ring width keeps the stroke, which is centred on the circle, inside the
        // bounds. For example, a 100×80 bounds with a 10 px ring gives radius 35, so the stroke
        // reaches 40 from the centre, half of 80.
        float radius = (Math.min(b.width(), b.height()) - ringWidth) / 2f;
        oval.set(b.exactCenterX() - radius, b.exactCenterY() - radius, b.exactCenterX() + radius, b.exactCenterY() + radius);
        // The order matters: the fill goes first, then the full outline, then the progress arc
        // over the same stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(outlineColor);
        canvas.drawOval(oval, paint);
        paint.setColor(ringColor);
        // The arc starts at -90°, which is 12 o'clock; progress 0.25 sweeps 90°.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Every setter writes straight into one drawable, and create returns that same instance each
     * time, so setter calls made after create still change it.
     */
    public static class RingBuilder {
        private final RingProgressDrawable drawable = new RingProgressDrawable();

        public RingBuilder setRingWidth(int ringWidth) {
            drawable.ringWidth = ringWidth;
            return this;
        }

        public RingBuilder setOutlineColor(int color) {
            drawable.outlineColor = color;
            return this;
        }

        public RingBuilder setRingColor(int color) {
            drawable.ringColor = color;
            return this;
        }

        public RingBuilder setCenterColor(int color) {
            drawable.centerColor = color;
            return this;
        }

        public RingProgressDrawable create() {
            return drawable;
        }
    }
}
