/*
 * An EditText whose XML attribute chooses an input mode: regex-limited password, phone digits
 * capped at 11, decimals checked against a maximum value, or spaced digits capped at 23
 * characters. Only the two-argument constructor reads attributes and applies a mode; the others
 * leave normal mode. Each layout pass also resets the compound drawables' bounds, and the bottom
 * one is stretched to the view's width.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.priratra.finance.ResourceIds;
import com.priratra.finance.utils.SpacedDigitTextWatcher;
import com.priratra.finance.utils.TextWatchers;

public class CustomEditText extends EditText {

	private double maxValue = Double.MAX_VALUE;
	private int inputMode = 0;
	private String allowedPattern = "[0-9A-Za-z~!@#$%^&*._]*";

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arrays = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CustomEditText);
		for (int i = 0; i < arrays.getIndexCount(); ++i) {
			int index = arrays.getIndex(i);
			switch (index) {
			case 0:
				inputMode = arrays.getInteger(index, 0);
				break;

			case 1:
				// Read as an integer and stored as a double; if the attribute is absent the
				// maximum stays Double.MAX_VALUE. It must be read before applyInputMode passes it
				// to the watcher.
				maxValue = arrays.getInteger(index, 0);
				break;

			default:
				break;
			}
		}
		arrays.recycle();
		applyInputMode();
	}

	private void applyInputMode() {
		switch (inputMode) {
		case 0:// normal
			break;

		case 1:// password
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// setFilters replaces any filters set before, such as a maxLength from XML, in this
			// and the other modes.
			setFilters(new InputFilter[] { new RegexInputFilter() });
			break;

		case 2:// only phone number
			setInputType(InputType.TYPE_CLASS_NUMBER);
			// phone numbers are limited to 11 digits
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			break;

		case 3:// only number
			setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			addTextChangedListener(new TextWatchers.DecimalTextWatcher(maxValue));
			break;

		case 4:// spaced digits, up to 23 characters
			setInputType(InputType.TYPE_CLASS_NUMBER);
			addTextChangedListener(new SpacedDigitTextWatcher());
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
			break;

		default:
			break;
		}

	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Drawable[] drawables = getCompoundDrawables();
		// The array order is left, top, right, bottom.
		Drawable dLeft = drawables[0];
		Drawable dTop = drawables[1];
		Drawable dRight = drawables[2];
		Drawable dBottom = drawables[3];

		if (dLeft != null) {
			dLeft.setBounds(0, 0, dLeft.getIntrinsicWidth(), dLeft.getIntrinsicHeight());
		}
		if (dTop != null) {
			dTop.setBounds(0, 0, dTop.getIntrinsicWidth(), dTop.getIntrinsicHeight());
		}
		if (dRight != null) {
			dRight.setBounds(0, 0, dRight.getIntrinsicWidth(), dRight.getIntrinsicHeight());
		}
		if (dBottom != null) {
			// The bottom drawable is at least as wide as the view, so it reaches across the whole
			// field.
			dBottom.setBounds(0, 0, Math.max(getMeasuredWidth(), dBottom.getIntrinsicWidth()),
			        dBottom.getIntrinsicHeight());
		}
		// Uses the bounds just set, measured from the origin at intrinsic size.
		setCompoundDrawables(dLeft, dTop, dRight, dBottom);
	}

	public void setPasswordRegex(String regex) {
		// The filter reads this field on every edit, so a new pattern applies to later input with
		// no new filter.
		this.allowedPattern = regex;
	}

	class RegexInputFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
		        int dend) {
			// Only the inserted text is checked, not the resulting field. matches needs the whole
			// insert to fit, so pasting "ab c" is dropped whole because the space is not allowed.
			// Returning null keeps the input, "" drops it, and deletions, whose source is empty,
			// always pass.
			if (!TextUtils.isEmpty(source)) {
				if (source.toString().matches(allowedPattern)) {
					return null;
				} else {
					return "";
				}
			} else {
				return null;
			}
		}

	}
}
