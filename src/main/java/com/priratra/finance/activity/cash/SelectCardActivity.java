/*
 * Shows the user's bank cards in a pull-to-refresh list and ticks the card whose id matches the
 * selectedCardId extra. The actionType extra controls three things: the card type sent with the
 * SELECT_CARLIST request (CASH for 120, EASYPAY for 130), whether each row shows its bankDesc line
 * (only for 130), and what the title bar's right button does. The list fragment is an inner class.
 * Its adapter and query read the activity's actionType and selectedCardId directly, and it stores
 * its adapter in the activity's cardAdapter field. A successful PAY response opens
 * WebViewPostActivity with the pay URL and the post data.
 */
package com.priratra.finance.activity.cash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.WebViewPostActivity;
import com.priratra.finance.activity.charge.ChargeAddCardActivity;
import com.priratra.finance.data.UserBankVo;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.MyCardListParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.GetPayUrlResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;

public class SelectCardActivity extends BaseActivity {
	/**
	 * Set by the fragment's createAdapter, so it stays null until the fragment has built its list.
	 */
	SelectCardListFragment.BankCardAdapter cardAdapter;
	private String selectedCardId;
	/**
	 * Holds 0 until onCreate reads the extra. A missing extra gives -1, which matches no case in
	 * the switches, so no card type is sent, no limit line shows and the right button does
	 * nothing.
	 */
	int actionType;

	@SuppressLint("ValidFragment")
	public class SelectCardListFragment extends PullToRefreshListFragment {
		private class BankCardAdapter extends ListAdapterBase<UserBankVo> {
			public BankCardAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Views are looked up once per inflated row and cached in the tag. Recycled rows
				// reuse the holder, so every field below must be reset for each position.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.mycard_item, parent,
							false);
					CardViewHolder holder = new CardViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.icon_bank);
					holder.bankName = (TextView) convertView
							.findViewById(R.id.bank_name);
					holder.cardNum = (TextView) convertView
							.findViewById(R.id.card_num);
					holder.selectedIcon = (ImageView) convertView
							.findViewById(R.id.icon_selected);
					holder.descLimit = (TextView) convertView
							.findViewById(R.id.desc_limit);

					convertView.setTag(holder);
				}
				UserBankVo bankVo = (UserBankVo) getItem(position);
				CardViewHolder holder = (CardViewHolder) convertView.getTag();
				MyCardActivity.setBankIcon(holder.icon, bankVo.bankType);
				holder.bankName.setText(bankVo.bankType);
				holder.cardNum.setText(bankVo.encryptCardNo);
				// The limit text is shown only in action type 130, and only when the card has a
				// description. The text is set in either case, so a hidden row still carries it.
				if (actionType == 130
						&& !TextUtils.isEmpty(bankVo.bankDesc)) {
					holder.descLimit.setVisibility(View.VISIBLE);
				} else {
					holder.descLimit.setVisibility(View.GONE);
				}
				holder.descLimit.setText(bankVo.bankDesc);
				// The numeric id is turned into a string to match the extra, e.g. userBankId 42
				// becomes "42". A null selectedCardId matches nothing, so no card is ticked.
				if (("" + bankVo.userBankId).equals(selectedCardId)) {
					holder.selectedIcon.setVisibility(View.VISIBLE);
				} else {
					holder.selectedIcon.setVisibility(View.GONE);
				}

				return convertView;
			}

			public class CardViewHolder {
				public ImageView icon;
				public TextView bankName;
				public TextView cardNum;
				public ImageView selectedIcon;
				public TextView descLimit;
			}
		}

		@Override
		protected ListAdapterBase<?> createAdapter() {
			cardAdapter = new BankCardAdapter(getActivity());
			return cardAdapter;
		}

		@Override
		public ProductListRequest getQueryParam() {
			ProductListRequest queryParam = new ProductListRequest();
			MyCardListParam myCardListParam = new MyCardListParam();
			// Any actionType other than 120 or 130 leaves the param's type as MyCardListParam
			// creates it.
			switch (actionType) {
			case 120:
				myCardListParam.type = "CASH";
				break;
			case 130:
				myCardListParam.type = "EASYPAY";
				break;
			}
			queryParam.productListParam = myCardListParam;
			queryParam.serviceMap = ServiceMap.SELECT_CARLIST;
			return queryParam;
		}

		@Override
		public void onRequestEnd(NetworkTask task) {
			switch (task.key) {
			case SELECT_CARLIST:
				break;
			}
			super.onRequestEnd(task);
		}

		@Override
		protected boolean isPageFull(int requestPageSize, int responseDataSize) {
			return false;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			setEmptyView(View.inflate(getApplicationContext(),
					R.layout.mycard_emptyview, null));

			ListView lv = listView.getRefreshableView();
			// The transparent divider with its height converted through DataConverter.px2dip acts
			// only as a gap between the cards.
			lv.setDivider(getResources().getDrawable(android.R.color.transparent));
			lv.setDividerHeight(DataConverter.px2dip(SelectCardActivity.this, 30.0F));
			lv.setFooterDividersEnabled(true);
			lv.setHeaderDividersEnabled(true);
			lv.setSelector(android.R.color.transparent);

			lv.setOnItemClickListener(new CardItemClickListener(this));
		}

		@Override
		public void onRequestSuccess(NetworkTask task) {
			BaseResponse response = task.response;
			switch (task.key) {
			// The PAY response is handled here before the base class sees the task.
			case PAY:
				openPayWebView((GetPayUrlResponse) response);
				break;
			}
			super.onRequestSuccess(task);
		}

		private void openPayWebView(GetPayUrlResponse response) {
			Intent intent = new Intent(getApplicationContext(),
					WebViewPostActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("URL_KEY",
					response.data.payUrl);
			// The body is sent as a form field, e.g. a req_data value abc becomes "req_data=abc".
			bundle.putString("POST_DATA_KEY",
					"req_data=" + response.data.req_data);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	private void initViews() {
		setTitleBar(R.string.select_bank_card, R.string.add, -1);
	}

	private void addListFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = new SelectCardListFragment();
		ft.add(R.id.activity_content, fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Read before the fragment is added. actionType is read after it, and the fragment's query
		// and adapter only use that value once the committed transaction runs, which is after
		// onCreate returns.
		selectedCardId = getIntent().getStringExtra("selectedCardId");
		addListFragment();
		actionType = getIntent().getIntExtra("actionType", -1);
	}

	@Override
	protected void onRightButtonClick() {
		handleRightAction();
	}

	private void handleRightAction() {
		switch (actionType) {
		case 120:
			IntentNavigator.startActivity(this, ChargeAddCardActivity.class,
					null);
			break;
		case 130:
			// Result code 1 is the value KQChargeActvity handles by clearing its selected card and
			// showing the card number input again.
			setResult(1);
			finish();
			break;
		}
	}
}
