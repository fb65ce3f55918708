// Stands in for the pull-to-refresh library (chrisbanes/Android-PullToRefresh, in the modified fork the app
// was built on): a vertical LinearLayout holding a header text and the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY; this stub pulls
     * from the start only.
     */
    public enum Mode { DISABLED, PULL_FROM_START }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    /**
     * The library's Orientation also has HORIZONTAL.
     */
    public enum Orientation { VERTICAL }

    public enum AnimationStyle { ROTATE }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private final TextView header;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> listener;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    /**
     * The animation style is ignored here, whereas the library chooses its rotating or flipping
     * header from it.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    /**
     * The header is one plain TextView with fixed Chinese labels, where the library builds a
     * LoadingLayout with an image and resource strings.
     */
    private TextView init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        super.addView(text, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return text;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    /** Shows the refreshing header and calls the listener, as a pull released past the threshold does. */
    public final void requestToRefresh() {
        setState(State.REFRESHING);
    }

    public final void setState(State state, final boolean... params) {
        this.state = state;
        header.setVisibility(state == State.RESET ? GONE : VISIBLE);
        header.setText(state == State.REFRESHING ? "正在刷新..." : state == State.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
        if (state != State.PULL_TO_REFRESH && state != State.RELEASE_TO_REFRESH) {
            header.setHeight(threshold());
        }
        if (state == State.REFRESHING && listener != null) {
            listener.onRefresh(this);
        }
    }

    private int threshold() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    private boolean canPull() {
        return mode == Mode.PULL_FROM_START && state == State.RESET && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging && canPull()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            return canPull();
        case MotionEvent.ACTION_MOVE:
            if (!dragging && !canPull()) {
                return false;
            }
            dragging = true;
            int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
            setState(pulled >= threshold() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
            header.setHeight(pulled);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                return true;
            }
            return false;
        default:
            return dragging;
        }
    }
}
