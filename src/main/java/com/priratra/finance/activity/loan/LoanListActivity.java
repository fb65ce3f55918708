/*
 * Shows a pull-to-refresh list of loans whose ordering is picked through filter tabs. The activity
 * supplies the tab keys, the tab titles, the screen title and the fragment. The fragment holds the
 * current order key, builds a LOAN_LIST request from it, reloads when the filter changes and logs
 * one analytics event per order. Its adapter draws each row from the status that LoanDetailStatus
 * derives for the loan, and turns the status area into a buy button only while that status's
 * action is effective; tapping a row opens LoanDetailActivity with the loan id.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.FilterListener;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.financeplan.WithFilterTabsListActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanListParam;
import com.priratra.finance.response.LoanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.CommonUtils;

/**
 * App页面：散标投资列表
 */
public class LoanListActivity extends WithFilterTabsListActivity {

    /**
     * Order keys that end up in LoanListParam.orderBy; the empty string is the fragment's starting
     * value and is tracked as the all-order event.
     */
    private static final String[] orderKeys = { "", "INTEREST", "AMOUNT", "CREDITLEVEL" };

    @Override
    protected String[] getTabValues() {
        return orderKeys;
    }

    @Override
    protected String[] getTabTitles() {
        return getResources().getStringArray(R.array.loan_conditions);
    }

