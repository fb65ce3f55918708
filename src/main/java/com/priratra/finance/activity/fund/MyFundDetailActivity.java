/*
 * Shows one fund the user holds. The activity hosts a pull-to-refresh list fragment and two bottom
 * buttons, one to buy more and one to redeem. The fragment reads the fund code and channel from
 * the activity's intent extras and requests the holding detail, the earnings curve and the trade
 * records. The holding detail fills the list header and decides, through setAddEnable and
 * setRedeemEnable, which of the activity's buttons are enabled. The showingChart flag is state
 * shared by appendItems, isPageFull, onRefresh, onRequestFail and switchTab, so records reach the
 * list only while the records tab is selected.
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AccountFundDetailParam;
import com.priratra.finance.param.FundEarningsParam;
import com.priratra.finance.param.FundSelledDetailParam;
import com.priratra.finance.response.FundEarningsResponse;
import com.priratra.finance.response.FundSelledDetailResponse;
import com.priratra.finance.response.FundSelledDetailResponse.Data.FundSelledDetailItem;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.response.MyFundDetailResponse;
import com.priratra.finance.ui.KLineChartView;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.LoginState;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The intent that starts this activity carries the PRODUCT_ID and fundChannel extras. The fragment
 * reads both, and the buy, sell and fund-info screens receive the whole extras bundle.
 */
public class MyFundDetailActivity extends BaseActivity {

