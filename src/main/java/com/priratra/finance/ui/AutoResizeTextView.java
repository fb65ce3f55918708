/*
 * Picks a text size between a minimum (12sp unless set) and a maximum (whatever setTextSize last
 * gave) by binary search, asking a SizeTester whether each candidate fits the area inside the
 * compound padding. Text changes, size changes and line-limit setters all lead to resizeText,
 * which applies the result through super.setTextSize in pixels. Results are cached by text length,
 * and the cache is cleared when the view size, the maximum size or the cache switch changes. Calls
 * that arrive before the constructor finishes are ignored.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeTextView extends TextView {

	/**
	 * fitting text sizes keyed by text length
	 */
	private final SparseIntArray sizeCache = new SparseIntArray();
	/**
	 * Only right and bottom are ever written, so the rectangle always starts at 0,0 and is the
	 * content size in pixels.
	 */
	private final RectF availableRect = new RectF();
	private final SizeTester	sizeTester;
	int contentWidth;
	TextPaint textPaint;
	float spacingMult = 1.0f;
	float 	spacingAdd = 0.0f;
	private int maxLines;
	private boolean sizeCacheEnabled = true;
	private boolean initialized = false;
	/**
	 * Field initializers run after the TextView constructor, so this minimum and the maximum below
	 * are set once the super constructor has returned.
	 */
	private float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
	/**
	 * Captures the size TextView applied from XML or style attributes; from then on it is the
	 * upper bound of the search, not the shown size.
	 */
	private float maxTextSize = getTextSize();

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// maxLines has no initializer, so a value stored by the overridden setters during super()
		// survives; 0 is replaced by -1.
		if (maxLines == 0){
			maxLines = -1;
		}
		sizeTester = new TextSizeTester(this);
		// Marks the view ready; resizeText returns early until this runs, including for calls made
		// from the TextView constructor.
		initialized = true;
	}

	private int findFittingTextSize(int smallestSize, int largestSize,
			SizeTester sizeTester, RectF availableSpace) {
		if (!sizeCacheEnabled) {
			return binarySearchTextSize(smallestSize, largestSize, sizeTester, availableSpace);
		}
		//key is start from 0
		String text = getText().toString();
		// Texts of equal length share one cached size, e.g. "1,234" and "9.999" both use key 5.
		int key = text == null ? 0 : text.length();
		int textSize = sizeCache.get(key);
		// SparseIntArray returns 0 for a missing key, so 0 means not yet computed.
		if (textSize == 0) {
			textSize = binarySearchTextSize(smallestSize, largestSize, sizeTester, availableSpace);
			sizeCache.put(key, textSize);
		}
		return textSize;
	}

	private void requestResize() {
		resizeText();
	}

	private int binarySearchTextSize(int smallSize, int maxSize, SizeTester sizeTester, RectF availableSpace) {
		int low = smallSize;
		// The search range is smallSize..maxSize-1; with 12 and 30 it covers 12..29 and first
		// probes (12+29)>>>1 = 20.
		int high = maxSize - 1;
		int size = low;
		while (low <= high) {
			// The unsigned shift halves the sum without turning negative if it overflows.
			final int mid = (low + high) >>> 1;
			final int midValCmp = sizeTester.onTestSize(mid, availableSpace);
			// A negative result raises the lower bound after recording the old one; a positive
			// result lowers the upper bound and records it. A result of 0 returns the probe at
			// once.
			if (midValCmp < 0) {
				size = low;
				low = mid + 1;
			} else if (midValCmp > 0) {
				high = mid - 1;
				size = high;
			} else {
				return mid;
			}
		}
		return size;
	}

	private void resizeText() {
		if (!initialized){
			return;
		}
		/*
		 * Not so sure when these two values change, but just do them here
		 */
		final int startSize = (int) minTextSize;
		// Both limits are in pixels and exclude compound padding and drawables.
		final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
		contentWidth = 	getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// Before the first measure the width is 0, so nothing is applied until onSizeChanged calls
		// again.
		if (contentWidth <= 0) {
			return;
		}
		availableRect.right = contentWidth;
		availableRect.bottom = heightLimit;
		// Calls super in pixels so the applied size bypasses the overrides below, which would
		// otherwise reset maxTextSize to the fitted size.
		super.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				findFittingTextSize(startSize, (int) maxTextSize, sizeTester, availableRect));
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cached sizes belong to the old dimensions, so they are dropped before any resize.
		sizeCache.clear();
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			requestResize();
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		requestResize();
	}

	public void setEnableSizeCache(boolean enabled) {
		sizeCacheEnabled = enabled;
		sizeCache.clear();
		requestResize();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		spacingMult = mult;
		spacingAdd = add;
	}

	@Override
	public void setLines(int lines) {
		super.setLines(lines);
		maxLines = lines;
		requestResize();
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		requestResize();
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestResize();
	}

	@Override
	public void setSingleLine() {
		super.setSingleLine();
		maxLines = 1;
		requestResize();
	}

	@Override
	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);
		if (singleLine) {
			maxLines = 1;
		} else {
			maxLines = -1;
		}
		requestResize();
	}

	@Override
	public void setTextSize(float size) {
		// The value is stored as it is, without the unit conversion the two-argument overload
		// does.
		maxTextSize = size;
		sizeCache.clear();
		requestResize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		Context c = getContext();
		Resources r;
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		// Converts to pixels, e.g. 16sp at a scaled density of 2 gives 32px as the new maximum.
		maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		sizeCache.clear();
		requestResize();
	}

	@Override
	public void setTypeface(Typeface tf) {
		if (textPaint == null) {
			// The copy is made once, on the first call, and after that only its typeface is
			// updated.
			textPaint = new TextPaint(getPaint());
		}
		textPaint.setTypeface(tf);
		super.setTypeface(tf);
	}

	interface SizeTester {
		/**
		 * 
		 * @param suggestedSize
		 *            Size of text to be tested
		 * @param availableSpace
		 *            available space in which text must fit
		 * @return -1 if there is too much unused space, 0 if the text fits
		 *         perfectly, 1 if the text is too large
		 */
		int onTestSize(int suggestedSize, RectF availableSpace);
	}
}
