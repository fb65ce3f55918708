/*
 * Shows the user's fund holdings. The activity hosts a pull-to-refresh list fragment and fades its
 * own title bar in as the list scrolls. On each refresh the fragment requests both the holdings
 * list and a totals summary. It fills a lazily built header with the totals and a footer with two
 * links, and opens a fund's detail screen when an item is tapped. Results come back through
 * onRequestSuccess and onFail, which also tell the activity whether to show the fund list entry
 * and when to make the title bar opaque.
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserFundInfoParam;
import com.priratra.finance.param.UserFundListParam;
import com.priratra.finance.response.UserFundInfoResponse;
import com.priratra.finance.response.UserFundListResponse;
import com.priratra.finance.response.UserFundListResponse.Data.Fund;
import com.priratra.finance.ui.HomePageScrollView;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.NumberParser;

public class UserFundActivity extends BaseActivity implements HomePageScrollView.ScrollCallback {
    /**
     * Both fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.inner_title_bar) FrameLayout titleBarFrameLayout;
    @Bind(R.id.fund_list_entry_container) View fundListEntry;

    private void setTitleBarAlpha(int alpha) {
        // mutate() gives this view its own drawable state, so changing the alpha does not affect
        // other views that share the same background resource. Alpha runs from 0 to 255.
        titleBarFrameLayout.getBackground().mutate().setAlpha(alpha);
    }

    void makeTitleBarOpaque() {
        setTitleBarAlpha(0xFF);
    }

    void setFundListEntryVisible(boolean isEntryVisible) {
        // GONE also removes the entry from the layout, not just from sight.
        fundListEntry.setVisibility(isEntryVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.fund_list_entry)
    void gotoFundListActivity() {
        Intent fundListIntent = new Intent(this, FinancingActivity.class);
        // The position comes from FinancingActivity's lookup for the "fund" key and is passed
        // under PRODUCT_POSITION.
        fundListIntent.putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition("fund"));
        startActivity(fundListIntent);
    }

    @OnClick(R.id.back)
    void onBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.user_fund);
        // bind must run before setTitleBarAlpha, since titleBarFrameLayout is null until then.
        ButterKnife.bind(this);

        // The title bar starts fully transparent. onScroll raises its alpha, and makeTitleBarOpaque
        // makes it opaque.
        setTitleBarAlpha(0x00);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation, the fragment manager restores the earlier fragment under this tag, so
        // this check keeps a second list from being added.
        if (fragmentManager.findFragmentByTag("list_fragment_tag") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.user_fund_list_container, new UserFundListFragment(), "list_fragment_tag");
            // commitAllowingStateLoss does not throw if state was already saved; in that case the
            // add can be lost.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onScroll(float y) {
        // y is clamped into [0, 1] and then scaled to an alpha. For example, y = 0.5 gives
        // (int)(255 * 0.5) = 127, y = -2 gives 0 and y = 3 gives 255.
        final float percent = y <= 0.0 ? 0.0f : y;
        final float percentUpper = percent >= 1.0 ? 1.0f : percent;
        setTitleBarAlpha((int) (0xFF * percentUpper));
    }

    @OnClick(R.id.bank_card_entry)
    void gotoFundCardActivity() {
        IntentNavigator.gotoActivity(this, FundCardActivity.class);
    }

    /**
     * Overrides the base fragment's hooks for the header, footer, adapter, query, request results
     * and item clicks.
     */
    public static final class UserFundListFragment extends ClickablePullToRefreshListFragment {
        /**
         * Inflated lazily in getHeaderView and null until then, which onRequestSuccess checks.
         */
        View headerView;
        private View footerView;

        @Override
        protected View getHeaderView() {
            if (null == headerView) {
                headerView = View.inflate(getContext(), R.layout.user_fund_list_header, null);
            }

            return headerView;
        }

        @Override
        protected View getFooterView() {
            // Inflated only once. Both footer entries share one listener, so they behave the same.
            if (null == footerView) {
                footerView = View.inflate(getContext(), R.layout.user_fund_list_footer, null);
                TextView entry1 = (TextView) footerView.findViewById(R.id.ransomed_list_entry1);
                TextView entry2 = (TextView) footerView.findViewById(R.id.ransomed_list_entry2);
                View.OnClickListener ransomedListListener = new FundSelledListClickListener(this);
                entry1.setOnClickListener(ransomedListListener);
                entry2.setOnClickListener(ransomedListListener);
            }
            return footerView;
        }

        @Override
        protected ListAdapterBase<?> createAdapter() {
            return new FundListAdapter(getContext());
        }

        @Override
        public ProductListRequest getQueryParam() {
            // The returned request pairs a UserFundListParam with no fields set and the
            // USER_FUND_LIST service.
            ProductListRequest result = new ProductListRequest();
            UserFundListParam fundListParam = new UserFundListParam();
            result.productListParam = fundListParam;
            result.serviceMap = ServiceMap.USER_FUND_LIST;
            return result;
        }

        @Override
        public void onFail(NetworkTask task) {
            // If the list request fails while the adapter is empty, the title bar becomes fully
            // opaque. Every key then goes on to super.onFail.
            switch (task.key) {
                case USER_FUND_LIST:
                    if (getListAdapter().isEmpty()) {
                        ((UserFundActivity) getActivity()).makeTitleBarOpaque();
                    }
                    break;
            }

            super.onFail(task);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two list positions come before the adapter items, so position p maps to
            // item p - 2. With 3 items, positions 2, 3 and 4 open items 0, 1 and 2, and any later
            // position is ignored.
            if (position >= 2 && position <= getListAdapter().getCount() + 1) {
                Intent intent = new Intent(getActivity(), MyFundDetailActivity.class);
                intent.putExtra("fundChannel", ((Fund) getListAdapter().getItem(position - 2)).fundChannel);
                intent.putExtra("PRODUCT_ID", ((Fund) getListAdapter().getItem(position - 2)).fundCode);
                startActivity(intent);
            }
        }

        @Override
        public void onRequestSuccess(NetworkTask task) {
            switch (task.key) {
                case USER_FUND_LIST:
                    UserFundListResponse listResponse = (UserFundListResponse) task.response;
                    // footerView has no null check here, so getFooterView must already have
                    // inflated it. An empty response shows the placeholder and hides the second
                    // entry; a non-empty response does the reverse.
                    if (listResponse.size() == 0) {
                        footerView.findViewById(R.id.empty_placeholder).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.ransomed_list_entry2).setVisibility(View.GONE);
                    } else {
                        footerView.findViewById(R.id.empty_placeholder).setVisibility(View.GONE);
                        footerView.findViewById(R.id.ransomed_list_entry2).setVisibility(View.VISIBLE);
                    }
                    // The fund list entry is shown only when the response and the adapter are both
                    // empty. The adapter check runs before super.onRequestSuccess below.
                    final boolean isEntryVisible = listResponse.size() == 0 && getListAdapter().isEmpty();

                    ((UserFundActivity) getActivity()).setFundListEntryVisible(isEntryVisible);
                    break;
                case USER_FUND_INFO:
                    // If the header has not been built yet, the totals are dropped rather than
                    // stored. Otherwise each value goes through zeroIfNull before display.
                    if (headerView != null) {
                        UserFundInfoResponse fundInfoResponse = (UserFundInfoResponse) task.response;

                        ((TextView) headerView.findViewById(R.id.total_amount)).setText(NumberParser.zeroIfNull(fundInfoResponse.data.assets));
                        ((TextView) headerView.findViewById(R.id.profit_yesterday)).setText(NumberParser.zeroIfNull(fundInfoResponse.data.profit_yesterday));
                        ((TextView) headerView.findViewById(R.id.profit_total)).setText(NumberParser.zeroIfNull(fundInfoResponse.data.profit));
                    }
                    break;
            }

            // super runs for every key after the local handling.
            super.onRequestSuccess(task);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            FragmentActivity activity = getActivity();
            // The scroll listener is attached only when the host activity implements
            // ScrollCallback, as UserFundActivity does, so the fragment can also run under a host
            // without it.
            if (activity instanceof HomePageScrollView.ScrollCallback) {
                HomePageScrollView.ScrollCallback callback = (HomePageScrollView.ScrollCallback) activity;
                listView.setOnScrollListener(new UserFundListScrollListener(this, callback));
            }
        }

        @Override
        public void refresh(boolean isForceRefresh) {
            // Each refresh sends the USER_FUND_INFO totals request next to the list refresh done
            // by super. The two results arrive separately in onRequestSuccess.
            UserFundInfoParam queryParam = new UserFundInfoParam();
            RequestSender.startRequest(queryParam, ServiceMap.USER_FUND_INFO, this, new int[]{18});

            super.refresh(isForceRefresh);
        }

        /**
         * Builds one row per held fund, and each row holds a nested list of that fund's
         * in-progress orders.
         */
        private static final class FundListAdapter extends ListAdapterBase<Fund> {
            public FundListAdapter(Context context) {
                super(context);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (null == convertView) {
                    // A supplied convertView is reused; only a null one is inflated.
                    convertView = inflater.inflate(R.layout.user_fund_list_item, parent, false);
                }

                Fund fund = getItem(position);
                TextView name = (TextView) convertView.findViewById(R.id.name);
                // The name and code are joined with one space, so name "A" and code "001" show as
                // "A 001".
                name.setText(fund.fundName + " " + fund.fundCode);

                TextView profitToday = (TextView) convertView.findViewById(R.id.profit_today);
                // The profit_today view shows the fund's profitYesterday value.
                profitToday.setText(fund.profitYesterday);

                TextView amountInHold = (TextView) convertView.findViewById(R.id.amount_in_hold);
                amountInHold.setText(fund.sum);

                ListView orderListView = (ListView) convertView.findViewById(R.id.order_list);
                orderListView.setDividerHeight(0);
                // A new order adapter is built on every getView call, so a recycled row never
                // keeps the previous fund's orders.
                FundOrderAdapter orderAdapter = new FundOrderAdapter(context);

                orderAdapter.setData(fund.inprogressFunds);
                orderListView.setAdapter(orderAdapter);
                return convertView;
            }

            /**
             * Renders one line of text per order, chosen by its status and operation type.
             */
            private static final class FundOrderAdapter extends ListAdapterBase<Fund.Order> {
                public FundOrderAdapter(Context context) {
                    super(context);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (null == convertView) {
                        convertView = inflater.inflate(R.layout.fund_order_item, parent, false);
                    }

                    Fund.Order order = getItem(position);
                    TextView orderInfo = (TextView) convertView.findViewById(R.id.order_info);
                    // Status 1 uses the confirm time and the amount, while statuses 2 and -1 use
                    // the arrival time and the share count. Within status 1, only opType "1" and
                    // "4" set any text. Other opType values and other statuses leave the view's
                    // text unchanged.
                    if (1 == order.status) {
                        // Dates are formatted from millisecond times with a month and day pattern.
                        String dateString = DateUtils.formatMillisTimeByPattern(order.reckonConfirmTime, "MM月dd日");
                        if (String.valueOf(1).equals(order.opType)) {
                            // getColorText receives the status label, the detail text with the
                            // amount and date, and the fund_order_status color.
                            orderInfo.setText(TextSpanUtils.getColorText("申购中", "，申购金额" + order.sum + "元，预计确认时间" + dateString, context.getResources().getColor(R.color.fund_order_status)));
                        } else if (String.valueOf(4).equals(order.opType)) {
                            orderInfo.setText(TextSpanUtils.getColorText("认购中", "，认购金额" + order.sum + "元，预计确认时间" + dateString, context.getResources().getColor(R.color.fund_order_status)));
                        }
                    } else if (2 == order.status) {
                        String dateString = DateUtils.formatMillisTimeByPattern(order.reckonArriveTime, "MM月dd日");
                        orderInfo.setText(TextSpanUtils.getColorText("赎回中", "，赎回份额" + order.shares + "份，预计到账时间" + dateString, context.getResources().getColor(R.color.fund_order_status)));
                    } else if (-1 == order.status) {
                        String dateString = DateUtils.formatMillisTimeByPattern(order.reckonArriveTime, "MM月dd日");
                        orderInfo.setText(TextSpanUtils.getColorText("结果确认中", "，确认中份额" + order.shares + "份，预计到账时间" + dateString, context.getResources().getColor(R.color.fund_order_status)));
                    }

                    return convertView;
                }
            }
        }
    }

}
