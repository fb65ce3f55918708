/*
 * Stacks its children vertically inside a rounded rectangular border whose top edge is broken to
 * leave room for a title near the left corner. The constructor scales fixed sizes from dp to
 * pixels, reads the title and border styling from XML, builds the paints, and widens the padding
 * so children sit inside the border and below the title. onMeasure and onLayout place children
 * using that widened padding. onDraw works the border back out of the same padding and cached
 * sizes, then draws the path and the title.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * A Layout with a border around it and a title on the top left corner
 */
@Deprecated
public class BorderTitleLayout extends ViewGroup {

	/**
	 * These four keep the padding as it was before updatePadding widened it; onDraw uses
	 * topPadding to position the title.
	 */
	float leftPadding;
	float rightPadding;
	float topPadding;
	float bottomPadding;
	/**
	 * Values start in dp and are multiplied by the screen density in the constructor, so after
	 * that they hold pixels.
	 */
	Map<String, Float> dimensions = new HashMap<String, Float>();
	private RectF borderRect;
	/**
	 * use in the arc draw
	 */
	private RectF cornerRect;
	private Path borderPath;
	private float titleLineHeight;

	private LimitedLineLayout titleLayout;

	Paint borderPaint;

	TextPaint titlePaint;

	String title;
	float titleSize;
	int titleColor;

	int borderColor;
	float borderWidth;

	public BorderTitleLayout(Context context) {
		this(context, null);
	}

	public BorderTitleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BorderTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dimensions.put("topLeftBorderWidth", 3f);
		dimensions.put("titleHorizontalMargin", 3f);
		// means the border not layout on the content
		dimensions.put("contentPaddingVertical", 5f);
		dimensions.put("contentPaddingHorizontal", 13f);
		dimensions.put("borderCornerRadius", 3f);

		float density = getResources().getDisplayMetrics().density;