    /**
     * The add button goes through the account check in purchaseFund. The redeem button always
     * opens the sell screen.
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first. The two bottom buttons are then dispatched by id, and any
        // other id falls through untouched.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.fund_detail_add:
            this.purchaseFund();
            break;
        case R.id.fund_detail_redeem:
            this.openFundSell();
            break;
        default:
            break;
        }
    }

    /**
     * Both buttons use this activity as their listener, so every tap on them goes through onClick.
     * It must run after setContentView, because findViewById needs the inflated layout.
     */
    private void initViews() {
        this.findViewById(R.id.fund_detail_add).setOnClickListener(this);
        this.findViewById(R.id.fund_detail_redeem).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleBar(R.string.fund_detail, true, R.string.fund_detail, 0,
                -1, 13);
        this.setContentView(R.layout.activity_my_fund_detail);
        // Only on a fresh start. After recreation the FragmentManager restores the fragment by
        // itself, so adding it again would stack a second copy in the same container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            MyFundDetailRecordsFragment fragment = new MyFundDetailRecordsFragment();
            transaction.add(R.id.fund_detail_fragment, fragment, "");
            // commitAllowingStateLoss commits even if the activity's state has already been saved,
            // instead of throwing.
            transaction.commitAllowingStateLoss();
        }
        this.initViews();
    }

    private void openFundSell() {
        // The event is logged before navigating, so it is recorded on every tap of the redeem
        // button.
        AnalyticsEvents.onEvent("MyFundDetailPageSell");
        Intent intent = new Intent(MyFundDetailActivity.this,
                FundSellActivity.class);
        intent.putExtra("fundChannel", getIntent().getStringExtra("fundChannel"));
        // putExtras copies every extra of the incoming intent, so the fundChannel written just
        // above is overwritten with the same value. PRODUCT_ID and any other extras travel along
        // with it.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * There are three outcomes. A YM fund user goes straight to the purchase screen. Otherwise a
     * QJ fund user is sent to the fast account opening screen, and anyone else to the full account
     * opening screen.
     */
    private void purchaseFund() {
        if (LoginState.isYMFundUser()) {
            this.openFundPurchase();
        } else {
            Intent intent = new Intent();
            if (LoginState.isQJFundUser()) {
                intent.setClass(this, FundFastOpenAccountActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, FundOpenAccountActivity.class);
                this.startActivity(intent);
            }
        }
    }

    private void openFundPurchase() {
        // Only the direct purchase path logs this event; the account opening branches in
        // purchaseFund do not.
        AnalyticsEvents.onEvent("MyFundDetailPageBuy");
        Intent intent = new Intent(MyFundDetailActivity.this,
                FundPurchaseActivity.class);
        intent.putExtra("fundChannel", getIntent().getStringExtra("fundChannel"));
        intent.putExtras(getIntent());
        this.startActivity(intent);
    }

    /**
     * Forwards the whole extras bundle, so the fund info screen sees the same PRODUCT_ID and
     * fundChannel as this one.
     */
    private void openFundDetail() {
        Intent intent = new Intent(this, FundDetailActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @Override
    protected void onRightButtonClick() {
        // The title bar's right button, configured in onCreate, leads to the fund info screen
        // after the base handling.
        super.onRightButtonClick();
        this.openFundDetail();
    }

    /**
     * Called by the fragment once the holding detail arrives. Until then the button keeps whatever
     * state the layout gives it.
     */
    public void setAddEnable(boolean enabled) {
        findViewById(R.id.fund_detail_add).setEnabled(enabled);
    }

    public void setRedeemEnable(boolean enabled) {
        findViewById(R.id.fund_detail_redeem).setEnabled(enabled);
    }

    /**
     * Lists the holding. Its header holds the summary figures, the tab pair and the earnings
     * chart, and its footer holds the sale source text. The list body carries trade records only
     * while the records tab is selected.
     */
    public static class MyFundDetailRecordsFragment extends
            PullToRefreshListFragment implements View.OnClickListener {

        /**
         * Created in addFooter and redrawn by each successful earnings response.
         */
        private KLineChartView earningsChart;

        private View headerView;
        private View footerView;

        /**
         * These four views are found inside headerView by addFooter, so they are non-null only
         * after onCreate has run.
         */
        private View chartContainer;
        private View tabChart;
        private View tabRecords;
        private View noRecordView;

        /**
         * Created lazily by createAdapter. The same instance is then reused by switchTab,
         * onRequestFail and the list view.
         */
        private FundSelledAdapter adapter;

        /**
         * Starts as true to match tabChart being selected in addFooter, so the chart tab is what
         * the user sees first.
         */
        private boolean showingChart = true;

        @Override
        protected void appendItems(LiteList items) {
            @SuppressWarnings("unchecked")
            ArrayList<FundSelledDetailItem> records = (ArrayList<FundSelledDetailItem>) items
                    .getAll();

            if (records != null && records.size() > 0) {
                soldItems.clear();
                soldItems.addAll(records);

                if (!showingChart) {
                    chartContainer.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.GONE);
                    super.appendItems(items);
                }
            }
        }

        @Override
        protected boolean isPageFull(int size, int pageSize) {
            // While the chart is shown, the page is never reported full. Only the records tab uses
            // the base class's paging rule.
            if (showingChart) {
                return false;
            }
            return super.isPageFull(size, pageSize);
        }

        @Override
        protected View getHeaderView() {
            // Returns the view built in onCreate, which holds the summary, the tabs and the chart.
            return headerView;
        }

        @Override
        protected View getFooterView() {
            return footerView;
        }

        /**
         * Holds the most recent page of trade records for switchTab. setData filters the list it
         * is given in place, so showing the records tab can drop entries from this list.
         */
        private ArrayList<FundSelledDetailItem> soldItems = new ArrayList<FundSelledDetailItem>();

        private void updateEarningsChart(View headerView,
                FundEarningsResponse response) {
            if (response.data == null
                    || response.data.earningsList == null) {
                return;
            }
            int size = response.data.earningsList.size();
            if (size <= 0) {
                this.updateErrorVisibility(true);
                return;
            } else {
                this.updateErrorVisibility(false);
            }
            double max = response.data.max;
            double min = response.data.min;
            double separate;
            // With a flat series the range is zero, so a step of 1 is used. This also keeps the
            // division in the marker position below from dividing by zero.
            if (max == min) {
                separate = 1;
            } else {
                separate = (max - min) / 4;
            }
            LinkedList<String> chartLabels = new LinkedList<String>();
            LinkedList<Double> chartData = new LinkedList<Double>();

            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            for (com.priratra.finance.response.FundEarningsResponse.Data.EarningsList earns : response.data.earningsList) {
                // Date reads the value as epoch milliseconds. SimpleDateFormat then formats it in
                // the device's default time zone, as month and day labels such as 03-07.
                chartLabels.add(formatter.format(new Date(earns.date)));
                chartData.add(earns.profit);
            }

            // These are the digit counts of the integer parts, and the minus sign counts as a
            // digit. For max 10 and min 2 the counts are 2 and 1, so the left padding is 2 × 5 +
            // 25 = 35.
            int max1 = String.valueOf((int) max).length();
            int min1 = String.valueOf((int) min).length();

            earningsChart.setLeftPadding((max1 > min1 ? max1 : min1) * 5 + 25);
            earningsChart.initView(chartLabels, chartData, max + separate, min
                    - separate, separate);
            earningsChart.refreshChart();

            // vertical offset (dp) of the marker for the latest value
            float y;
            if (max == min) {
                y = 83f;
            } else {
                // Converts the latest value to a height in dp: each axis step is 24 dp, plus a 12
                // dp base. Example: latest 10, min 2, step 2 gives (10 − 0) / 2 × 24 + 12 = 132
                // dp.
                y = (float) (chartData.get(chartData.size() - 1) - (min - separate))
                        / (float) separate * 24 + 12;
            }

            ImageView dot = (ImageView) headerView.findViewById(R.id.k_chart_dot);
            dot.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dot.getLayoutParams();
            // The bottom margin lifts the dot to the computed height, and the right margin of 17
            // dp keeps it at the right end of the chart.
            layoutParams.setMargins(0, 0, DataConverter.dp2px(17),
                    DataConverter.dp2px(y));
            dot.setLayoutParams(layoutParams);

            TextView text = (TextView) headerView.findViewById(R.id.k_chart_text);
            text.setVisibility(View.VISIBLE);
            DecimalFormat format = new DecimalFormat("0.00");
            // Shows the latest value with two decimals, for example 3.456 becomes 3.46元.
            text.setText(format.format(chartData.get(chartData.size() - 1)) + "元");
            layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            // The label sits 24 dp above the dot and 5 dp further from the right edge.
            layoutParams.setMargins(0, 0, DataConverter.dp2px(22),
                    DataConverter.dp2px(24 + y));
            text.setLayoutParams(layoutParams);
        }


        /**
         * 更新基金详情
         */
        private void updateDetailInfo(View headerView,
                MyFundDetailResponse response) {
            // A null response or null data leaves the header, title, footer and buttons unchanged.
            if (response != null && response.data != null) {
                if (!TextUtils.isEmpty(response.data.fundabbrev)) {
                    // Titles longer than 8 characters keep their first 8 and get an ellipsis; for
                    // example, a 10-character name shows as its first 8 characters followed by
                    // "...". An empty name keeps the current title.
                    if (response.data.fundabbrev.length() > 8) {
                        this.getActivity().setTitle(
                                response.data.fundabbrev.substring(0, 8)
                                        + "...");
                    } else {
                        this.getActivity().setTitle(response.data.fundabbrev);
                    }
                }
                ((TextView) headerView.findViewById(R.id.fund_detail_earnings_yesterday)).setText(TextSpanUtils.getText(
                        response.data.profitYesterday,
                        "元",
                        this.getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
                ((TextView) headerView.findViewById(R.id.fund_detail_holding_amount)).setText(TextSpanUtils.getText(
                        response.data.assets,
                        "元",
                        this.getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
                ((TextView) headerView.findViewById(R.id.fund_detail_accumulated_income)).setText(this.getString(R.string.fund_invest) + response.data.profit + "元");
                ((TextView) headerView.findViewById(R.id.fund_detail_holding_share)).setText(this.getString(R.string.fund_shares) + response.data.shares + "份");
                // The cast assumes this fragment is hosted by MyFundDetailActivity, which is the
                // only place this file adds it.
                MyFundDetailActivity parent = (MyFundDetailActivity) this.getActivity();
                String fundChannel = this.getActivity().getIntent().getStringExtra("fundChannel");
                // For QJ, buying is disabled and redeeming enabled whatever the fund status.
                // Channels other than QJ and YM leave both buttons and the empty footer text as
                // they were.
                if ("QJ".equals(fundChannel)) {
                    ((TextView) footerView.findViewById(R.id.fund_info_text)).setText("基金销售来源：北京钱景财富管理有限公司");
                    parent.setAddEnable(false);
                    parent.setRedeemEnable(true);
                } else if ("YM".equals(fundChannel)) {
                    ((TextView) footerView.findViewById(R.id.fund_info_text)).setText("基金销售来源：珠海盈米财富管理有限公司");
                    // For YM, buying needs the fund to be on sale and fundStatus to be 0, 1 or 6.
                    // Redeeming depends only on fundStatus being 0 or 5, whether or not the fund
                    // is on sale.
                    if (!response.data.isOnSale()) {
                        parent.setAddEnable(false);
                    } else {
                        parent.setAddEnable(response.data.fundStatus == 0
                                || 1 == response.data.fundStatus
                                || 6 == response.data.fundStatus);
                    }
                    parent.setRedeemEnable(response.data.fundStatus == 0
                            || 5 == response.data.fundStatus);
                }

            }
        }

        /**
         * Toggles the no-data view in the header. It is used both for an empty earnings list and
         * for a failed earnings request.
         */
        private void updateErrorVisibility(boolean error) {
            headerView.findViewById(R.id.fund_no_data).setVisibility(
                    error ? View.VISIBLE : View.GONE);
        }

        /**
         * Despite its name, it is called with the header view: it finds the tabs, the chart area
         * and the no-record view there, and puts the chart inside the header's chart container.
         */
        private void addFooter(View footer) {
            tabChart = footer.findViewById(R.id.fund_tab1);
            // The chart tab starts selected to match the initial value of showingChart.
            tabChart.setSelected(true);
            tabRecords = footer.findViewById(R.id.fund_tab2);
            chartContainer = footer.findViewById(R.id.my_fund_detail_kchart);
            noRecordView = footer.findViewById(R.id.no_record_view);
            tabChart.setOnClickListener(this);
            tabRecords.setOnClickListener(this);

            org.xclcharts.renderer.f.setSpecial();
            LinearLayout chartView = (LinearLayout) footer.findViewById(R.id.k_chart_container);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The chart fills its container and is drawn only once updateEarningsChart feeds it
            // data.
            earningsChart = new KLineChartView(this.getActivity());
            earningsChart.setTwoOrFour(true);
            chartView.addView(earningsChart, params);
        }

        /**
         * Showing the chart empties the adapter, so the list body is blank under the header.
         * Showing records uses the cached soldItems, or the no-record view when the cache is
         * empty. It can be called before any records have loaded.
         */
        private void switchTab(boolean showChart) {
            showingChart = showChart;
            tabChart.setSelected(showingChart);
            tabRecords.setSelected(!showingChart);

            if (showingChart) {
                chartContainer.setVisibility(View.VISIBLE);
                noRecordView.setVisibility(View.GONE);
                adapter.setData(new ArrayList<FundSelledDetailItem>());
            } else {
                // The !showingChart test always holds inside this branch, so only the cache size
                // decides here.
                if (!showingChart && soldItems.size() == 0) {
                    chartContainer.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.VISIBLE);
                    adapter.setData(new ArrayList<FundSelledDetailItem>());
                } else {
                    chartContainer.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.GONE);
                    adapter.setData(soldItems);
                }
            }
        }

        /**
         * Fund code and channel come from the activity's intent. The result arrives in
         * onRequestSuccess or onRequestFail under FUND_EARNINGS.
         */
        private void requestEarnings() {
            FundEarningsParam param = new FundEarningsParam();
            param.fundCode = this.getActivity().getIntent().getStringExtra("PRODUCT_ID");
            param.fundChannel = this.getActivity().getIntent().getStringExtra("fundChannel");
            RequestSender.startRequest(param,
                    ServiceMap.FUND_EARNINGS,
                    this,
                    new int[] { 18, 4 });
        }

        /**
         * Same inputs as requestEarnings. The result is routed under MY_FUND_DETAIL.
         */
        private void requestDetail() {
            AccountFundDetailParam param = new AccountFundDetailParam();
            param.fundCode = this.getActivity().getIntent().getStringExtra("PRODUCT_ID");
            param.fundChannel = this.getActivity().getIntent().getStringExtra("fundChannel");
            RequestSender.startRequest(param,
                    ServiceMap.MY_FUND_DETAIL,
                    this,
                    new int[] { 18, 4 });
        }

        @Override
        public void onRequestSuccess(NetworkTask task) {
            // The base class handles the task first. Then the task's key picks the header update,
            // and any other key, such as the records list, is left to the base class.
            super.onRequestSuccess(task);
            switch (task.key) {
            case MY_FUND_DETAIL:
                MyFundDetailResponse detailResponse = (MyFundDetailResponse) task.response;
                this.updateDetailInfo(headerView, detailResponse);
                break;
            case FUND_EARNINGS:
                FundEarningsResponse response = (FundEarningsResponse) task.response;
                this.updateEarningsChart(headerView, response);
                break;
            default:
                break;
            }
        }

        @Override
        protected ListAdapterBase<?> createAdapter() {
            if (adapter == null) {
                adapter = new FundSelledAdapter(getActivity());
            }
            return adapter;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Header and footer are built here, before the fragment's view is created, so
            // getHeaderView and getFooterView return non-null views.
            super.onCreate(savedInstanceState);
            headerView = View.inflate(this.getActivity(),
                    R.layout.my_fund_detail_header, null);
            // Must run before anything touches tabChart, chartContainer, noRecordView or
            // earningsChart, because this call assigns them.
            this.addFooter(headerView);
            // The footer's sale source text starts empty. updateDetailInfo fills it only for the
            // QJ and YM channels.
            footerView = View.inflate(this.getActivity(),
                    R.layout.fund_compliance_info_layout, null);
            footerView.setBackgroundColor(this.getResources().getColor(
                    R.color.backgroud_grey_v3_0));
            ((TextView) footerView.findViewById(R.id.fund_info_text)).setText("");
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // listView is available only after super.onViewCreated, so the adapter and the
            // requests come after it.
            super.onViewCreated(view, savedInstanceState);
            listView.setDivider(null);
            listView.getRefreshableView().setVerticalScrollBarEnabled(false);
            listView.getRefreshableView().setAdapter(createAdapter());
            // The three loads run independently, and their responses can arrive in any order:
            // detail, earnings, then the records list through refresh with getQueryParam.
            this.requestDetail();
            this.requestEarnings();
            this.refresh(false);
        }

        @Override
        public void onRequestFail(NetworkTask task) {
            // A failure of any request, including detail or earnings, shows the no-record view
            // when the records tab is open and nothing is cached.
            super.onRequestFail(task);
            if (!showingChart && soldItems.size() == 0) {
                chartContainer.setVisibility(View.GONE);
                noRecordView.setVisibility(View.VISIBLE);
                adapter.setData(new ArrayList<FundSelledDetailItem>());
            }
            // Only an earnings failure marks the chart as having no data. Other failures leave the
            // header as it was.
            switch (task.key) {
            case FUND_EARNINGS:
                this.updateErrorVisibility(true);
                break;
            default:
                break;
            }

        }

        @Override
        public ProductListRequest getQueryParam() {
            ProductListRequest productListRequest = new ProductListRequest();
            FundSelledDetailParam param = new FundSelledDetailParam();
            param.fundCode = this.getActivity().getIntent().getStringExtra("PRODUCT_ID");
            param.fundChannel = this.getActivity().getIntent().getStringExtra("fundChannel");
            param.status = "";
            param.opType = "";
            productListRequest.productListParam = param;
            productListRequest.serviceMap = ServiceMap.FUND_SELLED_DETAIL;
            return productListRequest;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (showingChart) { // 刷新图表数据
                requestEarnings();
            } else {
                super.onRefresh(refreshView);
            }

            requestDetail();
        }

        @Override
        public void onClick(View v) {
            // The tab ids come from the header inflated in onCreate, where addFooter registered
            // this fragment as their listener.
            switch (v.getId()) {
            case R.id.fund_tab1:
                switchTab(true);
                break;
            case R.id.fund_tab2:
                switchTab(false);
                break;
            default:
                break;
            }
        }


        /**
         * Turns trade records into rows. Each record's opType and status choose a title, a time
         * line and a signed, colored amount. Records whose combination has no match get an empty
         * title and are dropped in setData.
         */
        public class FundSelledAdapter
                extends
                ListAdapterBase<FundSelledDetailResponse.Data.FundSelledDetailItem> {

            /**
             * Replaced by the list passed to setData; it is never copied.
             */
            private List<FundSelledDetailResponse.Data.FundSelledDetailItem> items = new ArrayList<FundSelledDetailResponse.Data.FundSelledDetailItem>();

            public FundSelledAdapter(Context context) {
                super(context);
            }

            @Override
            public int getCount() {
                // Returns 0 when items is null.
                return items == null ? 0 : items.size();
            }

            @Override
            public FundSelledDetailItem getItem(int position) {
                // Returns null when items is null. A position past the end throws from List.get.
                return items == null ? null : items.get(position);
            }

            @Override
            public void setData(
                    List<FundSelledDetailResponse.Data.FundSelledDetailItem> data) {
                for (int i = data.size() - 1; i >= 0; i--) {
                    FundSelledDetailItem item = data.get(i);
                    DisplayItem display = buildDisplayItem(item);
                    if (TextUtils.isEmpty(display.title)) {
                        data.remove(i);
                    }
                }
                this.items = data;
                this.notifyDataSetChanged();
            }

            /**
             * Matches opType 1, 2 and 4 and, within each, a fixed set of status strings. Any other
             * value leaves the defaults from DisplayItem, an empty title and amount, so setData
             * filters the record out.
             */
            DisplayItem buildDisplayItem(FundSelledDetailResponse.Data.FundSelledDetailItem data) {
                DisplayItem item = new DisplayItem();
                // 申购
                if ("1".equals(data.opType)) {
                    // Status 1 or 0 counts as pending. Its time line shows the expected confirm
                    // time and its amount is +sum in yuan, in red.
                    if ("1".equals(data.status) || "0".equals(data.status)) {
                        item.title = "申购中";
                        item.timeText = "预计确认时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.reckonConfirmTime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));

                    } else if ("3".equals(data.status)) {
                        item.title = "申购成功";
                        item.timeText = "申购成功时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));

                    } else if ("4".equals(data.status)) {
                        item.title = "申购失败";
                        item.timeText = "申购失败时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));
                    } else if ("5".equals(data.status)) {  //部分成功
                        // Status 5 gets a row only for the YM channel, and it shows confirmValue
                        // instead of sum. On other channels the title stays empty and the record
                        // is dropped.
                        if ("YM".equals(MyFundDetailRecordsFragment.this.getActivity().getIntent().getStringExtra("fundChannel"))) {
                            item.title = "部分申购成功";
                            item.timeText = "部分申购成功时间"
                                    + DataConverter.timeStampToDatetimeString(
                                            data.utime,
                                            "M月d日");
                            item.amount = TextSpanUtils.getColorText(
                                    "",
                                    "+" + data.confirmValue,
                                    "元",
                                    MyFundDetailRecordsFragment.this.getResources().getColor(
                                            R.color.detail_info_red_color));
                        }
                    }  else if ("-1".equals(data.status)) {
                        item.title = "确认中";
                        item.timeText = "确认中时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));
                    }
                    // 赎回
                } else if ("2".equals(data.opType)) {
                    // Redemption rows show shares, not yuan, with a minus sign in blue. The
                    // pending state here is status 2 or 0, where subscriptions use 1 or 0.
                    if ("2".equals(data.status) || "0".equals(data.status)) {
                        item.title = "赎回中";
                        item.timeText = "预计到帐时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.reckonArriveTime,
                                        "M月d日");
                        // With empty shares the amount stays empty but the row is kept, because
                        // only the title decides filtering.
                        if (!TextUtils.isEmpty(data.shares)) {
                            item.amount = TextSpanUtils.getColorText(
                                    "",
                                    "-" + data.shares,
                                    "份",
                                    MyFundDetailRecordsFragment.this.getResources().getColor(
                                            R.color.detail_info_blue_color));
                        }
                    } else if ("3".equals(data.status)) {
                        item.title = "赎回成功";
                        item.timeText = "赎回成功时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        if (!TextUtils.isEmpty(data.shares)) {
                            item.amount = TextSpanUtils.getColorText(
                                    "",
                                    "-" + data.shares,
                                    "份",
                                    MyFundDetailRecordsFragment.this.getResources().getColor(
                                            R.color.detail_info_blue_color));
                        }
                    } else if ("4".equals(data.status)) {
                        item.title = "赎回失败";
                        item.timeText = "赎回失败时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        if (!TextUtils.isEmpty(data.shares)) {
                            item.amount = TextSpanUtils.getColorText(
                                    "",
                                    "-" + data.shares,
                                    "份",
                                    MyFundDetailRecordsFragment.this.getResources().getColor(
                                            R.color.detail_info_blue_color));
                        }
                    }   else if ("-1".equals(data.status)) {
                        // Status -1 on a redemption is shown like the other types: +sum in yuan,
                        // in red.
                        item.title = "确认中";
                        item.timeText = "确认中时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));
                    }
                    // 认购
                } else if ("4".equals(data.opType)) {
                    // opType 4 follows the same status layout as opType 1 under its own titles.
                    if ("1".equals(data.status) || "0".equals(data.status)) {
                        // 认购中
                        item.title = "认购中";
                        item.timeText = "预计确认时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.reckonConfirmTime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));

                    } else if ("3".equals(data.status)) {
                        item.title = "认购成功";
                        // Only this branch checks utime. When it is null or empty, the row keeps
                        // its title but shows an empty time line.
                        if (data.utime != null && !data.utime.equals("")) {
                            item.timeText = "认购成功时间"
                                    + DataConverter.timeStampToDatetimeString(
                                            data.utime,
                                            "M月d日");
                        }

                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));

                    } else if ("4".equals(data.status)) {
                        item.title = "认购失败";
                        item.timeText = "认购失败时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));
                    } else if ("5".equals(data.status)) {  //部分成功
                        // Same channel rule as the status 5 branch of opType 1.
                        if ("YM".equals(MyFundDetailRecordsFragment.this.getActivity().getIntent().getStringExtra("fundChannel"))) {
                            item.title = "部分认购成功";
                            item.timeText = "部分认购成功时间"
                                    + DataConverter.timeStampToDatetimeString(
                                            data.utime,
                                            "M月d日");
                            item.amount = TextSpanUtils.getColorText(
                                    "",
                                    "+" + data.confirmValue,
                                    "元",
                                    MyFundDetailRecordsFragment.this.getResources().getColor(
                                            R.color.detail_info_red_color));
                        }
                    } else if ("-1".equals(data.status)) {
                        item.title = "确认中";
                        item.timeText = "确认中时间"
                                + DataConverter.timeStampToDatetimeString(
                                        data.utime,
                                        "M月d日");
                        item.amount = TextSpanUtils.getColorText(
                                "",
                                "+" + data.sum,
                                "元",
                                MyFundDetailRecordsFragment.this.getResources().getColor(
                                        R.color.detail_info_red_color));
                    }
                }
                return item;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FundSelledDetailResponse.Data.FundSelledDetailItem item = this.getItem(position);
                DisplayItem displayItem = buildDisplayItem(item);

                convertView = convertView != null ? convertView
                        : this.inflater.inflate(
                                R.layout.item_fund_selled_detail, parent,
                                false);
                TextView status = (TextView) convertView.findViewById(R.id.status);
                TextView date = (TextView) convertView.findViewById(R.id.date);
                TextView amount = (TextView) convertView.findViewById(R.id.amount);
                TextView time = (TextView) convertView.findViewById(R.id.time);

                status.setText(displayItem.title);
                amount.setText(displayItem.amount);
                time.setText(displayItem.timeText);
                // The date line comes from ctime with the year. The time line built earlier uses
                // other timestamps in month-day form.
                date.setText(DataConverter.timeStampToDatetimeString(item.ctime,
                        "yyyy年M月d日"));
                return convertView;
            }

            /**
             * Empty defaults make an unmatched record recognizable by its empty title and let rows
             * be set with no null checks.
             */
            class DisplayItem {
                public String title = "";
                public CharSequence amount = "";
                public String timeText = "";
            }

        }
    }
}