    protected PullToRefreshListFragment createListFragment() {
        return new LoanListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty TITLE_KEY extra falls back to the default loan title, since
        // TextUtils.isEmpty is true for both null and the empty string.
        String title = getIntent().getStringExtra("TITLE_KEY");
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.loan_title);
        } else {
            setTitle(title);
        }
    }

    public static class LoanListFragment extends ClickablePullToRefreshListFragment implements FilterListener {

        /**
         * Created once by initList and then reused; onItemClick reads it directly, so it relies on
         * createAdapter having already run.
         */
        private LoanListAdapter adapter;

        /**
         * Current order key; starts empty and is replaced by onFilterChanged before each reload.
         */
        private String orderBy = "";

        /**
         * Maps an order key to its analytics event; a key outside the four known ones logs
         * nothing.
         */
        private void trackOrderEvent(String orderBy) {
            if ("".equals(orderBy)) {
                AnalyticsEvents.onEvent("LendListAllOrder");
            } else if ("INTEREST".equals(orderBy)) {
                AnalyticsEvents.onEvent("LendListRateOrder");
            } else if ("AMOUNT".equals(orderBy)) {
                AnalyticsEvents.onEvent("LendListMoneyOrder");
            } else if ("CREDITLEVEL".equals(orderBy)) {
                AnalyticsEvents.onEvent("LendListCreditOrder");
            }
        }

        @Override
        protected ListAdapterBase createAdapter() {
            return initList();
        }

        /**
         * Builds the adapter lazily, so repeated createAdapter calls return the same instance.
         */
        protected LoanListAdapter initList() {
            if (adapter == null) {
                adapter = new LoanListAdapter(getActivity());
            }
            return adapter;
        }

        @Override
        public ServiceRequest.ProductListRequest getQueryParam() {
            // Builds a new request on every call, so it always carries the orderBy value current
            // at query time.
            ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
            LoanListParam param = new LoanListParam();
            param.orderBy = orderBy;
            request.productListParam = param;
            request.serviceMap = ServiceMap.LOAN_LIST;
            return request;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setEmptyView(R.layout.empty_loan);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of adapter indexes. With 3 items, positions 1 to 3 open
            // items 0 to 2, while position 0 and any position past the last item do nothing.
            if (adapter.getCount() > 0 && position - 1 >= 0 && position - 1 < adapter.getCount()) {
                LoanListResponse.Data.LoanSummary loan = adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                intent.putExtra("PRODUCT_ID", loan.loanId);
                startActivity(intent);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Logs the current order every time the view is created, not only when the filter
            // changes.
            trackOrderEvent(orderBy);
        }

        @Override
        public void onFilterChanged(String key) {
            // orderBy must be set before refresh so that the reload's getQueryParam sees the new
            // key.
            orderBy = key;
            refresh(true);
            trackOrderEvent(orderBy);
        }

        static class LoanListAdapter extends ListAdapterBase<LoanListResponse.Data.LoanSummary> {
            public LoanListAdapter(Context context) {
                super(context);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LoanListResponse.Data.LoanSummary data = getItem(position);
                // This one status drives the icons, the action text, the clickability and the
                // background of the row.
                LoanDetailStatus status = LoanDetailStatus.getStatus(data);

                // Rows are recycled, so every view below is reset on each call, including both
                // visibility states and the click listener, so nothing is left over from an
                // earlier loan.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.loan_list_item, null);
                }

                ImageView image1 = (ImageView) convertView.findViewById(R.id.product_prop_image1);
                image1.setImageResource(status.getCertificateIconResId());
                ImageView image2 = (ImageView) convertView.findViewById(R.id.product_prop_image2);
                image2.setImageResource(status.getCreditLevelIconResId());

                TextView nameView = (TextView) convertView.findViewById(R.id.plan_name);
                nameView.setText(data.title);

                TextView rateTitle = (TextView) convertView.findViewById(R.id.rate_title);
                rateTitle.setText(R.string.loan_rate_title);
                TextView rate = (TextView) convertView.findViewById(R.id.rate);
                CharSequence rateSequence = TextSpanUtils.getText(data.interest, "%", context.getResources()
                        .getDimensionPixelSize(R.dimen.rate_unit_size));
                rate.setText(rateSequence);

                TextView info1View = (TextView) convertView.findViewById(R.id.info1);
                CharSequence info1 = TextSpanUtils.getBoldText("期限", String.valueOf(data.months), "个月");
                info1View.setText(info1);

                TextView info2View = (TextView) convertView.findViewById(R.id.info2);
                CharSequence info2 = TextSpanUtils.getBoldText("金额", CommonUtils.getMoneyString(data.amount), "元");
                info2View.setText(info2);

                TextView statusActionView = (TextView) convertView.findViewById(R.id.status_action);
                statusActionView.setText(status.getStatusAction(context, null));

                View statusContainer = convertView.findViewById(R.id.status_indicator);
                TextView finishProgressView = (TextView) convertView.findViewById(R.id.finish_ratio);
                ImageView stausIconView = (ImageView) convertView.findViewById(R.id.status_icon);
                // Only effective statuses get buyListener and the position tag it reads. The else
                // branch puts noOpListener in its place, so a recycled row cannot keep the buy
                // action, and a stale tag is never read.
                if (status.isActionEffective()) {
                    statusContainer.setOnClickListener(buyListener);
                    statusContainer.setTag(position);
                    // 投标中显示进度和文字
                    finishProgressView.setVisibility(View.VISIBLE);
                    // Floored to a whole percent, so 99.7 shows as 99% and is never rounded up to
                    // 100%.
                    finishProgressView.setText((int) Math.floor(data.finishedRatio) + "%");

                    stausIconView.setVisibility(View.GONE);
                } else {
                    // Setting a listener, even one that does nothing, keeps the container
                    // clickable, so taps there are not handled as a row click.
                    statusContainer.setOnClickListener(noOpListener);
                    // 非投标中显示图标
                    finishProgressView.setVisibility(View.GONE);

                    stausIconView.setVisibility(View.VISIBLE);
                    stausIconView.setImageResource(status.getStatusIconResId());
                }

                // Set after both branches, from the status and the finished ratio.
                statusContainer.setBackgroundDrawable(status.getBackground(context, data.finishedRatio));

                return convertView;
            }

            /**
             * One instance of each is shared by all rows; buyListener finds its row through the
             * view tag set in getView.
             */
            private View.OnClickListener noOpListener = new NoOpClickListener(this);
            private View.OnClickListener buyListener = new BuyClickListener(this);
        }

    }
}
