/*
 * Provides a paged list fragment with pull-to-refresh at the top and automatic load-more at the
 * bottom, for a subclass that supplies the adapter and query. The subclass adapter is wrapped in a
 * ListLoadMoreAdapter. A pull gesture calls refresh, and reaching the bottom calls onLoad. Both
 * send a page request tagged 20 whose start offset is the number of items already loaded.
 * Successful replies set the has-more flag, clear the list on a refresh and append the new items.
 * Failures show an error view when nothing is loaded and mark the load-more row as failed. The
 * inflated root view is kept and reused across view recreation.
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.ui.ListLoadMoreAdapter;
import com.priratra.finance.ui.LoadState;
import com.priratra.finance.ui.OnLoadListener;
import com.priratra.finance.utils.AppLogger;

import java.util.List;

/**
 * 列表widget的Fragment，使用{@link ListLoadMoreAdapter}增加在底部加载更多数据的功能
 */
public abstract class PullToRefreshListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, OnLoadListener {

    /**
     * Created once in setupAdapter. It owns the load-more row and reports the end of the list back
     * through onLoad.
     */
    private ListLoadMoreAdapter adapter;
    protected ListAdapterBase<?> listAdapter;
    protected PullToRefreshListView listView;
    private FrameLayout errorContainer;
    private View rootView;

    private static class ItemClickDispatcher implements AdapterView.OnItemClickListener {
        private final AdapterView.OnItemClickListener listener;
        private final ListLoadMoreAdapter adapter;

        public ItemClickDispatcher(AdapterView.OnItemClickListener listener, ListLoadMoreAdapter adapter) {
            this.listener = listener;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are forwarded only when the wrapped adapter exists and has items, so a tap on
            // the load-more or failure row of an empty list is dropped.
            ListAdapter wAdapter = adapter.getWrappedAdapter();
            if (wAdapter != null && wAdapter.getCount() > 0) {
                listener.onItemClick(parent, view, position, id);
            }
        }

    }

    protected void bindItemClickListener(AdapterView.OnItemClickListener listener) {
        // Uses listView and adapter, so it must be called after onCreateView has run.
        listView.setOnItemClickListener(new ItemClickDispatcher(listener, adapter));
    }

    /**
     * 创建一个 ListAdapterBase
     * 
     * @return ListAdapterBase
     */
    protected abstract ListAdapterBase<?> createAdapter();

    public ListAdapterBase<?> getListAdapter() {
        // Built on first use and then reused, so setupAdapter and appendItems work on the same
        // instance.
        if (listAdapter == null) {
            listAdapter = createAdapter();
        }
        return listAdapter;
    }

    /**
     * 设置列表不存在数据或请求失败时显示的错误信息提示view
     * 
     * @param errorview 要显示的View
     */
    protected void setErrorView(View errorview) {
        errorContainer.removeAllViews();
        errorContainer.addView(errorview);
    }

    /**
     * 获取列表信息的请求参数
     * 
     * @return ProductListRequest(包括data)
     */
    public abstract ServiceRequest.ProductListRequest getQueryParam();

    /**
     * listAdapter返回的当前页面（listitem）数据数目
     * 
     * @return listitemcount
     */
    protected int getCurrentIndex() {
        // The loaded item count doubles as the start offset of the next page.
        return listAdapter == null ? 0 : listAdapter.getData().size();
    }

    /**
     * 明确当页面num历史数据是否满一页应该请求下一页数据了
     * 
     * @param requestPageSize :请求的条目数目
     * @param responseDataSize :请求到的条目数目
     * @return true or false
     */
    protected boolean isPageFull(int requestPageSize, int responseDataSize) {
        // For example, asking for 10 and receiving 10 keeps load-more enabled, while receiving 7
        // means the end has been reached.
        return responseDataSize >= requestPageSize;
    }

