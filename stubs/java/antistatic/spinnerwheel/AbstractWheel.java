// Stands in for android-spinnerwheel's AbstractWheel: shows the adapter's current item; a swipe or a tap on
// the upper/lower half moves to the previous/next item.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.a.b;

public abstract class AbstractWheel extends FrameLayout {

    private final List<f> changingListeners = new ArrayList<f>();
    private b viewAdapter;
    private int currentItem;
    private float downY;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(b viewAdapter) {
        this.viewAdapter = viewAdapter;
        showCurrentItem();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are simply ignored here; the library's wheel can instead wrap them
        // around when it is set cyclic, and it scrolls to the item rather than jumping.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showCurrentItem();
        for (f listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(f listener) {
        changingListeners.add(listener);
    }

    private void showCurrentItem() {
        removeAllViews();
        if (viewAdapter != null && currentItem < viewAdapter.getItemsCount()) {
            addView(viewAdapter.getItem(currentItem, this), new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            boolean next = Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() ? dy < 0
                    : event.getY() > getHeight() / 2;
            setCurrentItem(currentItem + (next ? 1 : -1));
        }
        return true;
    }
}
