/*
 * Draws nine dots in a square and turns a drag across them into an ordered list of cells. Touch
 * events feed addHit, which hit-tests the dots and slips in any skipped middle cell. The listener
 * hears when a pattern starts, each added cell, the finished pattern, or a clear. pattern and
 * drawn hold the same cells in two forms, and only addCell and resetPattern write them. State
 * survives recreation as a colon-separated string.
 */
package com.priratra.finance.activity.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots; the user draws a pattern by dragging across them.
 */
public class LockPatternView extends View {

	/**
	 * The nine instances are made once in the static block, so cells can be compared by identity.
	 */
	public static final class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * Row and column must each be 0 to 2; any other value throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface PatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Holds cells in the order they were reached; addHit adds only undrawn cells, so touch input
	 * never repeats one.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * drawn[row][column] mirrors pattern for quick lookups during hit tests and drawing.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean patternInProgress;
	private float touchX;
	private float touchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/**
	 * Replaces the pattern exactly as given, with no hit test, no middle-cell fill and no listener
	 * calls; the mode is set last because resetPattern puts it back to Correct.
	 */
	public void setPattern(DisplayMode displayMode, List<Cell> cells) {
		resetPattern();
		for (Cell cell : cells) {
			addCell(cell);
		}
		setDisplayMode(displayMode);
	}

	public void clearPattern() {
		resetPattern();
		invalidate();
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	private void resetPattern() {
		pattern.clear();
		for (boolean[] row : drawn) {
			Arrays.fill(row, false);
		}
		// After a Wrong pattern is cleared, the next one is drawn in the Correct colour.
		displayMode = DisplayMode.Correct;
		patternInProgress = false;
	}

	private void addCell(Cell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
	}

	private float cellWidth() {
		// The content area is split into thirds: 300 px wide with no padding gives 100 px cells,
		// centred at 50, 150 and 250.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	/**
	 * Adds the cell under (x, y), and the cell passed over on the way to it, when not yet drawn.
	 */
	private boolean addHit(float x, float y) {
		// The hit radius is 35% of the smaller cell side, a little beyond the ring drawn at 30%;
		// with 100 px cells, a touch must land within 35 px of a centre.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (!drawn[i][j] && Math.hypot(x - centerX(j), y - centerY(i)) < radius) {
					if (!pattern.isEmpty()) {
						Cell last = pattern.get(pattern.size() - 1);
						int dr = i - last.getRow();
						int dc = j - last.getColumn();
						// When both steps are even, a cell lies halfway: going from (0,0) to (2,2)
						// gives dr = dc = 2 and adds (1,1) first if it is undrawn. Java's % keeps
						// the sign, so -2 % 2 is 0 and moves in the reverse direction work too.
						if (dr % 2 == 0 && dc % 2 == 0 && !drawn[last.getRow() + dr / 2][last.getColumn() + dc / 2]) {
							addCell(Cell.of(last.getRow() + dr / 2, last.getColumn() + dc / 2));
						}
					}
					addCell(Cell.of(i, j));
					// The method returns after the first hit, so one event adds at most one target
					// cell plus its middle cell.
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Every press starts over and drops the previous pattern.
			resetPattern();
			// A press that misses every dot is reported as a clear; the pattern can still start on
			// a later move over a dot.
			if (!addHit(touchX, touchY)) {
				if (listener != null) {
					listener.onPatternCleared();
				}
				break;
			}
			patternInProgress = true;
			if (listener != null) {
				listener.onPatternStart();
				listener.onPatternCellAdded(pattern);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (addHit(touchX, touchY)) {
				if (!patternInProgress) {
					patternInProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				if (listener != null) {
					listener.onPatternCellAdded(pattern);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (patternInProgress) {
				patternInProgress = false;
				if (listener != null) {
					// The listener gets the view's own list, which the next press empties.
					listener.onPatternDetected(pattern);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel before any dot was hit does nothing.
			if (patternInProgress) {
				resetPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is a square of the smaller side, and an unspecified side falls back to 240 dp
		// (720 px at density 3). AT_MOST sizes are taken whole, so 1080 wide by at most 1500 tall
		// gives 1080 by 1080.
		int min = (int) (240 * getResources().getDisplayMetrics().density);
		int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? min : MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? min : MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float unit = Math.min(cellWidth(), cellHeight());
		int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x2E, 0x9B, 0xF0);
		paint.setStrokeWidth(unit * 0.06f);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// The joining lines are drawn first, so the dots paint over their ends.
		for (int k = 1; k < pattern.size(); k++) {
			Cell a = pattern.get(k - 1);
			Cell b = pattern.get(k);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
		}
		if (patternInProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				paint.setColor(drawn[i][j] ? color : Color.LTGRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(centerX(j), centerY(i), unit * 0.3f, paint);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(j), centerY(i), unit * (drawn[i][j] ? 0.12f : 0.06f), paint);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.pattern = LockPatternStorage.patternToString(pattern);
		state.displayMode = displayMode.ordinal();
		state.inputEnabled = inputEnabled;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		List<Cell> cells = new ArrayList<Cell>();
		// An empty string would split into one empty code and charAt would throw, hence the check.
		// Each code is two digits, row then column, so "00:11:22" is the diagonal.
		for (String code : saved.pattern.isEmpty() ? new String[0] : saved.pattern.split(":")) {
			cells.add(Cell.of(code.charAt(0) - '0', code.charAt(1) - '0'));
		}
		setPattern(DisplayMode.values()[saved.displayMode], cells);
		// This is set after setPattern; patternInProgress and the touch point are not saved, so a
		// drag in progress is not resumed.
		inputEnabled = saved.inputEnabled;
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		String pattern;
		int displayMode;
		boolean inputEnabled;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			pattern = in.readString();
			displayMode = in.readInt();
			inputEnabled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(pattern);
			dest.writeInt(displayMode);
			dest.writeInt(inputEnabled ? 1 : 0);
		}
	}
}
