/*
 * Plots a price series as a single line. The caller sets the decimal mode and left padding, passes
 * labels, values and the axis range to initView, then calls refreshChart. onDraw maps each value
 * linearly between min and max onto the plot height and draws horizontal grid lines with formatted
 * values. It then draws the line path and the first and last labels along the bottom.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.priratra.finance.utils.DataConverter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Line chart: grid lines from min to max every step, the points evenly spaced from left to right.
 * The plot sits where the callers place their latest-value marker: true (two decimals) gives a plot
 * 144 dp high 12 dp above the bottom, false (four decimals) 168 dp high 8 dp above the bottom.
 */
public class KLineChartView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean twoDecimals;
    /**
     * In dp; converted with DataConverter.dp2px each time the chart is drawn.
     */
    private int leftPadding = 45;
    private List<String> labels;
    private List<Double> data;
    private double max;
    private double min;
    private double step;

    public KLineChartView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DataConverter.dp2px(1.5f));
        linePaint.setColor(0xFFFF7F24);
        gridPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(DataConverter.dp2px(10));
    }

    public void setTwoOrFour(boolean twoDecimals) {
        this.twoDecimals = twoDecimals;
    }

    /** Room for the axis labels, in dp. */
    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void initView(List<String> labels, List<Double> data, double max, double min, double step) {
        this.labels = labels;
        this.data = data;
        this.max = max;
        this.min = min;
        this.step = step;
    }

    public void refreshChart() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before initView or for an empty range, which also keeps the division by
        // max - min below safe.
        if (data == null || max <= min) {
            return;
        }
        float left = DataConverter.dp2px(leftPadding);
        float bottom = getHeight() - DataConverter.dp2px(twoDecimals ? 12 : 8);
        float height = DataConverter.dp2px(twoDecimals ? 144 : 168);
        float width = getWidth() - left;
        DecimalFormat format = new DecimalFormat(twoDecimals ? "0.00" : "0.0000");
        // The half-step slack keeps the top grid line when adding the step repeatedly drifts past
        // max. For example, min 1.00, max 1.20 and step 0.05 give five lines: 1.00, 1.05, 1.10,
        // 1.15 and 1.20.
        for (double value = min; value <= max + step / 2; value += step) {
            // min maps to the plot's bottom edge and max to bottom minus height.
            float y = bottom - (float) ((value - min) / (max - min)) * height;
            canvas.drawLine(left, y, getWidth(), y, gridPaint);
            // The value text starts at the view's left edge with its baseline on the grid line,
            // inside the room kept by leftPadding.
            canvas.drawText(format.format(value), 0, y, textPaint);
        }
        path.reset();
        for (int i = 0; i < data.size(); i++) {
            // A single point is centred. Otherwise points are spread evenly, so four points over
            // 300 px sit at 0, 100, 200 and 300 from the left edge.
            float x = left + (data.size() == 1 ? width / 2 : width * i / (data.size() - 1));
            float y = bottom - (float) ((data.get(i) - min) / (max - min)) * height;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        // Only the first and last labels are shown: the first at the plot's left edge, the last
        // right-aligned to the view, both 2 px above the plot bottom.
        if (!labels.isEmpty()) {
            canvas.drawText(labels.get(0), left, bottom - 2, textPaint);
            String last = labels.get(labels.size() - 1);
            canvas.drawText(last, getWidth() - textPaint.measureText(last), bottom - 2, textPaint);
        }
    }
}
