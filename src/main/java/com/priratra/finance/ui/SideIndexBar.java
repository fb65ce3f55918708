package com.priratra.finance.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.SectionIndexer;

import com.priratra.finance.R;

/** 
 * A Widget class to render a side index bar.
 */
public class SideIndexBar {
	/** A flag used to check whether there is a touch. */
	private boolean touching = false;
	/** The context passed through constructor. */
	private Context context = null;
	/** The indexable listview. */
	private IndexableListView listView = null;
	/** The section indexer object to implement indexable feature. */
	private SectionIndexer sectionIndexer = null;
	/** A String array with characters of sections. */
	private String[] sections = null;
	/** A RectF object to record bounds of this side index bar. */
	private RectF bounds = null;
	/** The paint used to render the round shape background. */
	private Paint backgroundPaint = new Paint();
	/** The paint used to render characters. */
	private Paint textPaint = new Paint();
	/** The width of side index bar. */
	private float indexWidth;
	/** The pre-defined padding of side index bar. */
	private float padding;
	/** The pre-defined top margin of side index bar. */
	private float topMargin;
	/** The density of current screen. */
	private float density;
	/** The scaled density of current screen, used to scale text size. */
	private float scaledDensity;

	/**
	 * Constructor. Initialize with context and listview.
	 * 
	 * @param context
	 *            The context.
	 * @param listView
	 *            The indexable listview.
	 */
	public SideIndexBar(Context context, IndexableListView listView) {
		// Dimensions are converted from dp to pixels and truncated to whole pixels. At density
		// 2.0, indexWidth is 50, padding is 22 and topMargin is 122.
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		setAdapter(this.listView.getAdapter());
		indexWidth = (int) (25.3 * density);
		padding = (int) (11.3 * density);
		topMargin = (int) (61.3 * density);
		backgroundPaint.setAlpha(0);
		backgroundPaint.setAntiAlias(true);
		textPaint.setColor(this.context.getResources().getColor(R.color.white));
		textPaint.setAntiAlias(true);
		// Text size uses scaledDensity so it follows the user's font scale. At scaledDensity 3.0,
		// 10 sp is 30 px.
		textPaint.setTextSize(10 * scaledDensity);
	}

	/**
	 * Get current section through y position.
	 * 
	 * @param y
	 * 		The y position.
	 * @return
	 * 		The index of section.
	 */
	private int getSectionForY(float y) {
		// Null or empty sections map every y to section 0. Bounds must already be set by
		// onSizeChanged before this runs.
		if (sections == null || sections.length == 0) {
			return 0;
		}
		// If the point placed above the top of this view.
		if (y < (bounds.top + padding)) {
			return 0;
		}
		// If the point placed below the bottom of this view.
		if (y >= (bounds.top + bounds.height() - padding)) {
			return sections.length - 1;
		}
		// Each section gets an equal slice of the inner height. With height 400, padding 22 and 26
		// sections, a slice is about 13.7 px, so y = top + 22 + 30 falls in section 2.
		float sectionHeight = (bounds.height() - padding * 2) / sections.length;
		return (int) ((y - bounds.top - padding) / sectionHeight);
	}

	/**
	 * The point placed inside this view or not depends on area of side bar
	 * defined.
	 * 
	 * @param x
	 * 				The x value of point.
	 * @param y
	 * 				The y value of point.
	 * @return
	 * 			True for inside; False for outside.
	 */
	private boolean isInsideBounds(float x, float y) {
		// There is no right-edge test: any x at or past the left edge counts as inside, if y is
		// within the vertical span.
		if (x < bounds.left || y < bounds.top || y > bounds.top + bounds.height()) {
			return false;
		}
		return true;
	}

	/**
	 * Render side bar.
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		// A non-indexable list draws nothing, not even the background.
		if(!listView.getIndexable()) {
			return;
		}
		// setColor replaces the whole ARGB value, including the alpha set in the constructor.
		backgroundPaint.setColor(context.getResources().getColor(R.color.title_bg_half_color));
		// Draw background of side bar.
		canvas.drawRoundRect(bounds, 11 * density, 11 * density, backgroundPaint);
		// Draw text of chars on top of background of side bar.
		if (sections == null || sections.length <= 0) {
			return;
		}
		float sectionHeight = (bounds.height() - padding * 2) / sections.length;
		float textHeight = textPaint.descent() - textPaint.ascent();
		// This offset centres the text in its slot. Subtracting ascent, which is negative, moves
		// the baseline below the slot top.
		float top = (sectionHeight - textHeight) / 2;
		float iconLeft = 0;
		for (int i = 0; i < sections.length; i++) {
			iconLeft = (indexWidth - textPaint.measureText(sections[i])) / 2;
			canvas.drawText(sections[i], iconLeft + bounds.left,
					bounds.top + padding + i * sectionHeight + top - textPaint.ascent(), textPaint);
		}
	}

	/**
	 * On size changed, initialize the drawing area.
	 * 
	 * @param width
	 * 				Width of view in screen.
	 * @param height
	 * 				Height of view in screen.
	 */
	public void onSizeChanged(int width, int height) {
		// Bounds are fixed at the first size change; later size changes keep the first rectangle.
		if (bounds == null) {
			bounds = new RectF(width - padding - indexWidth, // Left
					topMargin, // Top
					width - padding, // Right
					height - topMargin); // Bottom
		}
	}

	/**
	 * Handle touching event.
	 * 
	 * @param event
	 * 				The motion event.
	 * @return
	 * 				True means this event is handled. False means this event is not handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag starts only on a press inside the bounds while indexable. MOVE and UP are
			// then consumed until the drag ends.
			if (isInsideBounds(event.getX(), event.getY()) && listView.getIndexable()) {
				touching = true;
				int sectionIndex = getSectionForY(event.getY());
				int position = sectionIndexer.getPositionForSection(sectionIndex);
				// A position of -1 from the indexer leaves the selection unchanged.
				if (position != -1) {
					listView.setSelection(position);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// While dragging, MOVE is consumed even outside the bounds, but the selection only
			// follows points inside.
			if (touching) {
				if (isInsideBounds(event.getX(), event.getY())) {
					int sectionIndex = getSectionForY(event.getY());
					int position = sectionIndexer.getPositionForSection(sectionIndex);
					if (position != -1) {
						listView.setSelection(position);
					}
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touching) {
				touching = false;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Take the section indexer and its sections from the adapter.
	 * 
	 * @param adapter
	 * 				The listview adapter.
	 */
	public void setAdapter(Adapter adapter) {
		// An adapter that is not a SectionIndexer leaves the previous indexer and sections in
		// place. getSections must return a String array or the cast throws.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			this.sections = (String[]) sectionIndexer.getSections();
		}
	}

}
