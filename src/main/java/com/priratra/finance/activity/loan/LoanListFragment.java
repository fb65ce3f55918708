/*
 * Lists loans with pull to refresh, lets the user change the sort order, and opens a loan's detail
 * screen on tap. onOrderChanged stores the order key and direction, refreshes, and logs an
 * analytics event. getQueryParam turns the stored pair into a LOAN_LIST request. One lazily
 * created LoanSummaryAdapter renders each summary, and onItemClick also reads it to find the
 * tapped loan.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.OrderChangeListener;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanListParam;
import com.priratra.finance.response.LoanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;

public class LoanListFragment extends ClickablePullToRefreshListFragment implements OrderChangeListener {
    
    public static final String[] ORDER_KEYS = { "", "INTEREST", "AMOUNT", "CREDITLEVEL" };
    
    /**
     * The defaults give the combined order, "" with DESC, until onOrderChanged replaces them.
     */
    private String orderBy = "";
    private String order = "DESC";
    
    private LoanSummaryAdapter adapter;
    
    /**
     * Each known key maps to one analytics event; any other value, null included, logs nothing.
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
        } else if ("MONTH".equals(orderBy)) {
            AnalyticsEvents.onEvent("LendListDueOrder");
        }
    }
    
    @Override
    protected ListAdapterBase createAdapter() {
        return setupAdapter();
    }
    
    /**
     * Creates the adapter once and returns the same instance afterwards, so createAdapter and
     * onItemClick share it.
     */
    protected LoanSummaryAdapter setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new LoanSummaryAdapter(getActivity());
        }
        return this.adapter;
    }
    
    static class LoanSummaryAdapter extends ListAdapterBase<LoanListResponse.Data.LoanSummary> {

        public LoanSummaryAdapter(Context context) {
            super(context);
        }
        
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LoanListResponse.Data.LoanSummary loanSummary = getItem(position);
            // A recycled row is reused as it is. Visibility, images and mask alpha are set in both
            // branches below, so each call overwrites what the earlier item left.
            if (view == null) {
                view = this.inflater.inflate(R.layout.loan_list_item, null);
            }
            ImageView certificationIcon = (ImageView) view.findViewById(R.id.product_prop_image1);
            certificationIcon.setImageResource(CertificateType.getCertificateIconResId(loanSummary.certificateType));
            ImageView credisIcon = (ImageView) view.findViewById(R.id.product_prop_image2);
            credisIcon.setImageResource(CreditLevel.getCreditLevelIconResId(loanSummary.borrowerLevel));
            TextView loanTitle = (TextView) view.findViewById(R.id.plan_name);
            loanTitle.setText(TextSpanUtils.getSartFourUnicodeChar(loanSummary.title));
            TextView interestTv = (TextView) view.findViewById(R.id.value1);
            interestTv.setText(TextSpanUtils.getText(loanSummary.interest, "%",
                    context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size)));
            TextView monthTextView = (TextView) view.findViewById(R.id.value2);
            monthTextView.setText(TextSpanUtils.getText(String.valueOf(loanSummary.months), "个月",
                    context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size)));
            // The raw status goes through LoanStatus.getStatus. isActionEffective then chooses
            // between a clickable text action and a status image.
            LoanStatus statusEnum = LoanStatus.getStatus(loanSummary.status);
            TextView actionTextView = (TextView) view.findViewById(R.id.tv_indicator);
            ImageView actionImageView = (ImageView) view.findViewById(R.id.img_indicator);
            FrameLayout mask = (FrameLayout) view.findViewById(R.id.mask);
            if (statusEnum.isActionEffective()) {
                actionTextView.setVisibility(View.VISIBLE);
                actionImageView.setVisibility(View.GONE);
                actionTextView.setOnClickListener(new LoanActionClickListener(this, statusEnum, loanSummary));
                // Foreground alpha 0 leaves the row undimmed. The other branch uses 128 out of
                // 255, about half opacity, to dim rows that have no active action.
                mask.getForeground().setAlpha(0);
            } else {
                actionImageView.setVisibility(View.VISIBLE);
                actionTextView.setVisibility(View.GONE);
                actionImageView.setImageResource(statusEnum.getImageIndicator());
                mask.getForeground().setAlpha(128);
            }
            return view;
        }
        
    }

    @Override
    public ServiceRequest.ProductListRequest getQueryParam() {
        ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
        
        LoanListParam param = new LoanListParam();
        param.orderBy = this.orderBy;
        param.order = this.order;
        request.productListParam = param;
        request.serviceMap = ServiceMap.LOAN_LIST;
        
        return request;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one: position 1 maps to adapter item 0. Position 0 and any
        // position past the last item are ignored.
        if (adapter.getCount() > 0) {
            if (position - 1 >= 0 && position - 1 < adapter.getCount()) {
                LoanListResponse.Data.LoanSummary loanSummary = adapter.getItem(position - 1);
                String productId = loanSummary.loanId;
                
                // No is_novice_loan extra is added, so a detail screen opened from here shows no
                // novice badge.
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                intent.putExtra("PRODUCT_ID", productId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onOrderChanged(String orderBy, String order) {
        // The fields are updated before refresh, so the reload is built from the new order; the
        // event is then logged for the stored key.
        this.orderBy = orderBy;
        this.order = order;
        refresh(true);
        
        trackOrderEvent(this.orderBy);
    }
    
    @Override
    public void onRequestSuccess(NetworkTask task) {
        // The empty layout is set before the base class handles the response, so it is already in
        // place if the result has no loans.
        setEmptyView(R.layout.empty_loan);
        
        super.onRequestSuccess(task);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the event for the order in effect when the view appears, which is the default ""
        // unless onOrderChanged ran earlier.
        trackOrderEvent(this.orderBy);
    }

}
