/*
 * Shows a pull-to-refresh list of transfer listings and reloads it when the sort order changes.
 * getQueryParam builds each LOAN_TRANSFER_INDEX request from the orderBy and order fields, and
 * onOrderChanged updates those fields and refreshes. LoanTransferAdapter binds each returned
 * listing to a row. Tapping a row opens LoanTransferDetailActivity with the listing id as
 * "PRODUCT_ID". A successful load installs an empty view that has a refresh button, and an empty
 * result logs an analytics event.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.OrderChangeListener;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanTransferIndexParam;
import com.priratra.finance.response.LoanTransferIndexResponse;
import com.priratra.finance.utils.AnalyticsEvents;

public class LoanTransferListFragment extends ClickablePullToRefreshListFragment implements OrderChangeListener {

	/**
	 * The same four sort keys that logOrderEvent maps to analytics events; any other key logs
	 * nothing.
	 */
	public static final String[] ORDER_KEYS = new String[] { "TRANSFER_CREATE_TIME", "TRANSFER_INTEREST", "TRANSFER_LEFTPHASECOUNT", "CREDITLEVEL" };

	private View emptyView;

	/**
	 * The sort used until onOrderChanged first runs: highest rate first.
	 */
	private String orderBy = "TRANSFER_INTEREST";
	private String order = "DESC";

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getListAdapter().getCount() <= 0) {
			return;
		}
		// List positions run one ahead of adapter positions, so position 0 is ignored and position
		// 1 opens item 0; a position past the last item is ignored as well.
		if (position - 1 < 0 || position - 1 >= getListAdapter().getCount()) {
			return;
		}
		LoanTransferIndexResponse.Data.LoanTransfer item = ((LoanTransferAdapter) getListAdapter()).getItem(position - 1);
		String productId = item.id;
		Intent intent = new Intent(getActivity(), LoanTransferDetailActivity.class);
		intent.putExtra("PRODUCT_ID", productId);
		startActivity(intent);
	}

	@Override
	public ProductListRequest getQueryParam() {
		// Each call reads the current fields, so a request built after onOrderChanged carries the
		// new sort.
		ProductListRequest request = new ProductListRequest();
		LoanTransferIndexParam param = new LoanTransferIndexParam();
		param.orderBy = orderBy;
		param.order = order;
		request.productListParam = param;
		request.serviceMap = ServiceMap.LOAN_TRANSFER_INDEX;
		return request;
	}

	@Override
	protected ListAdapterBase<?> createAdapter() {
		return new LoanTransferAdapter(getActivity());
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// The empty view is set on every success, before the base class handles the result.
		setEmptyView(emptyView);
		super.onRequestSuccess(task);
		switch (task.key) {
		case LOAN_TRANSFER_INDEX:
			// An empty result only logs "NoDebtNoticePage"; logEmptyListEvent does nothing else.
			if (getListAdapter().isEmpty()) {
				logEmptyListEvent();
			}
			break;
		}
	}

	private void logEmptyListEvent() {
		AnalyticsEvents.onEvent("NoDebtNoticePage");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The empty view is inflated once per fragment instance, so a recreated view reuses the
		// same empty view and its refresh listener.
		if (null == emptyView) {
			emptyView = View.inflate(getActivity(), R.layout.empty_loan_transfer, null);
			emptyView.findViewById(R.id.refresh_loan_transfer_list).setOnClickListener(new RefreshClickListener(this));
		}
		// Each new view logs the current sort once; onOrderChanged logs later changes.
		logOrderEvent(orderBy);
	}

	private void logOrderEvent(String orderBy) {
		if ("TRANSFER_CREATE_TIME".equals(orderBy)) {
			AnalyticsEvents.onEvent("DebtListAllOrder");
		} else if ("TRANSFER_INTEREST".equals(orderBy)) {
			AnalyticsEvents.onEvent("DebtListRateOrder");
		} else if ("TRANSFER_LEFTPHASECOUNT".equals(orderBy)) {
			AnalyticsEvents.onEvent("DebtListDueOrder");
		} else if ("CREDITLEVEL".equals(orderBy)) {
			AnalyticsEvents.onEvent("DebtListCreditOrder");
		}
	}

	@Override
	public void onOrderChanged(String orderBy, String order) {
		// The fields are set before refresh so that a reload built through getQueryParam uses the
		// new sort.
		this.orderBy = orderBy;
		this.order = order;
		refresh(true);
		logOrderEvent(orderBy);
	}

	static class LoanTransferAdapter extends ListAdapterBase<LoanTransferIndexResponse.Data.LoanTransfer> {

		public LoanTransferAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final LoanTransferIndexResponse.Data.LoanTransfer item = getItem(position);
			// Recycled rows are reused as they are, and every field below is rebound, so no value
			// from an earlier item remains.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.loantransfer_list_item, null);
			}
			final View rootView = convertView;
			final ImageView certificate = (ImageView) rootView.findViewById(R.id.product_prop_image1);
			certificate.setImageResource(CertificateType.getCertificateIconResId(item.displayLoanType));

			final ImageView grade = (ImageView) rootView.findViewById(R.id.product_prop_image2);
			grade.setImageResource(CreditLevel.getCreditLevelIconResId(item.borrowerLevel));

			TextView titleView = (TextView) rootView.findViewById(R.id.plan_name);
			CharSequence text = TextSpanUtils.getSartFourUnicodeChar(item.title);
			titleView.setText(text);

			final TextView interrestrateView = (TextView) rootView.findViewById(R.id.rate_value);
			text = TextSpanUtils.getText(item.interest, "%", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size));
			interrestrateView.setText(text);

			final TextView loanPeriodView = (TextView) rootView.findViewById(R.id.month_value);
			text = TextSpanUtils.getText(String.valueOf(item.leftPhaseCount), "个月", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size));
			loanPeriodView.setText(text);

			final TextView shareLeftView = (TextView) rootView.findViewById(R.id.left_share_value);
			text = TextSpanUtils.getText(String.valueOf(item.share), "份", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size));
			shareLeftView.setText(text);

			final TextView pricePerShareView = (TextView) rootView.findViewById(R.id.price_per_share_value);
			pricePerShareView.setText(item.resultPice + "元/份");

			final View action = rootView.findViewById(R.id.status_indicator);
			// A new listener on each bind replaces the old one, so a recycled row's status button
			// acts on the item now shown.
			action.setOnClickListener(new LoanTransferItemClickListener(this, item));
			return convertView;
		}

	}

}
