/*
 * Draws a credit-score gauge: a grey track arc, seven colored scale labels, a ring of 41 colored
 * ticks, a rotated pointer bitmap, and the score number with its unit. The constructor builds the
 * paints, the pointer bitmap and the label list once. onSizeChanged computes the center and radius
 * that every drawing step in onDraw reads. All positions use one angle scheme, clockwise from
 * three o'clock, in which score 0 sits at 170 degrees and score 100 at 370. setNewValue stores a
 * score and schedules a redraw; setScore starts a one-second animator whose listener is given this
 * view and the target score.
 */
package com.priratra.finance.activity.myaccount;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.priratra.finance.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreGaugeView extends View {

    private static final String TAG = "test";

    /**
     * Center and radius in px, set by updateGeometry on every size change and 0 until
     * onSizeChanged first runs; radius is half the shorter side, so the gauge fits a non-square
     * view.
     */
    private int centerX;
    private int centerY;
    private int radius;
    private Paint arcPaint;
    private ValueAnimator animator;
    private Paint bitmapPaint;
    /**
     * Reused on every frame; setTranslate in onDraw replaces its previous contents before
     * postRotate is applied.
     */
    private final Matrix pointerMatrix = new Matrix();
    private Bitmap pointerBitmap;
    private List<ScoreLevel> levels = new ArrayList<>();
    private TextPaint labelPaint;
    private Paint tickPaint;
    /**
     * Reused by onDraw so that no rectangle is allocated per frame.
     */
    private RectF arcBounds = new RectF();
    private int score = 0; // 信用评分
    private TextPaint scorePaint;
    private TextPaint unitPaint;

    /**
     * One scale label; threshold is its position as a fraction (0 to 1) of the 200-degree scale,
     * and color is its text color.
     */
    private static final class ScoreLevel {
        CharSequence text;
        float threshold;
        int color;
    }

    public ScoreGaugeView(Context context) {
        this(context, null);
    }

    public ScoreGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        // 画笔绘使用的是单位是px，因此需要做一下转换
        // 底层弧线
        this.arcPaint = new Paint();
        this.arcPaint.setColor(0xfff1efef);
        this.arcPaint.setAntiAlias(true);
        // The 9 dp stroke width must match the 9 dp insets onDraw uses for the arc bounds, the
        // label radius and the tick radius.
        this.arcPaint.setStrokeWidth(this.dpToPx(9));
        this.arcPaint.setStyle(Paint.Style.STROKE);

        // 刻度级别场景的文字
        this.labelPaint = new TextPaint();
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setTextSize(this.dpToPx(10));

        // 信用评分
        this.scorePaint = new TextPaint();
        this.scorePaint.setAntiAlias(true);
        this.scorePaint.setTextAlign(Paint.Align.CENTER);
        this.scorePaint.setTextSize(this.dpToPx(50));

        // 单位分
        this.unitPaint = new TextPaint();
        this.unitPaint.setAntiAlias(true);
        this.unitPaint.setTextSize(this.dpToPx(12));

        // 刻度
        this.tickPaint = new Paint();
        this.tickPaint.setAntiAlias(true);
        this.tickPaint.setColor(Color.BLUE);
        this.tickPaint.setStrokeWidth(this.dpToPx(2));

        // Bitmap
        this.pointerBitmap = this.loadBitmap(R.drawable.score_pointer);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setFilterBitmap(true);

        // Labels
        if (this.levels.size() == 0) {
            ScoreLevel level = new ScoreLevel();
            level.text = "0";
            level.threshold = 0f;
            level.color = 0xff828282;
            this.levels.add(level);

            level = new ScoreLevel();
            level.text = "低";
            level.threshold = 0.3f;
            level.color = 0xffff1400;
            this.levels.add(level);

            level = new ScoreLevel();
            level.text = "60";
            level.threshold = 0.6f;
            level.color = 0xff828282;
            this.levels.add(level);

            level = new ScoreLevel();
            level.text = "中";
            level.threshold = 0.7f;
            level.color = 0xffffea00;
            this.levels.add(level);

            level = new ScoreLevel();
            level.text = "80";
            level.threshold = 0.8f;
            level.color = 0xff828282;
            this.levels.add(level);

            level = new ScoreLevel();
            level.text = "高";
            level.threshold = 0.9f;
            level.color = 0xff10af6e;
            this.levels.add(level);

            level = new ScoreLevel();
            level.text = "100";
            level.threshold = 1f;
            level.color = 0xff828282;
            this.levels.add(level);
        }
    }

    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(this.getContext().getResources(), resId);
    }

    /**
     * Print a log message, this is used for debug when custom view
     */
    private void logDebug(String message) {
        Log.d(ScoreGaugeView.TAG, message);
    }

    /**
     * Convert dp to px
     */
    private int dpToPx(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 2.75 gives
        // 24.75 + 0.5 = 25.25, which becomes 25.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Get the rotate degree of the pointer
     */
    private float getPointerRotateDegree() {
        // Maps score 0..100 onto the gauge angle 170..370, then subtracts 270 because the bitmap
        // is placed pointing straight up; score 50 gives 270 - 270 = 0 (no turn), 0 gives -100 and
        // 100 gives +100.
        int degree = 170 + this.getScore() * 200 / 100;
        return degree - 270;
    }

    /**
     * Color for the given score, by range: 0-30, 30-60, 60-70, 70-80, >80
     *
     * @return the color
     */
    private int colorForScore(float score) {
        // A negative score matches no branch and keeps this starting color; each band includes its
        // upper edge, so 30 gets the first color and 30.5 the second.
        int color = 0xffff1400;
        if (score >= 0 && score <= 30) {
            color = 0xffff1400;
        } else if (score > 30 && score <= 60) {
            color = 0xffff7200;
        } else if (score > 60 && score <= 70) {
            color = 0xffffea00;
        } else if (score > 70 && score <= 80) {
            color = 0xff4fbd0d;
        } else if (score > 80) {
            color = 0xff10af6e;
        }
        return color;
    }

    /**
     * Calculate the cosine value of the degree
     */
    private double cosDegrees(float degree) {
        // Multiplying by 2π/360 converts degrees to radians.
        return Math.cos(2 * Math.PI * degree / 360d);
    }

    /**
     * Calculate the sine value of the degree
     */
    private static double sinDegrees(float degree) {
        return Math.sin(2 * Math.PI * degree / 360d);
    }

    /**
     * Update the geometry of the circle
     */
    private void updateGeometry() {
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
        this.logDebug("x=" + this.centerX + ", y=" + this.centerY);
        this.radius = Math.min(this.getWidth(), this.getHeight()) / 2;
    }

    /**
     * Get the coordinate of the point on bigger circle
     *
     * @param degree the position of the point
     * @param radius the border of the circle
     * @return the coordinate of the point
     */
    private Point pointOnArc(float degree, float radius) {
        Point point = new Point();
        // Each branch uses the angle's offset from the start of its quadrant and yields the same
        // point as x = cx + r·cos(d), y = cy + r·sin(d); screen y grows downward, so angles under
        // 180 land below the center. The else branch handles angles under 170 and at or above 360,
        // so 370 gives offset 10, just below the right end.
        if (degree >= 170 && degree < 180) {
            // 左下
            point.x = (int) (this.centerX - radius * cosDegrees(180f - degree));
            point.y = (int) (this.centerY + radius * sinDegrees(180f - degree));
        } else if (degree >= 180 && degree < 270) {
            // 左上
            point.x = (int) (this.centerX - radius * cosDegrees(degree - 180f));
            point.y = (int) (this.centerY - radius * sinDegrees(degree - 180f));
        } else if (degree >= 270 && degree < 360) {
            // 右上
            point.x = (int) (this.centerX + radius * sinDegrees(degree - 270f));
            point.y = (int) (this.centerY - radius * cosDegrees(degree - 270f));
        } else {
            // 右下
            point.x = (int) (this.centerX + radius * cosDegrees(degree - 360f));
            point.y = (int) (this.centerY + radius * sinDegrees(degree - 360f));
        }
        return point;
    }

    /**
     * Get the coordinate of the point on smaller circle
     *
     * @param point         the point on bigger circle
     * @param biggerRadius  the bigger circle border
     * @param smallerRadius the smaller circle border
     * @return the coordinate of the point on smaller circle
     */
    private Point interpolatePoint(Point point, float biggerRadius, float smallerRadius) {
        Point newPoint = new Point();
        // Moves the point toward the center by smallerRadius/biggerRadius of its distance, so the
        // result lies smallerRadius nearer the center: bigger 100 px and smaller 40 px turn
        // (cx+100, cy) into (cx+60, cy).
        newPoint.x = (int) (point.x + (this.centerX - point.x) * (smallerRadius / biggerRadius));
        newPoint.y = (int) (point.y + (this.centerY - point.y) * (smallerRadius / biggerRadius));
        return newPoint;
    }

    private int getScore() {
        return this.score;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // arc
        float width = this.radius - this.dpToPx(9) / 2;
        this.arcBounds.set(this.centerX - width, this.centerY - width, this.centerX + width, this.centerY + width);
        // Sweeping 220 from 160 ends at 380, so the track runs 10 degrees past each end of the
        // 170..370 scale.
        canvas.drawArc(this.arcBounds, 160, 220, false, this.arcPaint);

        // 刻度场景文字
        float labelRadius = this.radius - this.dpToPx(9) - this.dpToPx(10) - this.dpToPx(4) / 2;
        for (int i = 0; i < this.levels.size(); i++) {
            ScoreLevel level = this.levels.get(i);
            // threshold 0.6 gives 170 + 120 = 290; rotating by 290 - 270 = 20 swings text drawn at
            // top-center to that angle, and restore undoes the turn before the next label.
            float degree = 170 + 200 * level.threshold;
            canvas.save();
            // Rotate the canvas so the label is drawn at its angle on the arc.
            canvas.rotate(degree - 270, this.centerX, this.centerY);
            this.labelPaint.setColor(level.color);
            canvas.drawText(level.text.toString(), this.centerX, this.centerY - labelRadius, this.labelPaint);
            canvas.restore();
        }

        // 画刻度
        float tickEndRadius = this.radius - this.dpToPx(9) - this.dpToPx(14);
        // Steps of 5 from 0 to 200 inclusive give 41 ticks; halving the degree maps it to a 0..100
        // score, so degree 130 becomes 65 and takes the 60..70 color.
        for (float degree = 0f; degree <= 200f; degree += 5f) {
            Point tickStartPoint = this.pointOnArc(170 + degree, tickEndRadius);
            Point tickStopPoint = this.interpolatePoint(tickStartPoint, tickEndRadius, this.dpToPx(20));
            this.tickPaint.setColor(this.colorForScore(degree / 2));
            canvas.drawLine(tickStartPoint.x, tickStartPoint.y, tickStopPoint.x, tickStopPoint.y, this.tickPaint);
        }

        // 绘制指针
        this.pointerMatrix.setTranslate(this.centerX - this.pointerBitmap.getWidth() / 2,
                this.centerY - tickEndRadius - this.pointerBitmap.getHeight());
        this.pointerMatrix.postRotate(this.getPointerRotateDegree(), this.centerX, this.centerY);
        canvas.drawBitmap(this.pointerBitmap, this.pointerMatrix, this.bitmapPaint);

        // 整型
        this.scorePaint.setColor(this.colorForScore(this.score));
        // x is shifted left by half of 12 dp, the unit text size, and the baseline lies half the
        // 50 dp text size below center.
        canvas.drawText(String.valueOf(this.score), this.centerX - this.dpToPx(12) / 2, this.centerY + this
                .dpToPx(50) / 2, this.scorePaint);

        // 分
        canvas.drawText("分", (centerX - this.dpToPx(12) / 2) + Layout.getDesiredWidth(String.valueOf(100), this.scorePaint) / 2, this.centerY + this.dpToPx(50) / 2, this.unitPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateGeometry();
    }

    void setNewValue(int score) {
        this.score = score;
        // postInvalidate may be called off the UI thread; the redraw picks up the new pointer
        // angle, number and number color.
        this.postInvalidate();
    }

    public void setScore(int score) {
        // animate change
        this.animator = ValueAnimator.ofFloat(0f, 1f);
        this.animator.addUpdateListener(new ScoreGaugeAnimatorListener(this, score));
        this.animator.setDuration(1000);
        this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animator.start();
    }
}
