/*
 * Shows the user's income history as a pull-to-refresh list: a header with the cumulative total,
 * then rows grouped under month headings, each day drawn as a bar whose width scales with that
 * day's earnings. onCreate builds the header view first, and onViewCreated then styles the list
 * and finds the summary text inside it. onRequestSuccess passes the response tagged with ext 20 to
 * bindSummary before the superclass handles it. appendItems rewrites each page into month-header
 * rows (type 0) and day rows (type 1), which IncomeItemAdapter inflates as two recycled view
 * types. maxEarning is shared state: bindSummary sets it from the server and getBarWidth divides
 * by it whenever a row is drawn.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.IncomeDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.IncomeDetailResponse;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.NumberFormats;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 收益详情列表
 */
public class IncomeDetailFragment extends PullToRefreshListFragment {
    private TextView summaryView;      // 总累计收益
    /**
     * Scale for the bar widths. It stays at 1000 until a response carries a non-empty maxEarning,
     * and after that it keeps the last server value.
     */
    private double maxEarning = 1000;  //最大收益
    /**
     * Built once by getFooterView; bindSummary hides it when the response has no items and shows
     * it otherwise.
     */
    private View footerView;
    private View headerView;
    /**
     * Found inside headerView in onCreate rather than added as a list row; bindSummary always sets
     * it to the opposite visibility of the footer.
     */
    private View noRecordView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(android.R.color.transparent);
        listView.getRefreshableView().setBackgroundColor(Color.WHITE);
        summaryView = (TextView)headerView.findViewById(R.id.summary_middle);
        // One line with a trailing ellipsis, so a long formatted total is cut off instead of
        // wrapping inside the header.
        summaryView.setMaxLines(1);
        summaryView.setEllipsize(TruncateAt.END);
    }
    //给下面的数字加背景
    private int getBarWidth(String value){
    	int width;
    	// Non-numeric text throws NumberFormatException here, and that exception reaches getView.
    	double amount = Double.parseDouble(value);
    	// Negative amounts get a fixed 4dp stub, and the adapter compares against this exact width
    	// to move the label out of the bar. Otherwise, with maxEarning 1000 and amount "500", the
    	// width is 500/1000 × 200dp = 100dp plus a 76dp base, about 176dp in pixels. Amount 0
    	// still gets the 76dp base, and amounts above maxEarning grow past 276dp.
    	if(amount<0){
    		 width = DataConverter.dp2px(4f);
    	}else{
    		 width = (int)(amount / maxEarning * DataConverter.dp2px(200f)) + DataConverter.dp2px(76f);
    	}
    	return width;
    }
    /**
     * Formats a decimal string with exactly two fraction digits using the default locale's
     * NumberFormat, which also inserts grouping. For example, "1234.5" becomes "1,234.50" in a
     * locale that groups with commas. BigDecimal keeps the text's exact value, and a non-numeric
     * string throws NumberFormatException.
     */
    private String formatAmount(String name,int num)
    {
    	NumberFormat numberFormat = NumberFormat.getInstance();
    	numberFormat.setMinimumFractionDigits(2);
    	numberFormat.setMaximumFractionDigits(2);
    	BigDecimal bigDecimal = new BigDecimal(name);
    	String num_str=numberFormat.format(bigDecimal);
        return num_str;
    }
    //绑定总收益
    private void bindSummary(IncomeDetailResponse response) {
        // A null response or null data leaves the header untouched. An empty totalEarning keeps
        // the summary text already shown, and an empty maxEarning keeps the previous scale.
        if (response != null && response.data != null) {
            if (!TextUtils.isEmpty(response.data.totalEarning)) {
                String amount = formatAmount(response.data.totalEarning,2);
               
                summaryView.setText(amount);
            }
            if (!TextUtils.isEmpty(response.data.maxEarning)) {
                maxEarning = Double.parseDouble(response.data.maxEarning);
            }
            // With no items, the no-record message replaces the footer tip; otherwise the tip is
            // shown below the list.
            if(response.size()==0){
            	 noRecordView.setVisibility(View.VISIBLE);
            	 footerView.setVisibility(View.GONE);
            }else{
            	 noRecordView.setVisibility(View.GONE);
            	 footerView.setVisibility(View.VISIBLE);
            }
               
        }
    }

    /**
     * The refresh indicator is stopped after the base error handling, so a failed load does not
     * leave the pull-to-refresh spinner running.
     */
    @Override
    public void onNetError(NetworkTask task) {
        super.onNetError(task);
        listView.onRefreshComplete();
    }
    /**
     * Regroups the page before handing it to the superclass. A type 0 row with showDate "yyyy年M月"
     * opens each run of items from the same month, and every item becomes a type 1 row with
     * showDate "d日" plus its date and amount. For example, items for day 2 and day 1 of month 3
     * and day 28 of month 2 in year Y give: header Y年3月, rows 2日 and 1日, header Y年2月, row 28日.
     */
    @Override
    protected void appendItems(LiteList response) {
        if (null != response && null != response.getAll()) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            IncomeDetailResponse responseTemp = (IncomeDetailResponse)response;
            // Only the month number is tracked, not the year. The value 0 never matches a real
            // month (1–12), so the first parsed item of every call opens a header, even when it
            // continues the previous page's month.
            int type1Month = 0;
            ArrayList<IncomeDetailResponse.Item> itemList = (ArrayList<IncomeDetailResponse.Item>)responseTemp.getAll();
            ArrayList<IncomeDetailResponse.Item> newItemList = new ArrayList<IncomeDetailResponse.Item>();
            for (IncomeDetailResponse.Item item:itemList) {
                try {
                    // Dates must parse as yyyy-MM-dd. An item that fails to parse is logged and
                    // left out of the rebuilt list, and it never opens a header.
                    calendar.setTime(new Date(dateFormat.parse(item.date).getTime()));
                    IncomeDetailResponse.Item newItem = new IncomeDetailResponse.Item();
                    if(type1Month != (calendar.get(Calendar.MONTH)+1)){
                        type1Month = (calendar.get(Calendar.MONTH)+1);
                        IncomeDetailResponse.Item oldItem = new IncomeDetailResponse.Item();
                        oldItem.type = 0;
                        oldItem.showDate = calendar.get(Calendar.YEAR)+"年"+type1Month+"月";
                        newItemList.add(oldItem);
                    }
                    newItem.date = item.date;
                    newItem.month_earned_amount = item.month_earned_amount;
                    newItem.type = 1;
                    newItem.showDate = calendar.get(Calendar.DATE)+"日";
                    newItemList.add(newItem);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The response object itself is changed, so the superclass appends the regrouped rows
            // instead of the raw items.
            responseTemp.setAll(newItemList);
        }
        super.appendItems(response);
    }
    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new IncomeItemAdapter(getActivity());
    }
    /**
     * Answers false for every page index and size.
     */
    @Override
    protected boolean isPageFull(int pageIndex, int pageSize) {
        return false;
    }
    @Override
    public ProductListRequest getQueryParam() {
        ProductListRequest request = new ProductListRequest();
        request.productListParam = new IncomeDetailParam();
        request.serviceMap = ServiceMap.INCOME_DETAIL;
        return request;
    }
    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        // task.ext is unboxed as an Integer, so every task reaching this method must carry one.
        // Only ext 20 updates the header, and it does so before the superclass handles the same
        // response.
        switch ((Integer)task.ext) {
        case 20:
            bindSummary((IncomeDetailResponse)response);
            break;
        default:
            break;
        }
        super.onRequestSuccess(task);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is built here so it exists before onViewCreated and getHeaderView use it.
        headerView = View.inflate(getActivity(), R.layout.backaccount_headview, null);
        headerView.findViewById(R.id.header_view).setBackgroundResource(R.drawable.income_detail_bg);//设置背景图
        // Looked up inside the header, so the empty-state message sits under the summary area
        // instead of being a list row.
        noRecordView = headerView.findViewById(R.id.backaccount_no_3record);
        ((TextView)headerView.findViewById(R.id.summary_top)).setText(R.string.income_title);//设置文字
    }
    @Override
    protected View getFooterView() {
        // Created once and cached, so every call returns the same view and bindSummary can toggle
        // it. It is a centered 12sp grey tip with 13.3dp vertical padding, and it uses AbsListView
        // layout params as a list footer requires.
        if(footerView == null){
            TextView txtTips = new TextView(getActivity());
            txtTips.setText(R.string.backaccount_tips3);
            txtTips.setTextSize(12);
            txtTips.setTextColor(getResources().getColor(R.color.middle_grey_v3_0));
            txtTips.setGravity(Gravity.CENTER_HORIZONTAL);
            txtTips.setPadding(0, DataConverter.dp2px(13.3f), 0, DataConverter.dp2px(13.3f));
            txtTips.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            footerView = txtTips;
        }
        return footerView;
    }
    @Override
    protected View getHeaderView() {
        return headerView;
    }
    /**
     * Draws the rows that appendItems produced: type 0 rows show the month heading, and type 1
     * rows show the day and a bar for the amount.
     */
    private class IncomeItemAdapter extends ListAdapterBase<IncomeDetailResponse.Item> {
        public IncomeItemAdapter(Context context) {
            super(context);
        }
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IncomeDetailResponse.Item item = (IncomeDetailResponse.Item)getItem(position);
            // Recycled views always match the row's type because getViewTypeCount and
            // getItemViewType split the recycling pools; only type 1 views carry a holder tag.
            if (convertView == null) {
                if(getItemViewType(position) ==0){
                    convertView = inflater.inflate(R.layout.income_detail_item1, parent, false);
                }else if(getItemViewType(position) ==1){
                    convertView = inflater.inflate(R.layout.income_detail_item2, parent, false);
                    IncomeItemViewHolder holder = new IncomeItemViewHolder();
                    holder.dateView = (TextView)convertView.findViewById(R.id.txtDate);
                    holder.amountView = (TextView)convertView.findViewById(R.id.txtNum);
                    //给下面的数字小于零的情况字体的颜色及位置，会有不同,所以设置框不够写
                    holder.otherAmountView=(TextView)convertView.findViewById(R.id.other_txtNum);
                    convertView.setTag(holder);
                }
            }
            if(getItemViewType(position) ==0){
                TextView itemHeader = (TextView)convertView.findViewById(R.id.backaccount_time);
                itemHeader.setText(item.showDate);
            }else if(getItemViewType(position) ==1){
                IncomeItemViewHolder holder = (IncomeItemViewHolder)convertView.getTag();
                holder.dateView.setText(item.showDate);
                // The raw amount string is parsed twice: here for the label and again in
                // getBarWidth for the width.
                String amount = NumberFormats.formatDecimal(Double.parseDouble(item.month_earned_amount));
                holder.amountView.setText("+" + amount);
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.amountView.getLayoutParams();
                layoutParams.width = getBarWidth(item.month_earned_amount);
                // A width equal to the 4dp stub means a negative amount, so the unsigned number
                // moves to otherAmountView and the bar itself shows no text. Any other width hides
                // otherAmountView again, which matters when a recycled view last showed a negative
                // row.
                if(layoutParams.width==DataConverter.dp2px(4f)){//最小设置一个字体位置，不至于显超过相框
                	holder.otherAmountView.setVisibility(View.VISIBLE);
                	holder.otherAmountView.setText(amount);
                	holder.amountView.setText("");
                } else{
                	holder.otherAmountView.setVisibility(View.GONE);
                }
                holder.amountView.setLayoutParams(layoutParams);
                // Position 1 is the first day row when the list starts with a month header, as
                // appendItems builds it. Only that row gets white text on income_detail_bg1; every
                // other day row gets orange text on income_detail_bg2.
                if(position == 1){
                    holder.amountView.setTextColor(Color.WHITE);
                    holder.amountView.setBackgroundResource(R.drawable.income_detail_bg1);
                }else{
                	holder.amountView.setTextColor(getResources().getColor(R.color.orange_v3_0));
                    holder.amountView.setBackgroundResource(R.drawable.income_detail_bg2);
                }
            }
            return convertView;
        }
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        /**
         * Returns the item's own type field, which must be 0 or 1 to stay within the 2 view types
         * declared above.
         */
        @Override
        public int getItemViewType(int position) {
            IncomeDetailResponse.Item item = (IncomeDetailResponse.Item)getItem(position);
            return item.type;
        }
        public class IncomeItemViewHolder {
            public TextView dateView;
            public TextView amountView;
            public TextView otherAmountView;
        }
    }
}
