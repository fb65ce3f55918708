/*
 * Pages the investor records for one item into a RecyclerView. The factory picks one of three
 * subclasses by InvestType. Each subclass builds its own request parameter with the record id,
 * start offset, time order and page size, then sends it with itself as listener. The base class
 * owns a LoadMoreAdapter wrapping a RecordAdapterWrapper, and when that adapter asks for more, the
 * count of records already held becomes the next start offset. Successful responses are appended
 * and decide whether more pages remain, while failures put the adapter into the FAILED state.
 * bindView attaches the adapter to a list.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ExchangeLendersParam;
import com.priratra.finance.param.FinancePlanLendersParam;
import com.priratra.finance.param.LoanLenderRecordParam;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.InvestRecordResponse;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.NumberFormats;

import java.util.ArrayList;
import java.util.List;

public abstract class InvestRecordController implements NetworkListener, LoadMoreAdapter.RecyclerLoadMoreListener {
	private final LoadMoreAdapter adapter;
	/**
	 * This is read each time a request is built, so a change applies from the next page on. It is
	 * also the num that onRequestSuccess compares against.
	 */
	public int pageSize = 30;//每页加载记录个数
	protected String recordId;
	private Context context;
	
	/**
	 * Each enum constant maps to one subclass. A null type throws NullPointerException from the
	 * switch itself, before the default branch is reached.
	 */
	public static InvestRecordController generateInvestRecordController(Context context, String recordId, InvestType type) {
		InvestRecordController controller = null; 
		switch (type) {
		case FinancePlan:
			controller = new FinancePlanRecordController(context, recordId);
			break;
		case Loan:
			controller = new LoanRecordController(context, recordId);
			break;
		case Exchange:
			controller = new ExchangeRecordController(context, recordId);
			break;
		default:
			throw new IllegalArgumentException("Invalid InvestType");
		}
		return controller;
	}

	public InvestRecordController(Context context, String recordId) {
		this.recordId = recordId;
		this.context = context;
		
		RecordAdapterWrapper adapterWrapper = new RecordAdapterWrapper(context);
		adapter = new LoadMoreAdapter(context, adapterWrapper);
		// Registering here makes the adapter call onLoad when it wants the next page.
		adapter.setOnLoadMoreListener(this);
		adapter.setEmptyView(R.layout.record_emptyview);
	}
	
	protected abstract void loadRecords(int position);

	public void bindView(RecyclerView recyclerView) {
		recyclerView.setAdapter(adapter);
	}
	
	 @Override
    public void onLoad(RecyclerView recyclerView, int startPosition) {
        // startPosition is ignored; the offset is the number of records already held. For example,
        // after two full pages of 30, the next request starts at 60.
        loadRecords(adapter.getDataItemCount());
    }
	 
	@Override
	public boolean isListenerOn() {
		return true;
	}

	@Override
	public void onRequestStart(NetworkTask task) {}
	
	@Override
	public void onRequestSuccess(NetworkTask task) {
		// Both casts rely on every response here being a LiteList and every request param a
		// ProductListParam.
		LiteList response = (LiteList) task.response;
		getAdapterWrapper().addList(response.getAll());
		// A full page means more may follow. With num 30, a reply of 30 keeps loading on, while a
		// reply of 12 ends it. A last page of exactly 30 leads to one more request that returns
		// nothing.
		adapter.hasMore(response.size() >= ((ProductListParam) task.param).num);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFail(NetworkTask task) {}

	@Override
	public void onRequestEnd(NetworkTask task) {}

	@Override
	public void onNetError(NetworkTask task) {}

	@Override
	public void openListener() {}

	@Override
	public void closeListener() {}
	
	@Override
	public void onFail(NetworkTask task) {
		// The state is changed and the list redrawn so the failure shows.
		adapter.setState(LoadState.FAILED);
		adapter.notifyDataSetChanged();
	}
	
	public RecordAdapterWrapper getAdapterWrapper() {
		// The cast holds because the constructor wraps a RecordAdapterWrapper in the adapter.
		return (RecordAdapterWrapper) adapter.getAdapterWrapper();
	}
	
	public enum InvestType {
		FinancePlan,	//理财计划记录
		Loan,			//散标记录
		Exchange;		//债权转让记录	
	}
	
	static class FinancePlanRecordController extends InvestRecordController {
		public FinancePlanRecordController(Context context, String recordId) {
			super(context, recordId);
		}

		@Override
		protected void loadRecords(int position) {
			FinancePlanLendersParam param = new FinancePlanLendersParam();
			param.id = recordId;
			// start comes from onLoad, so each page follows on from the records already shown.
			param.start = position;
			param.order = "TIME";
			param.num = pageSize;
			RequestSender.startRequest(param, ServiceMap.FINANCE_PLAN_LENDERS, this);
		}
	}
	
	static class LoanRecordController extends InvestRecordController {
		public LoanRecordController(Context context, String recordId) {
			super(context, recordId);
		}

		@Override
		protected void loadRecords(int position) {
			LoanLenderRecordParam param = new LoanLenderRecordParam();
			param.id = recordId;
			param.start = position;
			param.order = "TIME";
			param.num = pageSize;
			RequestSender.startRequest(param, ServiceMap.LOAN_LENDER_RECORD, this);
		}
	}
	
	static class ExchangeRecordController extends InvestRecordController {
		public ExchangeRecordController(Context context, String recordId) {
			super(context, recordId);
		}

		@Override
		protected void loadRecords(int position) {
			ExchangeLendersParam param = new ExchangeLendersParam();
			param.id = recordId;
			param.start = position;
			param.order = "TIME";
			param.num = pageSize;
			RequestSender.startRequest(param, ServiceMap.EXCHANGE_LENDERS, this);
		}
	}

	public static class RecordAdapterWrapper extends RecyclerView.Adapter {
		private List<InvestRecordResponse.InvestRecord> records = new ArrayList<InvestRecordResponse.InvestRecord>();
		private String nickName = LoginState.getNickName();
		private LayoutInflater inflater;
		
		public RecordAdapterWrapper(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Records are appended without de-duplication, and nothing here notifies observers;
		 * onRequestSuccess does that through the outer adapter.
		 */
		public void addList(List<? extends InvestRecordResponse.InvestRecord> moreRecords) {
			records.addAll(moreRecords);
		}
		
		/**
		 * Clearing first makes this a replace rather than an append.
		 */
		public void setList(List<? extends InvestRecordResponse.InvestRecord> moreRecords) {
			records.clear();
			addList(moreRecords);
		}

		@Override
		public int getItemCount() {
			return records.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
			RecordViewHolder holder = (RecordViewHolder)viewHolder;
			InvestRecordResponse.InvestRecord investRecord = records.get(index);
			// The index is turned into text here, because setText with a bare int would be taken
			// as a string resource id.
			holder.indexView.setText(investRecord.getInex()+"");
			holder.nameView.setText(investRecord.getNickName());
			holder.dateView.setText(investRecord.getInvestTime());
			if (!TextUtils.isEmpty(String.valueOf(investRecord.getAmount()))) {
				// showPoint chooses decimal or integer formatting; both get the 元 unit suffix.
				if (investRecord.showPoint()) {
					holder.amountView.setText(NumberFormats.formatDecimal(investRecord.getAmount()) + "元");
				} else {
					holder.amountView.setText(NumberFormats.formatInt(investRecord.getAmount()) + "元");
				}
			}
			// Selection is set in both branches because holders are recycled; otherwise a reused
			// row could keep another record's highlight.
			if (investRecord.isMe()) {
				holder.amountView.setSelected(true);
			} else {
				holder.amountView.setSelected(false);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the item view itself.
			return new RecordViewHolder(inflater.inflate(R.layout.invest_record_item, parent, false));
		}
		
		public class RecordViewHolder extends RecyclerView.ViewHolder {
			public TextView indexView;
			public TextView nameView;
			public TextView dateView;
			public TextView amountView;
			
			 public RecordViewHolder(View itemView) {
	             super(itemView);
	             indexView = (TextView) itemView.findViewById(R.id.index);
	             nameView = (TextView) itemView.findViewById(R.id.name);
	             dateView = (TextView) itemView.findViewById(R.id.invest_date);
	             amountView = (TextView) itemView.findViewById(R.id.amount);
			 }
		}
	}
}
