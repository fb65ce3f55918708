package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;

/**
 * A text field with an icon on its left and, once showClearButton is called, a clear button on its
 * right; a tap on the button goes to the clear listener, or empties the field when none is set.
 */
public class CustomIconEditText extends EditText {

	private View.OnClickListener clearListener;
	private boolean clearButtonShown;
	private float leftUnderlineWidth;
	private final Paint underlinePaint = new Paint();

	public CustomIconEditText(Context context) {
		super(context);
	}

	public CustomIconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arrays = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CustomIconEditText);
		if (arrays.hasValue(ResourceIds.Styleable.CustomIconEditText_cietText)) {
			setText(arrays.getString(ResourceIds.Styleable.CustomIconEditText_cietText));
		}
		if (arrays.hasValue(ResourceIds.Styleable.CustomIconEditText_cietHint)) {
			setHint(arrays.getString(ResourceIds.Styleable.CustomIconEditText_cietHint));
		}
		if (arrays.hasValue(ResourceIds.Styleable.CustomIconEditText_cietIcon)) {
			setCompoundDrawablesWithIntrinsicBounds(arrays.getDrawable(ResourceIds.Styleable.CustomIconEditText_cietIcon), null, null, null);
		}
		if (arrays.hasValue(ResourceIds.Styleable.CustomIconEditText_cietTextColor)) {
			setTextColor(arrays.getColor(ResourceIds.Styleable.CustomIconEditText_cietTextColor, 0));
		}
		if (arrays.hasValue(ResourceIds.Styleable.CustomIconEditText_cietTextSize)) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, arrays.getDimension(ResourceIds.Styleable.CustomIconEditText_cietTextSize, 0));
		}
		leftUnderlineWidth = arrays.getDimension(ResourceIds.Styleable.CustomIconEditText_cietLeftUnderlineWidth, 0);
		if (arrays.getBoolean(ResourceIds.Styleable.CustomIconEditText_cietPassword, false)) {
			isPassword(true);
		}
		setCursorVisible(arrays.getBoolean(ResourceIds.Styleable.CustomIconEditText_cietSystemCursor, true));
		arrays.recycle();
	}

	/** Masks the text (true) or shows it plainly (false). */
	public void isPassword(boolean password) {
		setInputType(InputType.TYPE_CLASS_TEXT | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
	}

	public void showClearButton() {
		clearButtonShown = true;
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, getResources().getDrawable(R.drawable.quit), null);
	}

	public void setClearListener(View.OnClickListener listener) {
		clearListener = listener;
	}

	/** The field that holds the text: this view itself. */
	public EditText getEditText() {
		return this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearButtonShown && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			if (clearListener != null) {
				clearListener.onClick(this);
			} else {
				setText("");
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The underline runs from the left edge for cietLeftUnderlineWidth, in the text's colour.
		if (leftUnderlineWidth > 0) {
			underlinePaint.setColor(getCurrentTextColor());
			canvas.drawLine(getScrollX(), getHeight() - 1, getScrollX() + leftUnderlineWidth, getHeight() - 1, underlinePaint);
		}
	}
}
