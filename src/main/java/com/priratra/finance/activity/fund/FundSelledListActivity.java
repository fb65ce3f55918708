/*
 * Shows the user's redeemed funds and opens a detail page for one. The activity supplies
 * FundSelledListFragment as its list fragment. The fragment asks FUND_SELLED_LIST for records with
 * status "3" and operation type "2", shows a blank page when empty, and renders each record as
 * name, code and update time. Tapping a row passes its code, name and channel to
 * FundSelledDetailActivity under the 'fond_' keys that activity reads.
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListActivity;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundSelledListParam;
import com.priratra.finance.response.FundSelledListResponse.Data.FundSelledListItem;
import com.priratra.finance.utils.DataConverter;

public class FundSelledListActivity extends PullToRefreshListActivity {

	public static final class FundSelledListFragment extends ClickablePullToRefreshListFragment {
        @Override
        public ProductListRequest getQueryParam() {
            ProductListRequest param = new ProductListRequest();
            FundSelledListParam productParam = new FundSelledListParam();
            // Status "3" with opType "2" is the pair FundSelledDetailFragment labels 赎回成功.
            productParam.status = "3";
            productParam.opType = "2";
            param.productListParam = productParam;
            param.serviceMap = ServiceMap.FUND_SELLED_LIST;
        	
            return param;
        }
        
        /**
         * Created by the first createAdapter call; onItemClick reads it, so it is null until then.
         */
        private FundSelledListAdapter adapter7;
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = super.onCreateView(inflater, container, savedInstanceState);
            // Set after the base view is built, using the blank page layout as the empty view.
            setEmptyView(R.layout.blank_page_layout);
            return contentView;
        }
        
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            listView.setDivider(null);
        }

        public class FundSelledListAdapter extends ListAdapterBase<FundSelledListItem> {

            public FundSelledListAdapter(Context context) {
                super(context);            
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
            	FundSelledListItem item = (FundSelledListItem) getItem(position);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_fund_selled_list, parent, false);
                }
                        
                final TextView title = (TextView)convertView.findViewById(R.id.title);
                final TextView time = (TextView)convertView.findViewById(R.id.time);
                
                title.setText(item.fundName + " " + item.fundCode);
                // Unlike the detail rows, the update time is shown with hours and minutes.
                time.setText(DataConverter.timeStampToDatetimeString(item.utime, "yyyy年M月d日 HH:mm"));
                
                return convertView;
            }
        }
        
        
        @Override
        protected ListAdapterBase<?> createAdapter() {
            if(adapter7 == null) {
                adapter7 = new FundSelledListAdapter(getActivity());
            }
            return adapter7;
        }

        /**
         * Example: with three records and one header row, positions 1 to 3 map to items 0 to 2,
         * and positions 0 and 4 are ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// Positions are offset by one because of the list header
        	if (adapter7.getCount() > 0 && (position-1) >=0 && (position-1) < adapter7.getCount() ) {
	        	String fundCode = ((FundSelledListItem) adapter7.getItem(position - 1)).fundCode;
	        	String fundName = ((FundSelledListItem) adapter7.getItem(position - 1)).fundName;
	        	String fundChannel = ((FundSelledListItem) adapter7.getItem(position - 1)).fundChannel;
	        	Intent intent = new Intent(getActivity(), FundSelledDetailActivity.class);
	        	// The misspelled 'fond_' keys must stay identical to those
	        	// FundSelledDetailActivity reads.
	        	intent.putExtra("fond_code", fundCode);
	        	intent.putExtra("fond_name", fundName);
	        	intent.putExtra("fond_channel", fundChannel);
	        	startActivity(intent);
        	}
        }
    }

	@Override
	protected PullToRefreshListFragment createListFragment() {
		// Returns a new fragment on each call.
		return new FundSelledListFragment();
	}    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set after the base onCreate has built the screen.
		setTitle("已赎回");        
    } 
}
