/*
 * Lists the user's loans of one type and opens the detail screen for a tapped loan. Each subclass
 * supplies the type through getListType. getQueryParam puts that type into a USER_LOAN_LIST
 * request, and onItemClick passes it on as the loan_type extra. The detail screen is started from
 * the parent fragment with request code 32. A RESULT_OK for that code tells the parent, as a
 * LoanTransferChangeListener, that transfers changed.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.loantransfer.LoanTransferChangeListener;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserLoanListParam;
import com.priratra.finance.response.UserLoanListResponse;

/**
 * Fragment showing the user's loan list.
 */
public abstract class UserLoanListFragment extends BaseFinancePlanListFragment {
    /**
     * Row adapter that reuses the recycled row when one is given and fills only the name and the
     * divider.
     */
    abstract static class UserLoanListAdapter extends ListAdapterBase<UserLoanListResponse.Data.Loan> {

        @Override
        public View getView(final int position, final View view, final ViewGroup viewGroup) {
            View convertView = view;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_finance_list_item, viewGroup, false);
            }
            UserLoanListResponse.Data.Loan item = getItem(position);

            TextView nameView = (TextView) convertView.findViewById(R.id.name);
            String title = "";
            // Titles longer than four characters are cut to four plus "...", so "ABCDEFG" becomes
            // "ABCD..." while "ABCD" stays as it is. A null or empty title leaves only "No.<id> ".
            if (!TextUtils.isEmpty(item.loanTitle)) {
                title = item.loanTitle.length() > 4 ? item.loanTitle.substring(0, 4) + "..."
                        : item.loanTitle;
            }
            nameView.setText("No." + item.loanId + " " + title);

            // The divider is hidden only under the last row.
            convertView.findViewById(R.id.divider).setVisibility(isLastPosition(position) ? View.GONE : View.VISIBLE);

            return convertView;
        }

        public UserLoanListAdapter(final Context context) {
            super(context);
        }

    }

    // override BaseFinancePlanListFragment

    @Override
    public ProductListRequest getQueryParam() {

        // Builds a new request on each call, pairing the type-specific param with the
        // USER_LOAN_LIST service key.
        ProductListRequest request = new ProductListRequest();
        UserLoanListParam param = new UserLoanListParam();
        param.type = getListType();
        request.productListParam = param;
        request.serviceMap = ServiceMap.USER_LOAN_LIST;
        return request;
    }

    /**
     * Type string sent in the list request and passed to the detail screen as loan_type.
     */
    protected abstract String getListType();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Non-OK results return without calling super.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 32 is the code onItemClick uses. The cast requires the parent fragment to implement
        // LoanTransferChangeListener, which UserLoanListTabs does.
        if (32 == requestCode) {
            ((LoanTransferChangeListener)getParentFragment()).onTransferChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // Position i maps to adapter item i-1, so position 0 and positions past the last item are
        // ignored. With 3 items, positions 1 to 3 open items 0 to 2.
        if (getListAdapter().getCount() > 0 && i-1 >= 0 && i-1 < getListAdapter().getCount()) {
            Intent intent = new Intent(getActivity(), UserLoanDetailActivity.class);

            String productId = ((UserLoanListResponse.Data.Loan)getListAdapter().getItem(i-1)).loanId;
            String transId = ((UserLoanListResponse.Data.Loan)getListAdapter().getItem(i-1)).transId;
            intent.putExtra("PRODUCT_ID", productId);
            intent.putExtra("tran_id", transId);
            intent.putExtra("loan_type", getListType());
            // Started from the parent fragment, with loanId as PRODUCT_ID and transId as tran_id,
            // both of which UserLoanDetailActivity reads back.
            getParentFragment().startActivityForResult(intent, 32);
        }
    }

}
