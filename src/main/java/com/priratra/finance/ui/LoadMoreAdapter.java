/*
 * Wraps a RecyclerView.Adapter and appends one footer row for the current LoadState, the
 * RecyclerView counterpart of the list-based adapter. getItemCount adds the footer and
 * getItemViewType gives it TYPE_MORE, moving wrapped types out of its way. onCreateViewHolder
 * builds a non-recyclable footer holder whose view comes from getViewForState, which may start a
 * load through RecyclerLoadMoreListener.onLoad with the current data count. Unlike the list
 * version, setState does not notify, so the footer changes only after a notify call; setTotalCount
 * does notify.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.R;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;

    protected LayoutInflater inflater;

    protected RecyclerLoadMoreListener loadMoreListener;

    protected View clickLoadView = null;
    protected View loadingView = null;
    protected View failedView = null;
    protected View emptyView = null;
    protected int clickLayoutRes = -1;
    protected int loadingLayoutRes = -1;
    protected int failedLayoutRes = -1;
    protected int emptyLayoutRes = -1;

    private boolean lazyLoad = true;
    /**
     * Defaults to true here, so a DONE footer starts a load as soon as its holder is created.
     */
    protected volatile boolean autoLoadMore = true;

    /**
     * Starts as NONE until the constructor's setTotalCount replaces it.
     */
    protected LoadState state = LoadState.NONE;

    protected final Object lock = new Object();
    
    protected View noMoreView = null;
    protected int noMoreLayoutRes = -1;

    /**
     * The data adapter: positions below its count are its rows, and the one position after them is
     * the footer.
     */
    RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // With Integer.MAX_VALUE as the total, more data is assumed until the wrapped count
        // reaches it, so the state starts as DONE.
        this(context, adapter, Integer.MAX_VALUE);
    }

    public LoadMoreAdapter(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int totalCount) {
        this(context, adapter, R.layout.item_click_load, R.layout.item_loading, R.layout.item_failed, totalCount);
    }

    public LoadMoreAdapter(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int clickLayoutRes, int loadingLayoutRes, int failedLayoutRes, int totalCount) {
        // The context is used here first, so a null context fails at construction.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.loadingLayoutRes = loadingLayoutRes;
        this.clickLayoutRes = clickLayoutRes;
        this.failedLayoutRes = failedLayoutRes;
        this.wrappedAdapter = adapter;
        // Runs before setEmptyView or setNoMoreResource can be called, so with no more data the
        // state becomes DISABLE; call setTotalCount again after those setters to get NONE or
        // NO_MORE.
        setTotalCount(totalCount);
    }

    private boolean isLazyLoad() {
        return lazyLoad;
    }

    protected View createNoMoreView(ViewGroup parent) {
        return this.inflater.inflate(noMoreLayoutRes, parent, false);
    }

    protected View createFailedView(ViewGroup parent) {
        return this.inflater.inflate(failedLayoutRes, parent, false);
    }

    protected View createLoadingView(ViewGroup parent) {
        return this.inflater.inflate(loadingLayoutRes, parent, false);
    }

    protected View createClickLoadView(ViewGroup parent) {
        return this.inflater.inflate(clickLayoutRes, parent, false);
    }

    protected View createEmptyView(ViewGroup parent) {
        return this.inflater.inflate(emptyLayoutRes, parent, false);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapterWrapper() {
        return wrappedAdapter;
    }
    
    /**
     * Counts data rows only, without the footer.
     */
    public int getDataItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        int count;
        switch (state) {
        case DONE:
        case LOADING:
        case NONE:
        case FAILED:
            // Example with 8 data items: DONE, LOADING, NONE or FAILED give 9; NO_MORE gives 9, or
            // 0 with no data; DISABLE gives 8 and no footer.
            count = wrappedAdapter.getItemCount() + 1;
            break;
        case NO_MORE:
            count = wrappedAdapter.getItemCount() == 0 ? 0 : wrappedAdapter.getItemCount() + 1;
            break;
        default:
            count = wrappedAdapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the wrapped count is TYPE_MORE. Wrapped rows keep the wrapped
        // adapter's view type, shifted up by one from TYPE_MORE onwards so they never equal it.
        if (position < wrappedAdapter.getItemCount()) {
            // Example: wrapped types 0, 1 and 2 become 0, 2 and 3; onCreateViewHolder subtracts
            // one again for every type above TYPE_MORE.
            int type = wrappedAdapter.getItemViewType(position);
            return type < TYPE_MORE ? type : type + 1;
        }
        return TYPE_MORE;
    }

    public RecyclerLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public LoadState getState() {
        return state;
    }

    public void hasMore(boolean more) {
        if (more) {
            state = LoadState.DONE;
        } else {
            // With no more data, an empty adapter with an empty layout shows the empty view as
            // NONE; otherwise a no-more layout gives NO_MORE, and without one DISABLE drops the
            // footer.
            if (wrappedAdapter.getItemCount() == 0 && emptyLayoutRes != -1) {
                state = LoadState.NONE;
            } else if (noMoreLayoutRes != -1) {
                state = LoadState.NO_MORE;
            } else {
                state = LoadState.DISABLE;
            }
        }
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions of the wrapped adapter are bound; the footer is not.
        if(position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType != TYPE_MORE) {
            // Undoes the shift before delegating, so type 2 reaches the wrapped adapter as 1 and
            // type 0 stays 0.
            return wrappedAdapter.createViewHolder(parent, viewType < TYPE_MORE ? viewType : viewType - 1);
        }
        switch (viewType) {
        case TYPE_MORE:
            holder = new LoadMoreViewHolder(getViewForState(parent));
            // The pool never hands this holder out again. Because onBindViewHolder skips the
            // footer, its view is chosen only here, when a footer holder is created.
            holder.setIsRecyclable(false);
            break;
        default:
            throw new IllegalStateException("load more adapter state illegal");
        }
        return holder;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }
    
    public void setEmptyView(int resId) {
        emptyLayoutRes = resId;
    }
    
    public void setEmptyView(View v) {
        emptyView = v;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void setNoMoreResource(int resource) {
        this.noMoreLayoutRes = resource;
    }
    
    public void setOnLoadMoreListener(RecyclerLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setState(LoadState state) {
        if (state == null) {
            throw new NullPointerException("load state must not be null");
        }
        // Only stores the state; unlike the list adapter, nothing is notified.
        this.state = state;
    }

    public void setTotalCount(int totalCount) {
        // Example: 0 data items and totalCount 0 with an empty layout set give NONE; 5 items and
        // totalCount 30 give DONE.
        hasMore(wrappedAdapter.getItemCount() < totalCount);
        notifyDataSetChanged();
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Chooses the footer view for the current state and reuses the cached view for that state;
     * only onCreateViewHolder calls it.
     */
    private View getViewForState(ViewGroup parent) {
        View child;
        switch (state) {
        case DONE:
            // LOADING is set before onLoad is called with the data count, so a state the listener
            // sets synchronously is kept.
            if (autoLoadMore) {
                child = loadingView == null ? createLoadingView(parent) : loadingView;
                loadingView = child;
                if (null != loadMoreListener) {
                    synchronized (lock) {
                        setState(LoadState.LOADING);
                        loadMoreListener.onLoad((RecyclerView) parent, wrappedAdapter.getItemCount());
                    }
                }
            } else {
                if (clickLoadView == null) {
                    clickLoadView = createClickLoadView(parent);
                    clickLoadView.setOnClickListener(new RecyclerLoadMoreClickListener(this, parent));
                }
                child = clickLoadView;
            }
            break;
        case LOADING:
            if (loadingView == null) {
                loadingView = createLoadingView(parent);
                loadingView.setClickable(true);
            }
            child = loadingView;
            break;
        case NONE:
            // The empty view can also be supplied ready-made through setEmptyView(View). With lazy
            // loading off, showing it also calls onLoad with the current count.
            child = emptyView == null ? createEmptyView(parent) : emptyView;
            emptyView = child;
            if (!isLazyLoad() && null != loadMoreListener) {
                synchronized (lock) {
                    loadMoreListener.onLoad((RecyclerView) parent, wrappedAdapter.getItemCount());
                }
            }
            break;
        case NO_MORE:
            if (noMoreView == null) {
                noMoreView = createNoMoreView(parent);
                noMoreView.setOnClickListener(new NoopClickListener(this));
            }
            child = noMoreView;
            break;
        default:
            // Reached for FAILED; DISABLE adds no footer row, so it never comes here. Taps on the
            // failed view go to LoadMoreClickListener.
            if (failedView == null) {
                failedView = createFailedView(parent);
                failedView.setOnClickListener(new LoadMoreClickListener(this, parent));
            }
            child = failedView;
            break;
        }
        return child;
    }

    public static final int TYPE_ITEM = 0;
    /**
     * TYPE_MORE marks the footer row and is the point around which wrapped view types are shifted.
     */
    public static final int TYPE_MORE = 1;

    public interface RecyclerLoadMoreListener {
        /**
         * Called with the RecyclerView and the number of data items at the time of the call.
         */
        void onLoad(RecyclerView rv, int currentItemCount);
    }
}