    /**
     * 将请求到的数据添加到列表中,并完成listview的刷新
     * 
     * @param items : 被请求到的页面数据
     */
    protected void appendItems(LiteList items) {
        AppLogger.d("handleproductList");
        @SuppressWarnings("unchecked")
        List<Object> oldItems = (List<Object>) listAdapter.getData();
        if(items.getAll() != null){
        oldItems.addAll(items.getAll());}
        @SuppressWarnings("unchecked")
        List<Object> ppp = (List<Object>) oldItems;
        ((ListAdapterBase<Object>) listAdapter).setData(ppp);
    }

    /**
     * 刷新时清空已有数据
     * 
     * @param params
     * @param response
     */
    protected void clearOnRefresh(ProductListParam params, BaseResponse response) {
        if (params.isRefresh()) {
            // Runs before appendItems, so a refresh replaces the old rows instead of adding to
            // them.
            listAdapter.getData().clear();
        }
    }

    /**
     * 刷新时滚动到列表顶部
     * 
     * @param params
     * @param response
     */
    protected void resetScrollOnRefresh(ProductListParam params, BaseResponse response) {
        if (params.isRefresh()) {
            listView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * 从start位置开始请求一页列表数据
     * 
     * @param start : 起始位置
     * @param demand : 决定请求失败时的处理方式
     */
    private void requestPage(int start, boolean demand) {
        ServiceRequest.ProductListRequest parma = getQueryParam();
        ProductListParam params = parma.productListParam;
        params.start = start;
        params.num = 10; // 满一页每次加载10条
        // The first page asks for 30 items, and later pages ask for 10 starting at the given
        // offset. Tag 20 is what onRequestSuccess and onFail match to treat the reply as a list
        // page.
        if (start == 0) {
            params.num = 30; // 第一次加载30条
        }
        // The first flag value depends on demand, and the second value 28 is sent with every page
        // request.
        int requestKey = demand ? 18 : 16;

        RequestSender.startRequest(params, Integer.valueOf(20), parma.serviceMap, this, "正在加载中...", new int[] {requestKey, 28});
    }

    protected View getFooterView() {
        return null;
    }

    /**
     * 是否使用懒加载
     * 
     * @return true or false
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 当没有更多数据时，提示文字的资源，默认不显示
     * 
     * @return resources,default -1
     */
    protected int getNoMoreResource() {
        return -1;
    }

    /**
     * 列表的header view，默认没有
     * 
     * @return first header
     */
    protected View getHeaderView() {
        return null;
    }

    /**
     * 刷新error页面和listview的显示
     * 
     * @param errorResources
     */
    private void updateErrorVisibility(boolean errorResources) {
        // The error view replaces the list only when no items are loaded. Once any rows exist, a
        // failed page leaves them visible.
        if (0 == getCurrentIndex() && errorResources) {
            listView.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 在listview中添加一个header
     * 
     * @param header 要添加的header
     */
    private void addHeader(View header) {
        // A header is added only when one is given and the list's header count does not exceed the
        // adapter's item count.
        if (header != null && listView.getRefreshableView().getHeaderViewsCount() <= adapter.getCount()) {
            listView.getRefreshableView().addHeaderView(header, null, false);
        }
    }

    /**
     * 在listview中添加一个footerView
     * 
     * @param footer : listview的footer
     */
    private void addFooter(View footer) {
        if (footer != null) {
            listView.getRefreshableView().addFooterView(footer, null, false);
        }
    }

    /**
     * 初始化加载更多的adapter并设置到listview
     */
    private void setupAdapter() {
        // The wrapper and its listener are set up only once. The no-more text, header, footer and
        // adapter binding are applied on every call.
        if (adapter == null) {
            adapter = new ListLoadMoreAdapter(getActivity(), getListAdapter());
            adapter.setOnLoadMoreListener(this);
            adapter.setLazyLoad(isLazyLoad());
            adapter.setAutoLoadMore(true);
        }
        adapter.setNoMoreResource(getNoMoreResource());
        addHeader(getHeaderView());
        addFooter(getFooterView());
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is inflated once and returned again on later calls, so the list keeps its
        // rows when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.product_list, container, false);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.product_list);
            listView.setOnRefreshListener(this);
            setupAdapter();
            errorContainer = (FrameLayout) rootView.findViewById(R.id.errorview_container);
            View errorview = inflater.inflate(R.layout.error_view_layout, container, false);
            errorContainer.setOnClickListener(new PullRefreshClickListener(this));      
            setErrorView(errorview);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The cached root is detached from its old parent here, because a view that still has a
        // parent cannot be added to a new container.
        ViewGroup positionGroup = (ViewGroup) rootView.getParent();
        positionGroup.removeView(rootView);
        super.onDestroyView();
    }

    /**
     * 恢复状态时结束刷新动画
     * 
     * @param savedInstanceState
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (listView != null) {
            // Stops any refresh indicator left spinning by restored view state.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A user pull passes false for demand, while the automatic first load in onLoad passes
        // true.
        refresh(false);
    }

    /**
     * 首次load动作
     */
    @Override
    public void onLoad(AdapterView<?> parent) {
        // With 30 items already loaded, this requests 10 more starting at index 30. With none
        // loaded, it performs a full refresh instead.
        int current = getCurrentIndex();
        if (0 == current) {//第一次因为没数据，不走下拉刷新，直接load即可
            refresh(true);
        } else {
            requestPage(current, false);
        }
    }

    /**
     * 刷新页面
     * 
     * @param demand : 决定请求失败时的处理方式
     */
    public void refresh(boolean demand) {
        requestPage(0, demand);
    }

    @Override
    public void onFail(NetworkTask networkTaks) {
        int requestID = -1;
        if (networkTaks.ext != null) {
            requestID = (Integer) networkTaks.ext;
        }
        switch (requestID) {
        // A failed page shows the error view only if the list is empty, and switches the load-more
        // row to its failed state. Failures of any other request go to the base class.
        case 20:
            updateErrorVisibility(true);
            LoadState loadstate = LoadState.FAILED;
            adapter.setState(loadstate);
            break;
        default:
            super.onFail(networkTaks);
            break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(NetworkTask task) {
        // The error view is hidden on every success, before any new items are counted.
        updateErrorVisibility(false);
        BaseResponse response = task.response;
        int requestId = -1;
        if (task.ext != null) {
            requestId = (Integer) task.ext;
        }
        switch (requestId) {
        case 20:
            // Every page reply must implement LiteList. Any other type stops the fragment with an
            // exception.
            if (!(response instanceof LiteList)) {
                throw new IllegalArgumentException("response must implements LiteList interface");
            }
            ProductListParam requestParams = (ProductListParam) task.param;
            LiteList list = (LiteList) response;
            // The has-more flag is computed from the requested size, so a 30-item refresh
            // returning 30 keeps loading. The order below is clear, then append, then scroll to
            // the top on a refresh.
            adapter.hasMore(isPageFull(requestParams.num, list.size()));
            clearOnRefresh(requestParams, response);
            appendItems(list);
            resetScrollOnRefresh(requestParams, response);

            break;
        }
        super.onRequestSuccess(task);
    }

    @Override
    public void onRequestEnd(NetworkTask task) {
        // Runs after success and failure alike, so the pull-to-refresh indicator always stops.
        listView.onRefreshComplete();
        super.onRequestEnd(task);
    }

    /**
     * 设置列表数据为空时显示的view
     * 
     * @param emptyView : 为空时现实的View
     */
    public void setEmptyView(View emptyView) {
        listView.getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * 
     * @param emptyViewId : 为空时显示View的布局ID
     */
    public void setEmptyView(int emptyViewId) {
        // Inflated without a parent, so any layout parameters in the resource's root are not
        // applied.
        View emptyView = LayoutInflater.from(getActivity()).inflate(emptyViewId, null);
        setEmptyView(emptyView);
    }

    /**
     * 
     * @param emptyText : 列表为空时显示的字符串
     */
    public void setEmptyView(CharSequence emptyText) {
        // Uses the single-text blank layout as the empty view and sets the given text on it.
        TextView emptyView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.single_text_list_blank, null);
        emptyView.setText(emptyText);
        setEmptyView(emptyView);
    }
}
