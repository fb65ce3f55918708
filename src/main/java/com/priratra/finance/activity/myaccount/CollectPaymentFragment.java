/*
 * Shows a pull-to-refresh list of incoming payments, grouped into month sections, under a header
 * that displays the total amount. Each page of results passes through appendItems, which rewrites
 * it into month header rows (type 0) and day rows (type 1) before the base class appends it. It
 * carries the current month on from the last row already in the adapter. PaymentAdapter draws the
 * two row types with two layouts and sets each divider's inset from the row that follows.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.Account;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserBackAccountParam;
import com.priratra.finance.response.BackAccountResponse;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.NumberFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CollectPaymentFragment extends PullToRefreshListFragment {

    private View headView;
    
    /**
     * Sent as the month value of every list request; it never changes.
     */
    private final String monthCode = "1";

    private TextView summaryMiddle;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated here, before the view exists, so getHeaderView can return it when
        // the list is built.
        headView = View.inflate(getActivity(), R.layout.backaccount_headview, null);
        headView.findViewById(R.id.header_view).setBackgroundResource(R.drawable.collect_payment_bg);
        ((TextView) headView.findViewById(R.id.summary_top)).setText(R.string.backaccount_tips1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A divider height of zero hides the list's own dividers; rows draw their own through
        // backaccount_divider.
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(android.R.color.transparent);
        listView.getRefreshableView().setBackgroundColor(Color.WHITE);
        listView.getRefreshableView().setEmptyView(View.inflate(getActivity(), R.layout.blank_page_layout, null));
        // Looked up on the header inflated in onCreate; showTotalAmount writes the total into this
        // view.
        summaryMiddle = (TextView) headView.findViewById(R.id.summary_middle);
        summaryMiddle.setMaxLines(1);
        summaryMiddle.setEllipsize(TextUtils.TruncateAt.END);
    }
    
    @Override
    public void onRequestSuccess(NetworkTask task) {
        // Unboxes the ext tag set on the task; only tag 20 updates the total, and every success
        // still goes to the base class afterwards.
        switch ((Integer) task.ext) {
        case 20:
            showTotalAmount(task);
            break;
        default:
            break;
        }
        super.onRequestSuccess(task);
    }

    @Override
    public void onNetError(NetworkTask task) {
        super.onNetError(task);
        // Ends the pull-to-refresh animation so it does not keep running after a network error.
        listView.onRefreshComplete();
    }

    private void showTotalAmount(NetworkTask task) {
        BackAccountResponse response = (BackAccountResponse) task.response;
        // Formats the total with the same NumberFormats.formatDecimal call used for each row's
        // amount.
        summaryMiddle.setText(NumberFormats.formatDecimal(response.data.totalAmount));
    }

    @Override
    protected View getHeaderView() {
        return headView;
    }

    @Override
    protected View getFooterView() {
        TextView footerView = new TextView(getActivity());
        footerView.setText(R.string.backaccount_tips2);
        footerView.setTextSize(12f);
        footerView.setTextColor(getResources().getColor(R.color.middle_grey_v3_0));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
        footerView.setPadding(0, DataConverter.dp2px(13.3f), 0, DataConverter.dp2px(13.3f));
        // ListView expects AbsListView.LayoutParams on its footer views, so this type is used
        // instead of a plain ViewGroup one.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footerView;
    }

    @Override
    protected void appendItems(LiteList more) {
        // A page with no item list is passed to the base class unchanged.
        if (more != null && more.getAll() != null) {
            BackAccountResponse response = (BackAccountResponse) more;
            ArrayList<Account> accounts = (ArrayList<Account>) response.getAll();
            ArrayList<Account> newAccounts = new ArrayList<Account>();
            Calendar calendar = Calendar.getInstance();
            int month = 0;
            int year = 0;
            // The last adapter row is always a day row, because each header is added together with
            // the day row that follows it, so its date carries the month and year of the previous
            // page.
            int lastIndex = getListAdapter().getCount();
            // Example: if the last shown row falls in March and the new page begins with another
            // March day of the same year, no header is added and the new days join the existing
            // section.
            if (lastIndex != 0) {
                Account account = (Account) getListAdapter().getItem(lastIndex - 1);
                calendar.setTime(new Date(account.date));
                int monthInt = calendar.get(Calendar.MONTH);
                month = monthInt + 1;
                year = calendar.get(Calendar.YEAR);
            } else {
                // With an empty list, month 0 never matches a real month (1 to 12), so the first
                // account always opens a new header.
                month = 0;
            }
            for (Account account : accounts) {
                calendar.setTime(new Date(account.date));
                Account parent = new Account();
                // Both the month and the year are compared. Example with an empty list and dates
                // 2024-03-10, 2024-03-02 and 2024-02-28: the rows become header "2024年3月", "10日",
                // "2日", header "2024年2月", "28日".
                if (month != calendar.get(Calendar.MONTH) + 1 || year != calendar.get(Calendar.YEAR)) {
                    month = calendar.get(Calendar.MONTH) + 1;
                    year = calendar.get(Calendar.YEAR);
                    Account head = new Account();
                    head.type = 0;
                    head.showDate = calendar.get(Calendar.YEAR) + "年" + month + "月";
                    newAccounts.add(head);
                }
                parent.loanId = account.loanId;
                parent.amount = account.amount;
                parent.detail = account.detail;
                parent.date = account.date;
                parent.type = 1;
                // Calendar.DATE gives the day of the month, so the label is just the day number
                // followed by 日.
                parent.showDate = calendar.get(Calendar.DATE) + "日";
                newAccounts.add(parent);
            }
            ((BackAccountResponse) more).setAll(newAccounts);
        }
        super.appendItems(more);
    }

    @Override
    public ServiceRequest.ProductListRequest getQueryParam() {
        // Builds the request the base class uses to load the list: BACK_ACCOUNT with the fixed
        // month code.
        ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
        request.productListParam = new UserBackAccountParam();
        ((UserBackAccountParam) request.productListParam).month = monthCode;
        request.serviceMap = ServiceMap.BACK_ACCOUNT;
        return request;
    }

    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new PaymentAdapter(getActivity());
    }

    private class PaymentAdapter extends ListAdapterBase<Account> {

        public PaymentAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two values appendItems writes into Account.type: 0 for month headers and
            // 1 for day rows.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Account account = (Account) getItem(position);
            return account.type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Account account = (Account) getItem(position);
            // Header rows get no holder and look up their text view by id each time; only day rows
            // carry a ViewHolder in their tag.
            ViewHolder holder = null;
            if (convertView == null) {
                if (getItemViewType(position) == 0) { // 月份标题
                    convertView = inflater.inflate(R.layout.collect_payment_item1, parent, false);
                } else if (getItemViewType(position) == 1) { // 二级列表
                    convertView = inflater.inflate(R.layout.collect_payment_item2, parent, false);
                    holder = new ViewHolder();
                    holder.dateView = (TextView) convertView.findViewById(R.id.tv_account_date);
                    holder.detailView = (TextView) convertView.findViewById(R.id.tv_loan_detail);
                    holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
                    holder.dividerView = convertView.findViewById(R.id.backaccount_divider);
                    convertView.setTag(holder);
                }
            } else {
                if (getItemViewType(position) == 1) {
                    holder = (ViewHolder) convertView.getTag();
                }
            }
            if (getItemViewType(position) == 0) {
                TextView textView = (TextView) convertView.findViewById(R.id.backaccount_time);
                textView.setText(account.showDate);
            } else if (getItemViewType(position) == 1) {
                holder.dateView.setText(account.showDate);
                holder.detailView.setText(account.detail);
                String amount = NumberFormats.formatDecimal(account.amount);
                // Amounts are always shown with a leading plus sign.
                holder.amountView.setText("+" + amount);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                // A day row is last in its group when it is the final row or the next row is a
                // header; that row gets a full-width divider, and the others are inset 30dp on the
                // left and 14dp on the right.
                if (position + 1 >= getCount() || (position + 1 < getCount() && getItemViewType(position + 1) == 0)) {// 是本组最后一项
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(DataConverter.dp2px(30f), 0, DataConverter.dp2px(14f), 0);
                }
                // Margins are set in both branches because recycled views keep the previous row's
                // layout params.
                holder.dividerView.setLayoutParams(params);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView dateView;
            public TextView detailView;
            public TextView amountView;
            public View dividerView;
        }
    }
}
