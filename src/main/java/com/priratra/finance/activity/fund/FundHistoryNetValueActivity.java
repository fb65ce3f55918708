/*
 * Shows a fund's history of net values as a list that loads more pages as it scrolls. onCreate
 * reads the product id and builds the list: a FundHistoryNetValueAdapter wrapped in a
 * LoadMoreAdapter, with this activity as its load-more listener. The wrapper calls onLoad with a
 * start index, and onLoad sends a request for 20 rows. When the request finishes, onRequestSuccess
 * appends the rows to the inner adapter's items list and tells the wrapper whether another page
 * may follow. That items list is the only data the activity and adapter share.
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundHistoryNetValueParam;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.FundHistoryNetValueResponse;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.ui.LoadMoreAdapter;
import com.priratra.finance.ui.LoadMoreAdapter.RecyclerLoadMoreListener;
import com.priratra.finance.utils.BaseActivity;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class FundHistoryNetValueActivity extends BaseActivity implements
		RecyclerLoadMoreListener {

	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;

	/**
	 * Comes from the intent extra PRODUCT_ID and is sent as the fund code in every page request.
	 */
	String productId;
	private LoadMoreAdapter loadMoreAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getIntent().getStringExtra("PRODUCT_ID");
		setTitle(getString(R.string.fund_history_net_value));
		// Must come before initViews, because ButterKnife.bind looks for recycler_view in this
		// layout.
		setContentView(R.layout.activity_fund_history_net_value);
		initViews();
	}

	private void initViews() {
		ButterKnife.bind(this);

		// The wrapper owns paging and the empty view, and the inner adapter only draws rows, so
		// the rows must be added through the inner adapter.
		loadMoreAdapter = new LoadMoreAdapter(this,
				new FundHistoryNetValueAdapter(this));
		loadMoreAdapter.setOnLoadMoreListener(this);
		loadMoreAdapter.setEmptyView(R.layout.empty_data_layout);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(loadMoreAdapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case FUND_HISTORY_NET_VALUE:
			LiteList list = (LiteList) task.response;
			// The wrapped adapter is the FundHistoryNetValueAdapter created in initViews.
			FundHistoryNetValueAdapter adapter = (FundHistoryNetValueAdapter) loadMoreAdapter.getAdapterWrapper();
			if (list.getAll() != null) {
				// Rows are only appended, never replaced, so pages build up in the order they
				// arrive.
				adapter.items.addAll(list.getAll());
			}
			// A full page means more may exist. For example, with num 20, a reply of 20 rows keeps
			// loading on, and a reply of 13 stops it.
			loadMoreAdapter.hasMore(list.size() >= ((ProductListParam) task.param).num);
			// The wrapper is notified, not the inner adapter, so the whole list is redrawn,
			// including the load-more footer.
			loadMoreAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoad(RecyclerView recyclerView, int startIndex) {
		FundHistoryNetValueParam param = new FundHistoryNetValueParam();
		param.code = productId;
		// startIndex comes from the wrapper, so the server's paging offset follows what the list
		// has already loaded.
		param.start = startIndex;
		param.num = 20;
		// The reply comes back in onRequestSuccess under the FUND_HISTORY_NET_VALUE key.
		RequestSender.startRequest(param, ServiceMap.FUND_HISTORY_NET_VALUE, this);
	}

	public static class FundHistoryNetValueAdapter extends RecyclerView.Adapter {

		/**
		 * The inflater used for the actual views
		 */
		private final LayoutInflater inflater;
		private Context context;
		/**
		 * Public so the activity can append fetched rows. No shown code clears it.
		 */
		public ArrayList<FundHistoryNetValueResponse.Data.NetValueInfo> items = new ArrayList<FundHistoryNetValueResponse.Data.NetValueInfo>();

		public FundHistoryNetValueAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new FundHistoryNetValueViewHolder(inflater.inflate(R.layout.fund_history_net_value_item, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder t, int position) {
			FundHistoryNetValueViewHolder holder = (FundHistoryNetValueViewHolder) t;
			// position indexes items directly, so positions must match the list the wrapper
			// reports.
			FundHistoryNetValueResponse.Data.NetValueInfo info = items.get(position);
			holder.tvDate.setText(info.date);
			holder.tvUnitValue.setText(info.unitNav);

			// The text is set before parsing, so raw growth text still shows when it is not a
			// number. In that case the color is left as it was on the reused row.
			try {
				holder.tvGrowthRate.setText(info.growth);
				// For example, "1.25" gives the positive color, "-0.30" the negative one, and
				// "0.00" the zero one.
				double dValue = Double.valueOf(info.growth);
				if (dValue > 0) {
					holder.tvGrowthRate.setTextColor(context.getResources().getColor(R.color.positive_net_value_growth));
				} else if (dValue < 0) {
					holder.tvGrowthRate.setTextColor(context.getResources().getColor(R.color.negative_net_value_growth));
				} else {
					holder.tvGrowthRate.setTextColor(context.getResources().getColor(R.color.zero_net_value_growth));
				}
			} catch (NumberFormatException e) {
			}
		}

		/**
		 * Binding in the constructor means each inflated row view has its three fields looked up
		 * only once.
		 */
		public static class FundHistoryNetValueViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.date) TextView tvDate;
			@Bind(R.id.unit_net_value) TextView tvUnitValue;
			@Bind(R.id.growth_rate) TextView tvGrowthRate;

			public FundHistoryNetValueViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}
}
