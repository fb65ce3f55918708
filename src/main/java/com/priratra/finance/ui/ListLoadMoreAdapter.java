/*
 * Wraps a ListAdapter and appends one footer row whose view depends on a LoadState: click-to-load,
 * loading, failed, none or no-more. getCount adds the footer row. getView passes wrapped positions
 * to the wrapped adapter and builds or reuses a cached footer view for the last row. In DONE with
 * autoLoadMore, and in NONE with lazy loading off, binding the footer sets LOADING and calls
 * OnLoadListener.onLoad under lock, as the click listeners do on a tap. The state leaves LOADING
 * only through a later setState, hasMore or setTotalCount call.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priratra.finance.R;
import com.priratra.finance.utils.ViewUtils;

public class ListLoadMoreAdapter extends ListAdapterWrapper {
    protected Context context;

    protected OnLoadListener loadMoreListener;

    protected View clickLoadView = null;
    protected View loadingView = null;
    protected View failedView = null;
    protected View noneView = null;
    protected int clickLayoutRes = -1;
    protected int loadingLayoutRes = -1;
    protected int failedLayoutRes = -1;
    protected int noneLayoutRes = -1;

    /**
     * With lazyLoad true, the default, the NONE footer only shows the none view; with it false,
     * showing that footer also starts a load.
     */
    private boolean lazyLoad = true;
    /**
     * In DONE, chooses between starting a load as soon as the footer is bound and waiting for a
     * tap on the click-load view.
     */
    protected volatile boolean autoLoadMore = false;

    /**
     * Starts as NONE, so a footer row exists even before any data; the first constructor never
     * calls setTotalCount and keeps this state.
     */
    protected LoadState state = LoadState.NONE;

    /**
     * Held around each onLoad call made by this adapter and its click listeners, so those calls do
     * not overlap.
     */
    protected final Object lock = new Object();
    
    protected View noMoreView = null;
    /**
     * Stays -1 until setNoMoreResource is called; while it is -1, hasMore(false) chooses DISABLE
     * instead of NO_MORE.
     */
    protected int noMoreLayoutRes = -1;

    /**
     * Sets the default loading, click, failed and none layouts, but takes no total count, so the
     * state stays NONE.
     */
    public ListLoadMoreAdapter(Context context, ListAdapter adapter) {
        super(adapter);
        this.context = context;
        loadingLayoutRes = R.layout.item_loading;
        clickLayoutRes = R.layout.item_click_load;
        failedLayoutRes = R.layout.item_failed;
        noneLayoutRes = R.layout.item_none;
    }

    /**
     * Uses the default click, loading and failed layouts; no none layout is set on this path.
     */
    public ListLoadMoreAdapter(Context context, ListAdapter adapter, int totalCount) {
        this(context, adapter, R.layout.item_click_load, R.layout.item_loading, R.layout.item_failed, totalCount);
    }

    public ListLoadMoreAdapter(Context context, ListAdapter adapter, int clickLayoutRes, int loadingLayoutRes, int failedLayoutRes, int totalCount) {
        super(adapter);
        this.context = context;
        this.loadingLayoutRes = loadingLayoutRes;
        this.clickLayoutRes = clickLayoutRes;
        this.failedLayoutRes = failedLayoutRes;
        // Fewer wrapped items than totalCount gives DONE, otherwise NO_MORE or DISABLE; here
        // noMoreLayoutRes is still -1, so no more data gives DISABLE.
        setTotalCount(totalCount);
    }

    private boolean isLazyLoad() {
        return lazyLoad;
    }

    /**
     * Each create method inflates its layout id into parent without attaching it; subclasses can
     * override these to supply other footer views.
     */
    protected View createNoMoreView(ViewGroup parent) {
        if (context == null) {
            throw new RuntimeException("You must either override getNomoreView() or supply a click View resource via the constructor");
        }
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(noMoreLayoutRes, parent, false);
    }

    protected View createFailedView(ViewGroup parent) {
        if (context == null) {
            throw new RuntimeException("You must either override getFailedView() or supply a pending View resource via the constructor");
        }
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(failedLayoutRes, parent, false);
    }

    protected View createLoadingView(ViewGroup parent) {
        if (context == null) {
            throw new RuntimeException("You must either override getPendingView() or supply a pending View resource via the constructor");
        }
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(loadingLayoutRes, parent, false);
    }

    protected View createClickLoadView(ViewGroup parent) {
        if (context == null) {
            throw new RuntimeException("You must either override getClickView() or supply a click View resource via the constructor");
        }
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(clickLayoutRes, parent, false);
    }

    protected View createNoneView(ViewGroup parent) {
        if (context == null) {
            throw new RuntimeException("You must either override getNoneView() or supply a click View resource via the constructor");
        }
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(noneLayoutRes, parent, false);
    }

    @Override
    public int getCount() {
        // Example with 10 wrapped items: DONE, LOADING, NONE or FAILED give 11; NO_MORE gives 11,
        // or 0 when the wrapped adapter is empty, so no lone footer shows; DISABLE gives 10.
        int count;
        switch (state) {
        case DONE:
        case LOADING:
        case NONE:
        case FAILED:
            count = super.getCount() + 1;
            break;
        case NO_MORE:
            count = super.getCount() == 0 ? 0 : super.getCount() + 1;
            break;
        default:
            count = super.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
    	// The footer position has no data item and yields null.
    	return position < super.getCount() ? super.getItem(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
    	// The footer reports IGNORE_ITEM_VIEW_TYPE so the list does not recycle it; footer views
    	// are cached in fields instead, and getViewTypeCount counts one extra type for this row.
    	return position == getWrappedAdapter().getCount() 
                 ? IGNORE_ITEM_VIEW_TYPE
                 : super.getItemViewType(position);
    }

    public OnLoadListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public LoadState getState() {
        return state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View child; 
    	// Only the position equal to the wrapped count is the footer; every smaller position goes
    	// to the wrapped adapter.
    	if(position != super.getCount()) {
            child = super.getView(position, convertView, parent);
        } else {
        	switch (state) {
            case DONE:
                // setState(LOADING) notifies the list, so the next layout pass takes the LOADING
                // branch and reuses the same view; onLoad fires again only after the state returns
                // to DONE.
                if (autoLoadMore) {
                    child = loadingView == null ? createLoadingView(parent)
                        : loadingView;
                    loadingView = child;
                    if (null != loadMoreListener) {
                        synchronized (lock) {
                            setState(LoadState.LOADING);
                            loadMoreListener.onLoad((AdapterView) parent);
                        }
                    }
                } else {
                    // The click-load view is built once; its listener starts the load when it is
                    // tapped.
                    if (clickLoadView == null) {
                        clickLoadView = createClickLoadView(parent);
                        clickLoadView.setOnClickListener(new ListLoadMoreClickListener(this, parent));
                    }
                    child = clickLoadView;
                }
                break;
            case LOADING:
                if (loadingView == null) {
                    loadingView = createLoadingView(parent);
                    // Made clickable so the loading footer takes taps itself.
                    loadingView.setClickable(true);
                }
                child = loadingView;
                break;
            case FAILED:
                if (failedView == null) {
                    failedView = createFailedView(parent);
                    // A tap on the failed view retries the load through LoadFailedClickListener.
                    failedView
                        .setOnClickListener(new LoadFailedClickListener(this, parent));
                }
                child = failedView;
                break;
            case NONE:
                if (noneView == null) {
                    noneView = createNoneView(parent);
                    // The none view is at least as tall as ViewUtils.getAppHeight().
                    noneView.setMinimumHeight(ViewUtils.getAppHeight());
                }
                child = noneView;
                
                // LOADING is set before onLoad, so binding this footer again does not call onLoad again.
                if (!isLazyLoad() && null != loadMoreListener) {
                    synchronized (lock) {
                        setState(LoadState.LOADING);
                        loadMoreListener.onLoad((AdapterView) parent);
                    }
                }
                break;
            case NO_MORE:
                if (noMoreView == null) {
                    noMoreView = createNoMoreView(parent);
                    // The no-more view gets a listener whose onClick does nothing, so taps on it
                    // have no effect.
                    noMoreView.setOnClickListener(new NoMoreClickListener(this));
                }
                child = noMoreView;
                break;
            default:
                child = super.getView(position, convertView, parent);
            }
        }
        return child;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    /**
     * Sets the state without notifying, unlike setState; setTotalCount notifies right after
     * calling this.
     */
    public void hasMore(boolean more) {
        if (more) {
            state = LoadState.DONE;
        } else {
        	if(noMoreLayoutRes != -1) {
        		state = LoadState.NO_MORE;
        	} else {
        		state = LoadState.DISABLE;
        	}
        }
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void setNoMoreResource(int resource) {
        this.noMoreLayoutRes = resource;
    }
    
    public void setOnLoadMoreListener(OnLoadListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Null is rejected because getCount and getView switch on the state. The notify makes the list
     * rebuild the footer for the new state.
     */
    public void setState(LoadState state) {
        if (state == null) {
            throw new NullPointerException("load state must not be null");
        }
        this.state = state;
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
    	// Example: 20 wrapped items with totalCount 50 give DONE; totalCount 20 gives NO_MORE if a
    	// no-more layout is set, otherwise DISABLE.
    	hasMore(getWrappedAdapter().getCount() < totalCount);
        notifyDataSetChanged();
    }
}
