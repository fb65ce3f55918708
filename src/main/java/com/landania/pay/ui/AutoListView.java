/*
 * ListView with pull-to-refresh and load-more, built from a hidden header text row, a footer text
 * row and the list acting as its own scroll listener. A press taken while the top row is visible,
 * followed by a release more than 60dp lower, calls onRefresh. Coming to rest with the footer
 * visible calls onLoad. The refreshing and loading flags keep the two apart. The owner must call
 * onRefreshComplete or onLoadComplete to clear them, and setResultSize sets the footer text and
 * whether loading is allowed.
 */
package com.landania.pay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表：在顶部下拉后松开刷新（OnRefreshListener），滚到底部加载更多（OnLoadListener）
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private TextView header;
	private TextView footer;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private boolean refreshing;
	private boolean loading;
	private int resultSize;
	/**
	 * A value of -1 means the current press did not start with the top row showing, so ACTION_UP
	 * will not refresh.
	 */
	private float downY = -1;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setText("正在刷新...");
		header.setVisibility(View.GONE);
		LinearLayout headerBox = new LinearLayout(context);
		headerBox.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added with no data and as not selectable, so tapping it does not select or click a row.
		addHeaderView(headerBox, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void onLoadComplete() {
		loading = false;
		// Reuses the stored count only to put back the footer text that "正在加载..." replaced. If the
		// new page changes the count, setResultSize must be called to record it.
		setResultSize(resultSize);
	}

	/** 当前列表的条数，0 时显示“暂无数据”，也不再加载更多 */
	public void setResultSize(int resultSize) {
		this.resultSize = resultSize;
		footer.setText(resultSize == 0 ? "暂无数据" : "上拉加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only presses made while the first position (the header) is visible can start a
			// refresh; any other press resets the tracker.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Only the press and release points are compared, and the 60 is in dp scaled by
			// density. At density 2.0 the release must be more than 120px below the press. A
			// refresh is refused while either flag is set.
			if (downY >= 0 && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density
					&& !refreshing && !loading && onRefreshListener != null) {
				refreshing = true;
				header.setVisibility(View.VISIBLE);
				onRefreshListener.onRefresh();
			}
			// Cleared on every release so that the next gesture starts fresh.
			downY = -1;
			break;
		}
		// The event is always passed on, so normal scrolling and item clicks still work during a
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() includes the header and footer rows, so this holds only once the footer
		// itself is on screen. A resultSize of 0 blocks loading, which also keeps "暂无数据" showing.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && resultSize > 0
				&& !loading && !refreshing && onLoadListener != null) {
			loading = true;
			footer.setText("正在加载...");
			onLoadListener.onLoad();
		}
	}

	/**
	 * Required by OnScrollListener; loading is triggered from onScrollStateChanged instead.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
