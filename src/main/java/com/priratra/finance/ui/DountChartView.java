/*
 * Draws a ring chart from a list of items, each giving a percentage and a colour. initView stores
 * the list and requests a redraw. onDraw sums the percentages and sweeps one arc per item, in list
 * order.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.xclcharts.a.l;

import java.util.List;

/**
 * Donut chart: each item takes its share of the ring, clockwise from twelve o'clock.
 */
public class DountChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stays null until initView is called; nothing is drawn until then.
     */
    private List<l> data;

    public DountChartView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void initView(List<l> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        double total = 0;
        for (l item : data) {
            total += item.percentage;
        }
        // A zero or negative total draws nothing, which also avoids dividing by zero below.
        if (total <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The ring is a quarter of the radius wide and sits inside the view.
        paint.setStrokeWidth(radius / 4);
        // The stroke is centred on the oval, so an oval at 7/8 of the radius plus half the
        // radius/4 stroke ends exactly at the radius. A 200×100 view gives radius 50, a 12.5 px
        // stroke and an oval of radius 43.75.
        oval.set(getWidth() / 2f - radius * 7 / 8, getHeight() / 2f - radius * 7 / 8,
                getWidth() / 2f + radius * 7 / 8, getHeight() / 2f + radius * 7 / 8);
        float start = -90;
        for (l item : data) {
            // Shares are relative to the total, not to 100. For example, items at 30 and 10 sweep
            // 270° and 90°.
            float sweep = (float) (item.percentage / total * 360);
            paint.setColor(item.color);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
