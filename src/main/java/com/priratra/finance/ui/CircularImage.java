/*
 * A MaskedImage whose mask is a filled circle, so the image shows as a circle, and whose
 * drawNumber override draws nothing.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // Example: a 120x80 view gives an 80x80 mask holding a circle 80 across. The view must be
        // laid out, since a zero side makes createBitmap throw.
        int width = Math.min(getWidth(), getHeight());
        Bitmap mask = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The new bitmap starts fully transparent, so only the opaque black oval counts as the
        // shape.
        paint.setColor(0xFF000000);

        float radius = Math.min((float) getWidth(), (float) getHeight());

        canvas.drawOval(new RectF(0, 0, radius, radius), paint);
        return mask;
    }

    @Override
    public void drawNumber(Canvas canvas, Bitmap mask) {
    }

}
