/*
 * Lists one loan's lender records. It builds a LOAN_LENDER_RECORD request from its arguments and
 * renders rows with a lazily created record adapter.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;

import com.priratra.finance.activity.InvestRecordListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanLenderRecordParam;
import com.priratra.finance.response.LoanLenderRecordResponse;

public class LoanRecordListFragment extends InvestRecordListFragment {
    
    private LoanRecordAdapter adapter;
    
    /**
     * Adds nothing to RecordListAdapter beyond fixing the row type to LoanLenderRecord.
     */
    private static class LoanRecordAdapter extends RecordListAdapter<LoanLenderRecordResponse.Data.LoanLenderRecord> {

        public LoanRecordAdapter(Context context) {
            super(context);
        }

    }
    
    @Override
    protected ListAdapterBase createAdapter() {
        return setupAdapter();
    }

    protected LoanRecordAdapter setupAdapter() {
        if (adapter == null) {
            adapter = new LoanRecordAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public ServiceRequest.ProductListRequest getQueryParam() {
        ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
        
        LoanLenderRecordParam param = new LoanLenderRecordParam();
        // Requires an arguments bundle holding PRODUCT_ID, which LoanInvestRecordActivity
        // supplies. order is the field inherited from InvestRecordListFragment.
        param.id = getArguments().getString("PRODUCT_ID");
        param.order = order;
        request.productListParam = param;
        request.serviceMap = ServiceMap.LOAN_LENDER_RECORD;
        
        return request;
    }

}
