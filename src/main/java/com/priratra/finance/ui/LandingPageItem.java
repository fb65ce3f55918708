/*
 * A row view that inflates its own layout and applies XML attributes for title color, title text,
 * an info icon, a hint and the value text color. The info icon is shown only when the information
 * attribute has text, and its clicks go to a LandingPageItemClickListener given this item. The
 * hint hides itself when empty, and setChoosable adds a right arrow beside the value text.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;
import com.priratra.finance.utils.DataConverter;

public class LandingPageItem extends RelativeLayout {
	private TextView titleView;
	private TextView valueView;
	private TextView hintView;
	private ImageView infoIcon;
	
	public LandingPageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation comes first because every attribute case writes into views found in initViews.
		initViews();
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.LandingPageItem);
		for (int i = 0; i < ta.getIndexCount(); i++) {
			int index = ta.getIndex(i);
			switch (index) {
			case 0:
				// Index 0 sets the title color, falling back to dark_grey_v3_0 when the attribute
				// gives none.
				int titleColor = ta.getColor(index, context.getResources().getColor(R.color.dark_grey_v3_0));
				titleView.setTextColor(titleColor);
				break;
			case 1:
				titleView.setText(ta.getText(index));
				break;
				
			case 2:
				CharSequence information = ta.getText(index);
				// The information text is not kept; only whether it is empty decides the icon's
				// visibility.
				infoIcon.setVisibility(TextUtils.isEmpty(information) ? View.GONE : View.VISIBLE);
				break;
				
			case 3:
				setHint(ta.getString(index));
				break;
				
			case 4:
				int hintColor = ta.getColor(index, context.getResources().getColor(R.color.dark_grey_v3_0));
				// Index 4 sets the value view's text color. As the last case it needs no break,
				// but any case added after it would.
				valueView.setTextColor(hintColor);
			}
		}
		ta.recycle();
	}

	private void initViews() {
		//将布局文件加载到这个View中
		LayoutInflater.from(getContext()).inflate(R.layout.landing_page_item, this);
		
		titleView = (TextView) findViewById(R.id.itemTitle);
		valueView = (TextView) findViewById(R.id.itemValue);
		infoIcon = (ImageView) findViewById(R.id.information);
		// The listener receives this item, not the icon.
		infoIcon.setOnClickListener(new LandingPageItemClickListener(this));
		hintView = (TextView)findViewById(R.id.itemHint);
	}
	
	public void setChoosable() {
		// The arrow is a right compound drawable on the value text rather than a separate view.
		// The 5 dp gap is converted to pixels for the padding.
		valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
		valueView.setCompoundDrawablePadding(DataConverter.dp2px(5.0F));//设置图片和text之间的间距
	}
	
	public void setHint(String hint) {
		if (TextUtils.isEmpty(hint)) {
			hintView.setVisibility(View.GONE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(hint);
		}
	}
	
	public void setValue(CharSequence value) {
		valueView.setText(value);
	}
}
