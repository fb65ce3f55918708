/*
 * Shows a loaded bitmap in an ImageView as a rounded rectangle with an optional margin. display
 * hands the view a new drawable of inner class a, built from the bitmap, the corner radius and the
 * margin. That drawable paints through a BitmapShader. Each bounds change maps the bitmap, inset
 * by the margin, onto the bounds, inset by the same margin, and draw fills that inset rectangle
 * with rounded corners.
 */
package com.nostra13.universalimageloader.core.b;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 可设置绘制大小和间距的圆角显示器
 */
public class b implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    // 圆角半径
    protected final int a;
    // 边距
    protected final int b;

    public b(int cornerRadiusPixels) {
        // A margin of 0 maps the whole bitmap onto the whole bounds.
        this(cornerRadiusPixels, 0);
    }

    public b(int cornerRadiusPixels, int marginPixels) {
        this.a = cornerRadiusPixels;
        this.b = marginPixels;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any ImageAware other than ImageViewAware is rejected with an exception, and no drawable
        // is set.
        if (!(imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new a(bitmap, a, b));
    }

    public static class a extends Drawable {

        // 圆角半径
        protected final float a;
        // 边距
        protected final int b;

        // 位图区域
        protected final RectF d;
        protected final BitmapShader e;
        protected final Paint f;
        /**
         * 绘制圆角（包括一定的空白处）
         */
        protected final RectF c = new RectF();

        public a(Bitmap bitmap, int cornerRadius, int margin) {
            this.a = cornerRadius;
            this.b = margin;

            e = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
            // Example: a 100x80 bitmap with margin 10 gives (10,10,90,70). Bitmap pixels outside
            // this rectangle are not painted, since the matrix maps only this rectangle onto c.
            d = new RectF (margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);//图片
            f = new Paint();
            f.setAntiAlias(true);//抗锯齿
            f.setShader(e);//设置shader
        }

        @Override
        public void draw(Canvas canvas) {
            // c is empty until the first onBoundsChange, so nothing is painted before bounds are
            // set.
            canvas.drawRoundRect(c, a, a, f);//绘制带圆角的图片
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Measured from the origin using only width and height; bounds of 200x160 with margin
            // 10 give (10,10,190,150).
            c.set(b, b, bounds.width() - b, bounds.height() - b);//bounds图像边框

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own. Mapping (10,10,90,70) onto (10,10,190,150) scales
            // x by 2.25 and y by about 2.33, so the aspect ratio can change.
            shaderMatrix.setRectToRect(d, c, Matrix.ScaleToFit.FILL);
            e.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            f.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            f.setColorFilter(cf);
        }
    }
}
