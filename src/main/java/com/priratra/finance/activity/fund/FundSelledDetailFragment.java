/*
 * Lists one fund's trade records in a pull-to-refresh list with a header. The hosting activity
 * sets fundCode and fundChannel. getQueryParam sends the code with an empty status and operation
 * type to FUND_SELLED_DETAIL, and the base class hands results to the adapter from createAdapter.
 * The adapter's setData drops records whose operation type and status give no status text. getView
 * renders each remaining record through buildStatusInfo plus its creation date. The channel
 * matters only for status "5", which is shown just for "YM".
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundSelledDetailParam;
import com.priratra.finance.response.FundSelledDetailResponse.Data.FundSelledDetailItem;
import com.priratra.finance.utils.DataConverter;

import java.util.ArrayList;
import java.util.List;

public final class FundSelledDetailFragment extends PullToRefreshListFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header is built here, so getHeaderView returns null until onCreate has run.
		headerView = View.inflate(getActivity(), R.layout.headview_fund_selled_detail, null);
	}
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// listView is available only after the base onViewCreated; this removes the row dividers.
		listView.setDivider(null);
	}
    
	/**
	 * Inflated without a parent, so the root layout parameters of the header layout are not
	 * applied.
	 */
	private View headerView;
	
	/**
	 * Read by getQueryParam; null if the activity never called setFundCode.
	 */
	String fundCode;
	/**
	 * Read by buildStatusInfo to allow the partial-success status "5"; any value other than "YM"
	 * hides those records.
	 */
	String fundChannel;

	void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	
	@Override
	protected View getHeaderView() {
		return headerView;
	}

	void setFundChannel(String fundChannel) {
		this.fundChannel = fundChannel;
	}

	/**
	 * Builds a new request on each call, so a changed fundCode takes effect on the next query.
	 */
	@Override
	public ProductListRequest getQueryParam() {
        ProductListRequest param = new ProductListRequest();
        FundSelledDetailParam productParam = new FundSelledDetailParam();
        productParam.fundCode = fundCode;
        productParam.status = "";
        // Status and operation type are sent as empty strings, not null; only the fund code is
        // set.
        productParam.opType = "";
        param.productListParam = productParam;
        param.serviceMap = ServiceMap.FUND_SELLED_DETAIL;
        return param;
    }

    /**
     * Cached so that repeated createAdapter calls return the same adapter and keep its data.
     */
    private FundSelledDetailAdapter adapter6;

    @Override
    protected ListAdapterBase<?> createAdapter() {
        if(adapter6 == null) {
            adapter6 = new FundSelledDetailAdapter(getActivity());
        }
        return adapter6;
    }
    

    /**
     * Keeps its own items list; getCount and getItem read that list, which setData replaces.
     */
    public class FundSelledDetailAdapter extends ListAdapterBase<FundSelledDetailItem> {
        
        private List<FundSelledDetailItem> items = new ArrayList<FundSelledDetailItem>();

        public FundSelledDetailAdapter(Context context) {
            super(context);            
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public FundSelledDetailItem getItem(int position) {
            // A position outside items throws IndexOutOfBoundsException.
            return items == null ? null : items.get(position);
        }
        
        /**
         * The texts for one row. They default to empty strings, so an unmatched combination leaves
         * statusText empty, and setData uses that as its filter.
         */
        class StatusInfo {
			public String statusText = "";
			public CharSequence amountText = "";
			public String timeText = "";
        }
        
        /**
         * Branches on opType "1", "2" and "4", then on status; any other pair returns all empty
         * texts. Example: opType "2", status "3", shares "100" gives status text 赎回成功, a blue
         * amount of "-100份" and a time text of the label plus utime as M月d日. opType "1", status
         * "5" with channel "QJ" matches nothing, so the record is dropped.
         */
        StatusInfo buildStatusInfo(FundSelledDetailItem item) {
        	StatusInfo res = new StatusInfo();
        	if ("1".equals(item.opType)) { /* 申购 */
        		// Statuses "1" and "0" are both pending; the time comes from reckonConfirmTime,
        		// not utime.
        		if ("1".equals(item.status) || "0".equals(item.status)) { 
        			res.statusText = "申购中";
        			res.timeText = "预计确认时间" + DataConverter.timeStampToDatetimeString(item.reckonConfirmTime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("3".equals(item.status)) {
        			res.statusText = "申购成功";
        			res.timeText = "申购成功时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("4".equals(item.status)) {
        			res.statusText = "申购失败";
        			res.timeText = "申购失败时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("5".equals(item.status) && "YM".equals(fundChannel)) { /* 部分申购成功只有盈米基金才有 */
        			res.statusText = "部分申购成功";
        			res.timeText = "部分申购成功时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			// Partial success shows confirmValue, not sum, as the amount.
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.confirmValue, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("-1".equals(item.status)) {
        			res.statusText = "确认中";
        			res.timeText = "确认中时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		}
        	} else if ("2".equals(item.opType)) { /* 赎回 */
        		// Pending redemption uses statuses "2" and "0", not "1", and takes its time from
        		// reckonArriveTime.
        		if ("2".equals(item.status) || "0".equals(item.status)) {
        			res.statusText = "赎回中";
        			res.timeText = "预计到帐时间" + DataConverter.timeStampToDatetimeString(item.reckonArriveTime, "M月d日");
        			// Null or empty shares leave amountText empty; the row is still kept because
        			// statusText is set.
        			if (item.shares != null && !item.shares.equals("")) {
        				res.amountText = TextSpanUtils.getColorText("", "-" + item.shares, "份", getResources().getColor(R.color.detail_info_blue_color));
        			}
        		} else if ("3".equals(item.status)) {
        			res.statusText = "赎回成功";
        			res.timeText = "赎回成功时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			if (item.shares != null && !item.shares.equals("")) {
        				res.amountText = TextSpanUtils.getColorText("", "-" + item.shares, "份", getResources().getColor(R.color.detail_info_blue_color));
        			}
        		} else if ("4".equals(item.status)) {
        			res.statusText = "赎回失败";
        			res.timeText = "赎回失败时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			if (item.shares != null && !item.shares.equals("")) {
        				res.amountText = TextSpanUtils.getColorText("", "-" + item.shares, "份", getResources().getColor(R.color.detail_info_blue_color));
        			}
        		} else if ("-1".equals(item.status)) {
        			res.statusText = "确认中";
        			res.timeText = "确认中时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			// The confirming redemption row shows sum in yuan in red, unlike the other
        			// redemption rows, which show shares in blue.
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		}
        	} else if ("4".equals(item.opType)) { /* 认购 */
        		if ("1".equals(item.status) || "0".equals(item.status)) {
        			res.statusText = "认购中";
        			res.timeText = "预计确认时间" + DataConverter.timeStampToDatetimeString(item.reckonConfirmTime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("3".equals(item.status)) {
        			res.statusText = "认购成功";
    				// Only this branch checks utime; when it is null or empty, timeText stays
    				// empty.
    				if (item.utime != null && !item.utime.equals("")) {
    					res.timeText = "认购成功时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
    				}
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("4".equals(item.status)) {
        			res.statusText = "认购失败";
        			res.timeText = "认购失败时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("5".equals(item.status) && "YM".equals(fundChannel)) { /* 部分认购成功只有盈米基金才有 */
        			res.statusText = "部分认购成功";
        			res.timeText = "部分认购成功时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.confirmValue, "元", getResources().getColor(R.color.detail_info_red_color));
        		} else if ("-1".equals(item.status)) {
        			res.statusText = "确认中";
        			res.timeText = "确认中时间" + DataConverter.timeStampToDatetimeString(item.utime, "M月d日");
        			res.amountText = TextSpanUtils.getColorText("", "+" + item.sum, "元", getResources().getColor(R.color.detail_info_red_color));
        		}
        	}

        	return res;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// The status texts are rebuilt on each call rather than stored with the item.
        	final FundSelledDetailItem item = getItem(position);
        	StatusInfo info = buildStatusInfo(item);
            // A recycled row is reused; all four texts are set below on every call, so no value
            // from an earlier item remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_fund_selled_detail, parent, false);
            }
                    
            final TextView status = (TextView)convertView.findViewById(R.id.status);
            final TextView date = (TextView)convertView.findViewById(R.id.date);
            final TextView amount = (TextView)convertView.findViewById(R.id.amount);
            final TextView time = (TextView)convertView.findViewById(R.id.time);
            
            
            status.setText(info.statusText);
            amount.setText(info.amountText);
            time.setText(info.timeText);
            // The row date comes from ctime with the year, unlike the status time, which comes
            // from the branch's own field.
            date.setText(DataConverter.timeStampToDatetimeString(item.ctime, "yyyy年M月d日"));
            return convertView;
        }

        /**
         * Edits the caller's list in place and keeps it as items without a copy. A null list
         * throws at data.size().
         */
        @Override
        public void setData(List<FundSelledDetailItem> data) {
        	// Drop entries whose operation/status combination has no display text
        	for (int i = data.size() - 1; i >= 0; i--) {
        		FundSelledDetailItem item = data.get(i);
            	StatusInfo info = buildStatusInfo(item);
            	if (TextUtils.isEmpty(info.statusText)) {
            		// remove(int) deletes by index.
            		data.remove(i);
            	}
        	}
            items = data;
            // Tells the list to redraw from the new items.
            notifyDataSetChanged();
        }        
    }
}
