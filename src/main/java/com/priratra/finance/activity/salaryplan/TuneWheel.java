/*
 * Horizontal ruler view for picking an amount in steps of 100, where every 8 dp of horizontal drag
 * moves the value by one step. Touch moves accumulate in dragOffset, and applyDragOffset turns
 * whole steps into value changes. On release, settleToStep rounds the remainder, clamps to the
 * range and notifies the listener before a fling starts. The Scroller then replays the fling
 * through computeScroll, which feeds the same drag path until the fling ends and settles again;
 * onDraw labels every thousand around a centered cursor image.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.priratra.finance.R;

public class TuneWheel extends View {

    public interface ValueChangeListener {
        void onValueChange(int newValue);
    }

    private VelocityTracker velocityTracker;
    private int lastTouchX;
    /**
     * Starts at 1000. minValue and maxValue are the default bounds until init replaces them.
     */
    private int value = 1000;
    private int minValue = 500;
    private int maxValue = 20000;
    private Scroller scroller = new Scroller(getContext());
    private Paint linePaint;
    private TextPaint textPaint;
    private Bitmap cursorBitmap;
    private float density = getContext().getResources().getDisplayMetrics().density;

    /**
     * Pixels dragged that have not yet become whole steps. Positive values mean the finger moved
     * left, which raises the value.
     */
    private int dragOffset;
    private Paint cursorPaint;

    private ValueChangeListener valueListener;

    public TuneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.BLACK);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(getResources().getColor(R.color.middle_grey_v3_0));
        this.cursorBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.salary_plan_cursor);
        this.cursorPaint = new Paint();
    }

    private void applyDragOffset() {
        // One step is 8 dp, and the cast truncates toward zero. With density 2 and dragOffset 35,
        // 35 / 16 gives 2 steps: the value rises by 200 and 3 pixels remain.
        int stepFactor = (int) (dragOffset / (8 * density));
        if (Math.abs(stepFactor) > 0) {
            value += stepFactor * 100;
            dragOffset -= stepFactor * 8 * density;
            // A value that reaches or passes a bound is pinned to it, leftover drag is dropped,
            // and any fling is stopped, so the wheel does not keep pushing past the end.
            if (value <= minValue || value > maxValue) {
                value = value <= minValue ? minValue : maxValue;
                dragOffset = 0;
                scroller.forceFinished(true);
            }
            notifyValueChanged();
        }
        // Redraws even when no whole step was taken, so a partial drag still shifts the labels.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawCursor(canvas);
    }

    private void drawScale(Canvas canvas) {
        canvas.save();
        for (int i = 0; i <= 20000; i += 100) {
            // Each mark sits 8 dp per 100 away from the center and is shifted by the pending drag.
            // With width 400, density 2, value 1000 and no drag, the 2000 label lands at 200 + 160
            // = 360.
            float xPos = getWidth() / 2 - dragOffset - (int)((value - i) * 8 * density / 100);
            if (xPos > 0 && xPos < getWidth()) {
                // Only multiples of 1000 that fall inside the view get a label, centered on the
                // mark and drawn on the bottom edge.
                if (i % 1000 == 0) {
                    String text = String.valueOf(i);
                    float width = Layout.getDesiredWidth(text, textPaint);
                    canvas.drawText(text, xPos - width / 2, getHeight(), textPaint);
                }
            }
        }
        canvas.restore();
    }

    private void startFling(MotionEvent event) {
        // Velocity is in pixels per second, and a fling starts only above the system's minimum
        // fling speed.
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        int minimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        if (Math.abs(xVelocity) > minimumVelocity) {
            // The fling starts at x 0, matching the lastTouchX of 0 that settleToStep leaves, so
            // computeScroll can take deltas from it.
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch stops any running fling and starts a fresh drag from zero offset.
                scroller.forceFinished(true);
                lastTouchX = x;
                dragOffset = 0;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // settleToStep must run before startFling, because it zeroes lastTouchX and the
                // fling's deltas are measured from 0.
                settleToStep();
                startFling(event);
                velocityTracker.recycle();
                // The tracker is recycled and cleared so that the next gesture obtains a new one.
                velocityTracker = null;
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger left gives a positive offset and therefore a higher value.
                dragOffset += lastTouchX - x;
                applyDragOffset();
                break;
            }
        }
        lastTouchX = x;
        return true;
    }

    private void settleToStep() {
        // Unlike the drag path, this rounds: 10 pixels at density 2 is 0.625 of a step and still
        // adds 100.
        int point = Math.round(dragOffset / (8 * density));
        value = point * 100 + value;
        // These bound checks are strict, so a value equal to a bound is kept.
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
        dragOffset = lastTouchX = 0;
        notifyValueChanged();
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                // 停留在正确的步长位置上
                settleToStep();
            } else {
                // Scroller positions grow when the fling moves right, so this lowers the value,
                // matching the drag direction.
                int currX = scroller.getCurrX();
                dragOffset += lastTouchX - currX;
                applyDragOffset();
                lastTouchX = currX;
            }
        }
    }

    private void drawCursor(Canvas canvas) {
        canvas.save();
        int w = getWidth();
        int h = getHeight();
        // The cursor image is centered horizontally and rests on the bottom edge.
        canvas.drawBitmap(cursorBitmap, (w - cursorBitmap.getWidth()) / 2, h - cursorBitmap.getHeight(), cursorPaint);
        canvas.restore();
    }

    public void setValue(int newValue) {
        // The comparison uses the raw newValue, before clamping. Unlike dragging, this path never
        // calls the listener.
        if (this.value != newValue) {
            if (newValue < minValue) {
                this.value = minValue;
            } else if (newValue > maxValue) {
                this.value = maxValue;
            } else {
                this.value = newValue;
            }
            invalidate();
            dragOffset = lastTouchX = 0;
        }
    }

    public void init(int min, int max) {
        // The bounds are stored without clamping the current value or redrawing, and they take
        // effect on the next drag or setValue.
        this.minValue = min;
        this.maxValue = max;
    }

    private void notifyValueChanged() {
        if (this.valueListener != null) {
            valueListener.onValueChange(value);
        }
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.valueListener = listener;
    }

}
