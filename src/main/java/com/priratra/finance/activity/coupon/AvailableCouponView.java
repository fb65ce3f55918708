/*
 * Compound RelativeLayout that inflates the coupon layout into itself and applies an optional hint
 * from XML attributes at construction. Callers then set the coupon text, enabled state and
 * visibility through thin setters over the inflated children and the view itself.
 */
package com.priratra.finance.activity.coupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.AttrIds;
import com.priratra.finance.R;

/**
 * 可用优惠券视图
 */
public class AvailableCouponView extends RelativeLayout {

  public AvailableCouponView(Context context) {
    // This delegates with null attributes, so the XML hint step receives no attribute set.
    this(context, null);
  }

  public AvailableCouponView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout must be inflated before the attributes are read, because setHint looks up
    // coupon_hint among the inflated children.
    inflateLayout();
    TypedArray m = context.obtainStyledAttributes(attrs, AttrIds.Styleable.AvailableCouponView);
    for (int i = 0; i < m.getIndexCount(); i++) {
      int index = m.getIndex(i);
      switch (index) {
      // Only styleable index 0 is handled; any other index is ignored.
      case 0:
        setHint(m.getText(index));
        break;
      default:
        break;
      }
    }

    // The TypedArray is recycled after the loop and must not be read afterwards.
    m.recycle();
  }

  private void inflateLayout() {
    LayoutInflater.from(getContext()).inflate(R.layout.coupon, this);
  }

  /**
   * 设置优惠券区提示
   */
  private void setHint(CharSequence hint) {
    ((TextView) findViewById(R.id.coupon_hint)).setText(hint);
  }

  /**
   * 设置优惠券区具体内容
   */
  public void setCouponText(CharSequence text) {
    ((TextView)findViewById(android.R.id.text1)).setText(text);
  }

  /**
   * 设置优惠券区状态
   */
  public void setCouponViewState(boolean isClickable) {
    // This toggles the enabled state of the whole layout.
    setEnabled(isClickable);
  }

  /**
   * 设置该View显示方式
   */
  public void setCouponViewVisibility(int visibility) {
    setVisibility(visibility);
  }
}
