/*
 * Draws a vertical line through the view's center with circleCount filled circles spaced evenly
 * along it. Count, radius, line width and colors come from styled attributes in the constructor.
 * onSizeChanged stores the bounds that draw uses to work out the spacing. The two setters change
 * count or radius and call invalidate so the next draw uses them.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.priratra.finance.ResourceIds;

public class TimeLineView extends View {

    private RectF bounds;

    private int circleCount = 0;
    private int circleColor;
    private float circleRadius;
    private float lineWidth;
    private int lineColor;
    /**
     * Pixels per dp, used to turn the 4 dp default sizes into pixels.
     */
    private float density;


    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.TimeLineView);

        // Only attributes set in XML are visited, so absent ones leave their fields at 0. The case
        // numbers are positions in ResourceIds.Styleable.TimeLineView, so the order of that array
        // decides what each case reads.
        for (int i = 0 ; i < attributes.getIndexCount() ; ++ i) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case 0:
                    circleCount = attributes.getInt(attr, 0);
                    break;
                case 1:
                    circleRadius = attributes.getDimension(attr, 4 * density);
                    break;
                case 2:
                    lineWidth = attributes.getDimension(attr, 4 * density);
                    break;
                case 3:
                    circleColor = attributes.getColor(attr, android.R.color.white);
                    break;
                case 4:
                    lineColor = attributes.getColor(attr, android.R.color.white);
                    break;
            }
        }
        // The TypedArray goes back to the framework here and must not be read afterwards.
        attributes.recycle();

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // circleDistance is the gap between neighbouring circles, with half a gap above the first
        // and below the last. For example, a height of 100 with 2 circles of radius 10 gives (100
        // - 40) / 2 = 30, and centers at 25 and 75.
        float circleDistance = (bounds.bottom - circleCount * circleRadius * 2) / circleCount;
        float circleX = bounds.centerX();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor);

        Paint paint2 = new Paint();
        paint2.setColor(lineColor);
        paint2.setStrokeWidth(lineWidth);
        // The line runs from the top of the first circle to the bottom of the last (15 to 85 in
        // that example). It is drawn before the circles, so they cover it.
        canvas.drawLine(circleX, circleDistance / 2, circleX, bounds.bottom - circleDistance / 2, paint2);

        float centerY = circleRadius + (circleDistance / 2);
        canvas.drawCircle(circleX,centerY , circleRadius, paint);

        for (int i = 0 ; i < circleCount - 1 ; ++i) {
            // Each next center moves down one diameter plus one gap.
            centerY += circleRadius * 2 + circleDistance;
            canvas.drawCircle(circleX, centerY, circleRadius, paint);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds start at the origin in view coordinates; draw uses only bottom and centerX.
        bounds = new RectF(0, 0, w, h);

    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // invalidate redraws with the new count; no new layout is requested because measuring does
        // not depend on it.
        invalidate();
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

}