		// With density 2, contentPaddingHorizontal becomes 26 and borderCornerRadius becomes 6.
		for (Map.Entry<String, Float> entry : dimensions.entrySet()) {
			entry.setValue(entry.getValue() * density);
		}

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.BorderTitleLayout);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			// The cases match attribute positions within the BorderTitleLayout styleable array.
			switch (attr) {
			case 0:
				titleColor = a.getColor(attr, android.R.color.white);
				break;
			case 1:
				title = a.getString(attr);
				break;
			case 2:
				titleSize = a.getDimension(attr, 12);
				break;
			case 3:
				borderWidth = a.getDimension(attr, 12);
				break;
			case 4:
				borderColor = a.getColor(attr, android.R.color.white);
				break;
			}
		}
		a.recycle();
		initPaints();
		// A ViewGroup skips onDraw by default; without this line neither the border nor the title
		// would be drawn.
		setWillNotDraw(false);
	}

	private void initPaints() {
		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG
		        | Paint.DITHER_FLAG);
		titlePaint.setColor(titleColor);
		titlePaint.setTextSize(titleSize);
		titlePaint.setTextAlign(Paint.Align.LEFT);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setStyle(Paint.Style.STROKE);

		borderRect = new RectF();
		cornerRect = new RectF();

		// Full height of one title line, used so that half of it lifts the top border to the
		// title's middle.
		titleLineHeight = titlePaint.descent() - titlePaint.ascent();
		updatePadding();
	}

	private void updatePadding() {
		leftPadding = getPaddingLeft();
		rightPadding = getPaddingRight();
		topPadding = getPaddingTop();
		bottomPadding = getPaddingBottom();

		// Example: density 2, no padding and a 4px border give left = (int)(0 + 26 + 4 + 0.5) =
		// 30. Running this again would add the extras to padding that is already widened.
		int left = (int) (getPaddingLeft() + dimensions.get("contentPaddingHorizontal") + borderWidth + .5);
		// The top also adds half the title line height, so the border's top edge passes through
		// the middle of the title.
		int top = (int) (getPaddingTop() + titleLineHeight / 2 + dimensions.get("contentPaddingVertical")
		        + borderWidth + .5);
		int right = (int) (getPaddingRight() + dimensions.get("contentPaddingHorizontal") + borderWidth + .5);
		int bottom = (int) (getPaddingBottom() + dimensions.get("contentPaddingVertical") + borderWidth + .5);
		setPadding(left, top, right, bottom);
	}

	protected LayoutParams createLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Removing the content gap from the widened padding puts the border just inside the
		// original padding plus the stroke width.
		borderRect.top = getPaddingTop() - dimensions.get("contentPaddingVertical");
		borderRect.left = getPaddingLeft() - dimensions.get("contentPaddingHorizontal");
		borderRect.right = getWidth() - (getPaddingRight() - dimensions.get("contentPaddingHorizontal"));
		borderRect.bottom = getHeight() - (getPaddingBottom() - dimensions.get("contentPaddingVertical"));
		// cornerRect is a square two radii wide that is moved to each corner in turn for the arcs.
		cornerRect.top = borderRect.top;
		cornerRect.bottom = borderRect.top + 2 * dimensions.get("borderCornerRadius");
		cornerRect.left = borderRect.left;
		cornerRect.right = borderRect.left + 2 * dimensions.get("borderCornerRadius");

		// The title starts after the corner radius, the short top-left stub and a margin.
		float x = borderRect.left + dimensions.get("borderCornerRadius") + dimensions.get("topLeftBorderWidth")
		        + dimensions.get("titleHorizontalMargin");
		int width = (int) (borderRect.width() - 2 * dimensions.get("borderCornerRadius") - 2 * dimensions
		        .get("titleHorizontalMargin") - dimensions.get("topLeftBorderWidth") + 0.5);
		// Built only on the first draw, so its width comes from the first size the view had.
		if (titleLayout == null) {
			titleLayout = new LimitedLineLayout(title,
			        title, titlePaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false,
			        TextUtils.TruncateAt.END, width);
		}
		if (borderPath == null) {
			borderPath = new Path();
		}
		borderPath.reset();

		// The path begins with a short stub on the top edge, then runs counterclockwise: top-left
		// arc, left side, bottom-left arc, bottom edge, bottom-right arc, right side and top-right
		// arc, each arc sweeping -90 degrees.
		borderPath.moveTo(borderRect.left + dimensions.get("borderCornerRadius")
		        + dimensions.get("titleHorizontalMargin"), borderRect.top);
		borderPath.lineTo(borderRect.left + dimensions.get("borderCornerRadius"), borderRect.top);

		borderPath.arcTo(cornerRect, 270, -90);
		borderPath.lineTo(borderRect.left, borderRect.bottom - dimensions.get("borderCornerRadius"));

		cornerRect.top = borderRect.bottom - 2 * dimensions.get("borderCornerRadius");
		cornerRect.bottom = borderRect.bottom;
		borderPath.arcTo(cornerRect, 180, -90);

		borderPath.lineTo(borderRect.right - dimensions.get("borderCornerRadius"), borderRect.bottom);

		cornerRect.left = borderRect.right - 2 * dimensions.get("borderCornerRadius");
		cornerRect.right = borderRect.right;
		borderPath.arcTo(cornerRect, 90, -90);

		borderPath.lineTo(borderRect.right, borderRect.top + dimensions.get("borderCornerRadius"));

		cornerRect.top = borderRect.top;
		cornerRect.bottom = borderRect.top + 2 * dimensions.get("borderCornerRadius");
		borderPath.arcTo(cornerRect, 0, -90);

		// If the end of the title's first line plus a margin and a radius still lies within the
		// border, the top edge runs back only to just past the title. Otherwise it ends where the
		// top-right arc begins, leaving no top edge.
		if (borderRect.contains(x + titleLayout.getLineWidth(0) + dimensions.get("titleHorizontalMargin")
		        + dimensions.get("borderCornerRadius"), borderRect.top)) {
			borderPath.lineTo(x + titleLayout.getLineWidth(0)
			        + dimensions.get("titleHorizontalMargin"), borderRect.top);
		} else {
			borderPath.lineTo(borderRect.right - dimensions.get("borderCornerRadius"), borderRect.top);
		}

		canvas.drawPath(borderPath, borderPaint);
		// Uses the original top padding, so the title's top sits above the border's top edge.
		canvas.translate(x, topPadding);
		titleLayout.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float paddingLeft = getPaddingLeft();
		float paddingTop = getPaddingTop();
		int childCount = getChildCount();
		if (childCount > 0) {
			// curTop is the running offset below the top padding. Two children 40px tall with 5px
			// top and bottom margins start at paddingTop+5 and paddingTop+55.
			int curTop = 0;
			int measuredHeight;
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// This cast holds because checkLayoutParams turns down any params that are not
				// this class's LayoutParams.
				MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
				// Right and bottom are cut at the inner edge less the margin, so a child too large
				// for the space is shrunk rather than drawn over the border.
				int right = (int) (Math.min(child.getMeasuredWidth() + paddingLeft + params.leftMargin,
				        getWidth() - getPaddingRight() - params.rightMargin) + 0.5);
				int bottom = (int) (Math.min(child.getMeasuredHeight() + curTop + paddingTop + params.topMargin,
				        getHeight() - getPaddingBottom() - params.bottomMargin) + 0.5);
				child.layout((int) (paddingLeft + params.leftMargin + 0.5),
				        (int) (curTop + paddingTop + params.topMargin + 0.5), right, bottom);
				measuredHeight = child.getMeasuredHeight();
				curTop += measuredHeight + params.topMargin + params.bottomMargin;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		int childrenMaxWidth = 0;
		int childrenMaxHeight = 0;
		if (childCount > 0) {
			View child;
			MarginLayoutParams params;
			for (int i = 0; i < childCount; i++) {
				child = getChildAt(i);
				params = (MarginLayoutParams) child.getLayoutParams();
				// No space is marked as used, so each child is measured against the full spec less
				// this view's padding and its own margins.
				this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				// Width takes the widest child; heights add up, as children are stacked vertically.
				childrenMaxWidth = Math.max(childrenMaxWidth,
				        child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
				childrenMaxHeight += child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
			}
			int viewHSpace = getPaddingLeft() + getPaddingRight() + childrenMaxWidth;
			int viewVSpace = getPaddingTop() + getPaddingBottom() + childrenMaxHeight;
			// The totals include padding and are never below the suggested minimum; with no
			// children both stay 0 and padding is not added.
			int minWidth = Math.max(viewHSpace, getSuggestedMinimumWidth());
			int minHeight = Math.max(viewVSpace, getSuggestedMinimumHeight());
			childrenMaxWidth = minWidth;
			childrenMaxHeight = minHeight;
		}
		setMeasuredDimension(resolveSize(childrenMaxWidth, widthMeasureSpec),
		        resolveSize(childrenMaxHeight, heightMeasureSpec));
	}

	/**
	 * Margin-aware params; those built by default fill the parent in both directions.
	 */
	public static class LayoutParams extends MarginLayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams p) {
			super(p);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}
	}
}
