/*
 * Pull-to-refresh list of investment records that splits off the current user's own records. From
 * each response clearOnRefresh moves the first getMyJoinCount() records into a header list with
 * its own adapter, and the rest stay in the main list. The header is shown with the user's
 * nickname when it has rows, and hidden and removed otherwise. getCurrentIndex adds the header
 * rows to the base paging offset, and setOrder stores a new order and reloads.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.InvestRecordResponse;
import com.priratra.finance.response.InvestRecordResponse.InvestRecord;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.NumberFormats;

import java.util.LinkedList;
import java.util.List;

public abstract class InvestRecordListFragment extends
		PullToRefreshListFragment {

	public static class RecordListAdapter<T extends InvestRecord> extends
			ListAdapterBase<T> {

		/**
		 * Captured once when the adapter is created, so a nickname change later is not seen by
		 * this adapter.
		 */
		private String nickName = LoginState.getNickName();

		public RecordListAdapter(Context context) {
			super(context);
		}

		/**
		 * True only when the record carries the logged-in nickname but is not flagged as the
		 * user's own, so the user's own rows are never selected.
		 */
		private boolean isSelfRecord(InvestRecord r) {
			boolean selected = false;
			if (r.getNickName().equals(nickName) && !r.isMe()) {
				selected = true;
			}
			return selected;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InvestRecord target = (InvestRecord) getItem(position);

			// Recycled rows keep old state, so both selection and name visibility are set on every
			// call.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.invest_record_item,
						null);
			}

			// only select on user 'me' which is not 'me'
			if (isSelfRecord(target)) {
				convertView.findViewById(R.id.name).setSelected(true);
			} else {
				convertView.findViewById(R.id.name).setSelected(false);
			}

			((TextView) convertView.findViewById(R.id.index)).setText(String
					.valueOf(target.index));
			TextView name = ((TextView) convertView.findViewById(R.id.name));
			if (target.isMe()) {
				// hide the name on the user's own record
				name.setVisibility(View.GONE);
			} else {
				name.setVisibility(View.VISIBLE);
				name.setText(target.nickName);
			}
			((TextView) convertView.findViewById(R.id.invest_date))
					.setText(target.getInvestTime());
			((TextView) convertView.findViewById(R.id.amount))
					.setText(context.getString(R.string.renminbi_symbol)
							+ NumberFormats
									.formatInt(target.amount));
			return convertView;
		}
	}

	/**
	 * Default order, also used by InvestRecordActivity when switching back to date ordering.
	 */
	static final String ORDER_DATE = "TIME";

	private RecordListAdapter<InvestRecord> recordAdapter;
	private View headerView;

	protected String order = ORDER_DATE;

	@Override
	protected void clearOnRefresh(ProductListParam param, BaseResponse rsp) {
		AppLogger.d("handle My records");
		super.clearOnRefresh(param, rsp);
		// A refresh empties the header list first; when loading further pages, newly found own
		// records are appended to it.
		if (param.isRefresh()) {
			// its header , refresh as we do the other list
			recordAdapter.getData().clear();
		}

		// move the current user's records from the list into the header
		InvestRecordResponse response = (InvestRecordResponse) rsp;
		List<InvestRecord> my = new LinkedList<InvestRecord>();
		List<InvestRecord> records = response.getInvestRecordList();
		// The response lists the user's records first, so the first getMyJoinCount() entries are
		// taken. For example, 10 records with a count of 2 put 2 in the header and leave 8 in the
		// list. A count larger than the list size makes subList throw.
		my.addAll(records.subList(0, response.getMyJoinCount()));
		records.removeAll(my);

		List<InvestRecord> adapterList = recordAdapter.getData();
		adapterList.addAll(my);
		// Passes back the same list object the adapter returned.
		recordAdapter.setData(adapterList);

		((ListView) headerView.findViewById(R.id.my_records))
				.setAdapter(recordAdapter);
		if (adapterList.size() > 0) {
			// records of current user
			AppLogger.d("my record size " + adapterList.size());
			((TextView) headerView.findViewById(R.id.user_name))
					.setText(adapterList.get(0).nickName);
			headerView.setVisibility(View.VISIBLE);
		} else {
			// no records found
			headerView.setVisibility(View.GONE);
			// With no own records the header is both hidden and detached from the list view.
			listView.getRefreshableView().removeHeaderView(headerView);
		}
	}

	@Override
	protected View getHeaderView() {
		return headerView;
	}

	@Override
	public int getCurrentIndex() {
		// plus current user list data size
		int start = super.getCurrentIndex() + recordAdapter.getData().size();
		AppLogger.d("start index " + start);
		return start;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adapter and header are created in onCreate so they already exist when onCreateView and
		// clearOnRefresh use them.
		recordAdapter = new RecordListAdapter<InvestRecord>(this
				.getActivity());
		headerView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.invest_record_list_header, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Set after the base has built the list view.
		setEmptyView(R.layout.blank_page_layout);
		return view;
	}

	public void setOrder(String order) {
		this.order = order;
		// Reloads with the new order stored in the field.
		refresh(true);
	}

}
