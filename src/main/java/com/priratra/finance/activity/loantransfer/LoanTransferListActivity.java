/*
 * Shows transferable loans in a pull-to-refresh list with one filter tab per sort order. The
 * activity supplies the tab titles from a string array and the tab values from orderByKeys.
 * Choosing a tab makes the fragment store the key, reload and record an analytics event. After
 * each successful LOAN_TRANSFER_INDEX response, the fragment tells the activity through
 * LoanTransferListener whether the list is empty, and the activity shows or hides an empty-state
 * cover. Tapping a row opens its detail screen, and tapping its status indicator goes to
 * ItemStatusClickListener.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.FilterListener;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.financeplan.WithFilterTabsListActivity;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.param.LoanTransferIndexParam;
import com.priratra.finance.response.LoanTransferIndexResponse;
import com.priratra.finance.utils.AnalyticsEvents;

/**
 * The hosting activity has to implement LoanTransferListener because the fragment casts
 * getActivity() to it after every successful load.
 */
public class LoanTransferListActivity extends WithFilterTabsListActivity
        implements LoanTransferListener {
    /**
     * These are the order-by keys handed to onFilterChanged, and trackOrderEvent recognises exactly
     * these four. The first one matches the fragment's default currentOrderBy.
     */
    private static final String[] orderByKeys = {"TRANSFER_CREATE_TIME",
        "TRANSFER_INTEREST", "TRANSFER_LEFTPHASECOUNT",
        "CREDITLEVEL"};
    /**
     * Empty-state cover, inflated on the first empty result and reused afterwards, so its refresh
     * listener is attached only once.
     */
    private View emptyView;

    public static class LoanTransferListFragment
            extends ClickablePullToRefreshListFragment implements FilterListener {
        /**
         * Sent as orderBy with every request until onFilterChanged replaces it.
         */
        private String currentOrderBy = "TRANSFER_CREATE_TIME";

        @Override
        protected ListAdapterBase<?> createAdapter() {
            return new LoanTransferListAdapter(getActivity());
        }

        /**
         * Every query, including refreshes, uses whatever order-by key was last set through
         * onFilterChanged.
         */
        @Override
        public ProductListRequest getQueryParam() {
            ProductListRequest request = new ProductListRequest();
            LoanTransferIndexParam param = new LoanTransferIndexParam();
            param.orderBy = currentOrderBy;
            request.productListParam = param;
            // This service key is what onRequestSuccess switches on to recognise this list's
            // response.
            request.serviceMap = ServiceMap.LOAN_TRANSFER_INDEX;
            return request;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LoanTransferListAdapter adapter = (LoanTransferListAdapter) getListAdapter();
            // The clicked position is shifted down by one before the adapter is indexed. Position
            // 0 and positions past the last item are ignored, so with 5 items only positions 1 to
            // 5 open a detail screen.
            if (position - 1 < 0 || position - 1 >= adapter.getCount()) {
                return;
            }
            final String productId = adapter.getItem(position - 1).id;
            Intent intent = new Intent(getActivity(), LoanTransferDetailActivity.class);
            // The transfer id is passed under the PRODUCT_ID key.
            intent.putExtra("PRODUCT_ID", productId);
            startActivity(intent);
        }

        static class LoanTransferListAdapter
                extends ListAdapterBase<LoanTransferIndexResponse.Data.LoanTransfer> {
            /**
             * One listener serves every row and tells rows apart by the position tag set in
             * getView.
             */
            private View.OnClickListener statusClickListener = new ItemStatusClickListener(this);

            public LoanTransferListAdapter(Context context) {
                super(context);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LoanTransferIndexResponse.Data.LoanTransfer loan = getItem(position);
                View view = null;
                // Recycled rows are reused as they are; every field below is rewritten, so no
                // value from the previously shown item remains.
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = inflater.inflate(R.layout.loantransfer_list_item, null);
                }
                ImageView iconType = (ImageView) view.findViewById(R.id.product_prop_image1);
                iconType.setImageResource(CertificateType.getCertificateIconResId(loan.displayLoanType));
                ImageView iconRisk = (ImageView) view.findViewById(R.id.product_prop_image2);
                iconRisk.setImageResource(CreditLevel.getCreditLevelIconResId(loan.borrowerLevel));
                ((TextView) view.findViewById(R.id.plan_name)).setText(loan.title);
                ((TextView) view.findViewById(R.id.info2)).setText(TextSpanUtils.getBoldText("每份价格",
                        loan.pricePerShare, "元"));
                ((TextView) view.findViewById(R.id.rate_title)).setText(R.string.loan_rate_title);
                int rateSize = context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size);
                ((TextView) view.findViewById(R.id.rate)).setText(TextSpanUtils.getText(loan.interest,
                        "%", rateSize));
                ((TextView) view.findViewById(R.id.info1)).setText(TextSpanUtils.getBoldText("剩余期限",
                        loan.leftPhaseCount, "个月"));
                ((TextView) view.findViewById(R.id.share)).setText(TextSpanUtils.getBoldText("",
                        String.valueOf(loan.share), "份"));
                View statusIndicator = view.findViewById(R.id.status_indicator);
                statusIndicator.setOnClickListener(statusClickListener);
                // The tag has to be reset on every bind, because a recycled view still carries the
                // position of the row it showed before.
                statusIndicator.setTag(position);
                return view;
            }
        }

        /**
         * Only the four known sort keys produce an event; any other value records nothing.
         */
        private void trackOrderEvent(String orderby) {
            if ("TRANSFER_CREATE_TIME".equals(orderby)) {
                AnalyticsEvents.onEvent("DebtListAllOrder");
            } else if ("TRANSFER_INTEREST".equals(orderby)) {
                AnalyticsEvents.onEvent("DebtListRateOrder");
            } else if ("TRANSFER_LEFTPHASECOUNT".equals(orderby)) {
                AnalyticsEvents.onEvent("DebtListDueOrder");
            } else if ("CREDITLEVEL".equals(orderby)) {
                AnalyticsEvents.onEvent("DebtListCreditOrder");
            }
        }

        @Override
        public void onRequestSuccess(NetworkTask event) {
            // The parent handles the response first, and the emptiness check below reads the
            // adapter after that call.
            super.onRequestSuccess(event);
            switch (event.key) {
                case LOAN_TRANSFER_INDEX:
                    // Emptiness is judged from the adapter's contents. A load with zero transfers
                    // shows the cover, and any later load with items hides it again.
                    if (getListAdapter().isEmpty()) {
                        ((LoanTransferListener) getActivity()).onLoanTransferEmpty();
                    } else {
                        ((LoanTransferListener) getActivity()).onLoanTransferNotEmpty();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Records the starting sort order once the view exists, so opening the list counts as
            // one use of the default order.
            trackOrderEvent(currentOrderBy);
        }

        @Override
        public void onFilterChanged(String filter) {
            // The key is stored before refresh(true), so the reload's query already carries the
            // new order; the event is recorded after the reload starts.
            currentOrderBy = filter;
            refresh(true);
            trackOrderEvent(currentOrderBy);
        }
    }

    /**
     * The keys below serve as the order-by values here.
     */
    @Override
    protected String[] getTabValues() {
        return orderByKeys;
    }

    @Override
    protected String[] getTabTitles() {
        return getResources().getStringArray(R.array.loan_transfer_order_bys);
    }

    @Override
    protected Fragment createListFragment() {
        return new LoanTransferListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty TITLE_KEY extra replaces the default title; a missing or empty extra falls
        // back to the loan transfer title resource.
        String title = getIntent().getStringExtra("TITLE_KEY");
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.loan_transfer_title);
        } else {
            setTitle(title);
        }
    }

    @Override
    public void onLoanTransferEmpty() {
        // On first inflation, the refresh button is bound to whichever fragment is found under the
        // list_fragment_filterable tag at that moment.
        if (emptyView == null) {
            emptyView = View.inflate(this, R.layout.empty_loan_transfer, null);
            ((Button) emptyView.findViewById(R.id.refresh_loan_transfer_list))
                    .setOnClickListener(new RefreshClickListener((LoanTransferListFragment) getSupportFragmentManager()
                            .findFragmentByTag("list_fragment_filterable")));
        }
        showCover(emptyView);
        // Recorded on every empty result, not only the first.
        AnalyticsEvents.onEvent("NoDebtNoticePage");
    }

    @Override
    public void onLoanTransferNotEmpty() {
        hideCover();
    }
}
