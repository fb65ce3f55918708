/*
 * Compound row view that inflates its own layout of a name, an extra info text and a red point,
 * then applies its XML attributes. Attribute index 0 sets the name text and index 1 places a
 * drawable above the name. Callers toggle the red point and set the extra text, which also makes
 * that text visible.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds;

public class AccountFunctionItemView extends LinearLayout {
	private TextView functionNameView;
	private TextView extraInfoView;
	private ImageView redPointView;
	
	public AccountFunctionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		// The TypedArray returned here must be recycled, which happens after the loop.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AccountFunctionItemView);
		for (int index = 0; index < typedArray.getIndexCount(); index++) {
			int attr = typedArray.getIndex(index);
			switch (attr) {
                case 0:
                	functionNameView.setText((typedArray.getString(attr)));
                    break;
                case 1:
                	functionNameView.setCompoundDrawablesWithIntrinsicBounds(null, typedArray.getDrawable(attr), null, null);
                	break;
                default:
                	break;
			}
		}
		typedArray.recycle();
	}
	
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.account_function_item, this);
		functionNameView = (TextView)findViewById(R.id.function_name);
		extraInfoView = (TextView)findViewById(R.id.extra_info);
		redPointView = (ImageView)findViewById(R.id.red_point);
	}
	
	// The width spec is passed for both dimensions
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// So a row given an exact width of 200px is also measured 200px tall.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec); 
	}
	
	public void setShowRedPoint(boolean show){
		if (show)
			redPointView.setVisibility(View.VISIBLE);
		else
			redPointView.setVisibility(View.GONE);
		
	}
	
	public void setText(CharSequence text) {
		extraInfoView.setText(text);
		extraInfoView.setVisibility(VISIBLE);
	}
	
	public void setText(String text, int color_id) {
		Context context = extraInfoView.getContext();
		int color = context.getResources().getColor(color_id);
		// Goes through setText(CharSequence), so the extra text is also made visible before its
		// color changes.
		setText(text);
		extraInfoView.setTextColor(color);
	}
}
