/*
 * Sizes a tab content view to fill the scroll view's height minus the tab bar once layout has
 * given both a height, then unregisters itself. It therefore only repeats until a positive height
 * is found. For example, a 1200px scroll view with 100px tabs sets the view to 1100px.
 */
package com.priratra.finance.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.priratra.finance.utils.AppLogger;

class ProductTabContentHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProductDetailActivity activity;
    final View view;

    ProductTabContentHeightListener(ProductDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        AppLogger.e("TAG", "onGlobalLayout");

        int scrollViewHeight = activity.scrollView.getHeight();
        int tabHeight = activity.findViewById(android.R.id.tabs).getHeight();
        int contentHeight = scrollViewHeight - tabHeight;

        AppLogger.e("TAG", "contentHeight" +  contentHeight);

        // Before layout completes, the heights can be 0, giving zero or a negative value. The
        // listener then stays registered and retries on the next global layout pass.
        if(contentHeight > 0){
            view.getLayoutParams().height=contentHeight;
            view.requestLayout();
            ViewTreeObserver obs = view.getViewTreeObserver();
            if (obs.isAlive()) {
                // removeOnGlobalLayoutListener exists from API 16, and older versions need the
                // deprecated removeGlobalOnLayoutListener.
                if(Build.VERSION.SDK_INT >= 16){
                    obs.removeOnGlobalLayoutListener(this);
                }else{
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        }

    }
}
