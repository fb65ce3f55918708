/*
 * Lays out a horizontal bar of order tabs. Children added through addView(View) get equal widths
 * and this widget as their click listener. A click selects only that tab and passes its order key
 * and direction to the current OrderChangeListener.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priratra.finance.activity.OrderChangeListener;
import com.priratra.finance.utils.AppLogger;

public class OrderTabwidget extends LinearLayout implements View.OnClickListener {
    
    /**
     * A toast listener handles clicks until setOnOrderChangeListener replaces it.
     */
    private OrderChangeListener orderChangeListener = new OrderChangeToastListener(this);
    
    public OrderTabwidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        AppLogger.d("addView called");
        // Only children without params get width 0 and weight 1, so three such tabs each take a
        // third of the width. Only this single-argument overload is intercepted; children added
        // through other addView overloads get neither the params nor the click listener.
        if (child.getLayoutParams() == null) {
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            textViewParams.setMargins(0, 0, 0, 0);
            child.setLayoutParams(textViewParams);
        }
        child.setFocusable(true);
        child.setClickable(true);
        
        super.addView(child);
        
        child.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int k = 0; k < this.getChildCount(); ++k) {
            View view = this.getChildAt(k);
            view.setSelected(view == v);
        }
        // Every child must be an OrderTabView, since the clicked view is cast without a check.
        OrderTabView tabView = (OrderTabView) v;
        orderChangeListener.onOrderChanged(tabView.getOrderBy(), tabView.getOrder());
    }

    public void setOnOrderChangeListener(OrderChangeListener listener) {
        orderChangeListener = listener;
    }

}
