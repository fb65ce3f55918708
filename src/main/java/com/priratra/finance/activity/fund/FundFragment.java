/*
 * Shows a fund list under two rows of tabs: one picks the fund type, the other the return period
 * to order by. FundFragment builds both TabHosts once in onCreateView. In onViewCreated it adds a
 * child FundListFragment, tagged list_fragment_tag, whose arguments carry the tags selected at
 * that moment. Later tab changes reach the child through onTabChanged, which calls onOrderChanged
 * so the list rebuilds its request and refreshes. The child's adapter picks one FundSetter
 * subclass per row to fill the shared row layout.
 */
package com.priratra.finance.activity.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.OrderChangeListener;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundListParam;
import com.priratra.finance.param.FundListParam.FundType;
import com.priratra.finance.param.FundListParam.RatioOrder;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.FundListResponse;
import com.priratra.finance.response.FundListResponse.Data.Fund;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ImageOptions;
import com.priratra.finance.utils.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class FundFragment extends BaseFragment implements OnTabChangeListener, TabContentFactory {

	/**
	 * Keeps the current fund type and period as strings. They start at Hybrid and Year, are
	 * replaced from arguments in onAttach and from tab changes in onOrderChanged, and are read
	 * whenever getQueryParam builds a request.
	 */
	public static final class FundListFragment extends ClickablePullToRefreshListFragment implements OrderChangeListener {

		private String fundType = FundType.Hybrid.type;
		private String dateType = RatioOrder.Year.type;
		private View headerView;
		private View complianceView; // 关于产品说明的一个介绍

		@Override
		protected void clearOnRefresh(ProductListParam param, BaseResponse res) {
			// headerView stays null until getHeaderView has inflated it. The brand image and its
			// click target are rebound on every refresh from that response's imgAddress, with a
			// placeholder on failure or an empty URI.
			if (headerView != null) {
				FundListResponse response = (FundListResponse) res;
				ImageView brandView = (ImageView) headerView.findViewById(R.id.fund_introduction);
				if (brandView != null) {
					ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(response.data.imgAddress), brandView,
							ImageOptions.getProductDefaultOptionsBuilder().showImageOnFail(R.drawable.fund_description_placeholder)
									.showImageForEmptyUri(R.drawable.fund_description_placeholder).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build());
					brandView.setOnClickListener(new FundListBannerClickListener(this, response));
				}
			}
			super.clearOnRefresh(param, res);
		}

		@Override
		protected View getHeaderView() {
			if (headerView == null) {
				headerView = View.inflate(getActivity(), R.layout.fund_list_header, null);
			}
			return headerView;
		}

		@Override
		protected View getFooterView() {
			if (complianceView == null) {
				complianceView = View.inflate(getActivity(), R.layout.fund_compliance_info_layout, null);
			}
			return complianceView;
		}

		@Override
		protected ListAdapterBase<?> createAdapter() {
			return new FundListAdapter(getContext());
		}

		/**
		 * All rows share fund_list_item. A recycled convertView still shows its previous fund, so
		 * the setters reset visibility, colours and drawables in both branches of each check.
		 */
		public static final class FundListAdapter extends ListAdapterBase<Fund> {

			public static abstract class FundSetter {

				/**
				 * Checks run in order, so type wins over subscription. A Currency fund always gets
				 * CurrencyFundSetter. Any other fund not subscribed gets SubscribableFundSetter. A
				 * subscribed SAFE fund gets GuaranteedFundSetter, and every other subscribed fund
				 * gets HoldingFundSetter. For example, an unsubscribed SAFE fund takes the
				 * Subscribable branch.
				 */
				public static FundSetter getFundSetter(Fund data) {
					if (FundType.Currency.type.equals(data.fundType)) {
						return new CurrencyFundSetter();
					} else if (!data.isSubscribed()) {
						return new SubscribableFundSetter();
					} else if (FundType.SAFE.type.equals(data.fundType)) {
						return new GuaranteedFundSetter();
					} else {
						return new HoldingFundSetter();
					}
				}

				public abstract void bindView(View convertView, Fund data);

				public static class BaseFundSetter extends FundSetter {

					@Bind(R.id.name)
					TextView nameView;
					@Bind(R.id.remark)
					TextView remarkTv;
					@Bind(R.id.value1)
					TextView value1Tv;
					@Bind(R.id.title1)
					TextView title1Tv;
					@Bind(R.id.value2)
					TextView value2Tv;
					@Bind(R.id.title2)
					TextView title2Tv;
					@Bind(R.id.purchase_action)
					TextView purchaseActionTv;
					@Bind(R.id.min_invest_money)
					TextView minInvestMoneyTv;
					@Bind(R.id.purchase_fee_rate)
					TextView purchaseFeeRateTv;
					@Bind(R.id.discount)
					TextView discountTv;
					@Bind(R.id.risk_rank)
					TextView riskRankTv;
					@Bind(R.id.end_date)
					TextView endDateTv;

					/**
					 * Set at the start of each bindView from the row view. formatFeeRate reads it,
					 * so it is only usable once bindView has begun.
					 */
					protected Context context;

					public BaseFundSetter() {
					}

					/**
					 * When feeRate is empty or null, returns type plus the no-value string. When
					 * the rate parses to zero, returns the no-fee string alone, without type.
					 * Otherwise returns type, the rate and a percent sign; for example, feeRate
					 * "1.5" gives type followed by "1.5%".
					 */
					protected String formatFeeRate(String type, String feeRate) {
						if (TextSpanUtils.isEmptyOrNull(feeRate)) {
							return type + context.getString(R.string.no_valid_value);
						} else {
							if (NumberParser.toDouble(feeRate) == 0) {
								return context.getString(R.string.no_subscribe_fee);
							} else {
								return type + feeRate + "%";
							}
						}
					}

					@Override
					public void bindView(View convertView, Fund data) {
						// context must be set before anything below reads resources. bind then
						// points the twelve fields at this row's views.
						context = convertView.getContext();
						ButterKnife.bind(this, convertView);
						nameView.setText(data.abbrev + " " + data.fundCode);
						if (TextUtils.isEmpty(data.remark)) {
							remarkTv.setVisibility(View.INVISIBLE);
						} else {
							remarkTv.setVisibility(View.VISIBLE);
							remarkTv.setText(data.remark);
						}
						//添加日化收益率负数时字体颜色
						if (!TextUtils.isEmpty(data.rate) && Float.valueOf(data.rate) < 0) {
							// A rate below zero, such as "-0.3", turns value1 green; an empty or
							// non-negative rate gives orange. Only the colour comes from rate. The
							// subclasses set value1's text, and for some types that text comes
							// from other fields.
							value1Tv.setTextColor(context.getResources().getColor(R.color.green_text));
						} else {
							value1Tv.setTextColor(context.getResources().getColor(R.color.orange_text_v3_1));
						}
						// The end date and purchase label are reset for every row. The Holding and
						// Guaranteed setters re-show the date and switch the label after this
						// call.
						endDateTv.setVisibility(View.INVISIBLE);
						purchaseActionTv.setText(R.string.purchase);
						// Hot funds get the symbol and a filled button style. The else branch
						// clears both, so a recycled row from a hot fund does not keep them.
						if (data.isHot()) {
							nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_symbol, 0, 0, 0);
							purchaseActionTv.setBackgroundResource(R.drawable.selector_btn_item_list_chosen);
							purchaseActionTv.setTextColor(context.getResources().getColor(R.color.white));
						} else {
							nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							purchaseActionTv.setBackgroundResource(R.drawable.list_action_btn_selector);
							purchaseActionTv.setTextColor(context.getResources().getColor(R.color.orange_text_v3_1));
						}
						// Non-currency funds show a discount only below 10: "8.5" shows as "8.5折",
						// while an empty value, "10" or anything larger hides it. Currency rows
						// skip this block, and CurrencyFundSetter hides the label itself.
						if (!FundType.Currency.type.equals(data.fundType)) {
							if (TextSpanUtils.isEmptyOrNull(data.discount)) {
								discountTv.setVisibility(View.INVISIBLE);
							} else if (NumberParser.toDouble(data.discount) >= 10) {
								discountTv.setVisibility(View.INVISIBLE);
							} else {
								discountTv.setVisibility(View.VISIBLE);
								discountTv.setText(data.discount + "折");
							}
						}
						if (TextSpanUtils.isEmptyOrNull(data.minSubscript)) {
							minInvestMoneyTv.setText(context.getString(R.string.no_valid_value) + "元起");
						} else {
							minInvestMoneyTv.setText(data.minSubscript + "元起");
						}
						RiskLevel riskLevel = RiskLevel.getRisk(data.riskLevel);
						riskRankTv.setText(riskLevel.getText());
						riskRankTv.setCompoundDrawablesWithIntrinsicBounds(riskLevel.getId(), 0, 0, 0);
						riskRankTv.setTextColor(riskLevel.getColor());
					}
				}

				/**
				 * Runs the shared binding, then fills both value slots from rate7day and profit10k
				 * with fixed titles. It states that there is no purchase fee and hides the
				 * discount.
				 */
				private static final class CurrencyFundSetter extends BaseFundSetter {

					@Override
					public void bindView(View convertView, Fund data) {
						super.bindView(convertView, data);
						value1Tv.setText(TextSpanUtils.getText(data.rate7day, "%"));
						title1Tv.setText("七日年化收益率");
						value2Tv.setText(TextSpanUtils.getText(data.profit10k, "元"));
						title2Tv.setText("万份收益");
						purchaseFeeRateTv.setText(R.string.no_purchase_fee);
						discountTv.setVisibility(View.INVISIBLE);
					}
				}

				/**
				 * Shows rate and nav, each falling back to the no-value string when empty. The
				 * rate title is built from data.getDateType(), and the fee line comes from
				 * formatFeeRate with oriFee.
				 */
				private static final class SubscribableFundSetter extends BaseFundSetter {

					@Override
					public void bindView(View convertView, Fund data) {
						super.bindView(convertView, data);
						if (TextSpanUtils.isEmptyOrNull(data.rate)) {
							value1Tv.setText(R.string.no_valid_value);
						} else {
							value1Tv.setText(TextSpanUtils.getText(data.rate, "%"));
						}
						title1Tv.setText(RatioOrder.getTitleByType(data.getDateType()) + "涨跌幅");
						if (TextSpanUtils.isEmptyOrNull(data.nav)) {
							value2Tv.setText(R.string.no_valid_value);
						} else {
							value2Tv.setText(TextSpanUtils.getText(data.nav, "元"));
						}
						title2Tv.setText("单位净值");
						purchaseFeeRateTv.setText(formatFeeRate("申购费率", data.oriFee));
					}
				}

				/**
				 * Leaves both value slots at the no-value string and sets only their titles. It
				 * shows the fee via formatFeeRate, shows endBuy only when it is non-empty, and
				 * switches the button text to subscribe.
				 */
				private static final class HoldingFundSetter extends BaseFundSetter {

					@Override
					public void bindView(View convertView, Fund data) {
						super.bindView(convertView, data);
						value1Tv.setText(R.string.no_valid_value);
						title1Tv.setText(RatioOrder.getTitleByType(data.getDateType()) + "涨跌幅");
						value2Tv.setText(R.string.no_valid_value);
						title2Tv.setText("单位净值");
						purchaseFeeRateTv.setText(formatFeeRate("认购费率", data.oriFee));
						if (TextUtils.isEmpty(data.endBuy)) {
							endDateTv.setVisibility(View.INVISIBLE);
						} else {
							endDateTv.setVisibility(View.VISIBLE);
							endDateTv.setText(data.endBuy);
						}
						purchaseActionTv.setText(R.string.subscribe);
					}
				}

				private static final class GuaranteedFundSetter extends BaseFundSetter {

					@Override
					public void bindView(View convertView, Fund data) {
						super.bindView(convertView, data);
						value1Tv.setText(TextSpanUtils.getText(data.expected, "%"));
						title1Tv.setText(R.string.fund_expect_profit_rate);
						value2Tv.setText(TextSpanUtils.getText(data.safeMoneyYear, "年"));
						title2Tv.setText("保本周期");
						purchaseFeeRateTv.setText(formatFeeRate("认购费率", data.oriFee));
						if (TextUtils.isEmpty(data.endBuy)) {
							endDateTv.setVisibility(View.INVISIBLE);
						} else {
							endDateTv.setVisibility(View.VISIBLE);
							endDateTv.setText(data.endBuy);
						}
						purchaseActionTv.setText(R.string.subscribe);
					}
				}
			}

			public FundListAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.fund_list_item, parent, false);
				}
				Fund data = getItem(position);
				// A new setter is made on each call, so the chosen subclass follows this row's
				// fund even when convertView last showed another fund type.
				FundSetter.getFundSetter(data).bindView(convertView, data);
				return convertView;
			}
		}

		/**
		 * Builds a fresh request on each call from fundType and dateType, plus the display width
		 * and height as decimal strings. The window manager lookup needs an attached activity.
		 */
		@Override
		public ProductListRequest getQueryParam() {
			ProductListRequest request = new ProductListRequest();
			FundListParam param = new FundListParam();
			param.queryFundType = fundType;
			param.dateType = dateType;
			param.screenWidth = Integer.toString(getActivity().getWindowManager().getDefaultDisplay().getWidth());
			param.screenHeight = Integer.toString(getActivity().getWindowManager().getDefaultDisplay().getHeight());
			request.serviceMap = ServiceMap.FUND_LIST;
			request.productListParam = param;
			return request;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Arguments, when present, override both fields. A missing or empty type falls back to
			// Hybrid, and a missing or empty period falls back to HalfYear. Without any arguments,
			// the initial Hybrid and Year are kept.
			Bundle args = getArguments();
			if (args != null) {
				fundType = args.getString("fund_type_key");
				dateType = args.getString("date_type_key");
				if (TextSpanUtils.isEmptyOrNull(fundType)) {
					fundType = FundType.Hybrid.type;
				}
				if (TextSpanUtils.isEmptyOrNull(dateType)) {
					dateType = RatioOrder.HalfYear.type;
				}
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions count header views first. With one header, position 0 is the header
			// and position 1 maps to index 0. Taps whose index falls outside the adapter, such as
			// the header or the footer, are ignored.
			int index = position - listView.getRefreshableView().getHeaderViewsCount();
			if (index < 0 || index >= getListAdapter().getCount()) {
				return;
			}
			final Fund item = (Fund) getListAdapter().getItem(index);
			Intent intent = new Intent(getActivity(), FundDetailActivity.class);
			intent.putExtra("PRODUCT_ID", item.fundCode);
			intent.putExtra("TITLE_KEY", item.abbrev);
			startActivity(intent);
			if (FundListParam.FundType.SAFE.type.equals(item.fundType)) {
				AnalyticsEvents.onEvent("FundListPageGuaranteedFund");
			}
		}

		@Override
		public void onOrderChanged(String fundType, String dateType) {
			this.fundType = fundType;
			this.dateType = dateType;
			refresh(true);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			listView.getRefreshableView().setDividerHeight(0);
		}
	}

	private static final class TabEntry {
		final String title;
		final String type;

		TabEntry(String title, String type) {
			this.title = title;
			this.type = type;
		}
	}

	@Bind(R.id.fund_types)
	TabHost fundTypesTabHost;
	@Bind(R.id.order_conditons)
	TabHost orderConditionsTabHost;

	private View contentView;

	public FundFragment() {
	}

	/**
	 * 初始化选中tab
	 */
	private void selectDefaultTab(TabHost tabHost) {
		// Reads the fund type tag from this fragment's own arguments. With no arguments or an
		// empty tag, the first tab added, Hybrid, stays selected.
		Bundle bundle = FundFragment.this.getArguments();
		if (bundle != null) {
			String fundTypeTabTag = bundle.getString(FundFragment.DEFAULT_TAB_FUND_KEY);
			if (!TextSpanUtils.isEmptyOrNull(fundTypeTabTag)) {
				tabHost.setCurrentTabByTag(fundTypeTabTag);
			}
		}
	}

	public static Intent getIntentToTargetFundType(Context context, FundType fundType) {
		Bundle bundle = new Bundle();
		bundle.putString(DEFAULT_TAB_FUND_KEY, fundType.type);
		return FinancingActivity.getIntentToProduct(context, "fund", bundle);
	}

	public static final String DEFAULT_TAB_FUND_KEY = "default_tab_fund_key"; // 默认基金类型

	@Override
	public View createTabContent(String tag) {
		// Every tab of both hosts gets an empty zero-size view, because the tabs only select
		// filters and the list lives in the child fragment.
		View view = new View(getContext());
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fund_list, container, false);
			ButterKnife.bind(this, contentView);
			fundTypesTabHost.setup();
			List<TabEntry> fundTypeTabs = new ArrayList<TabEntry>();
			fundTypeTabs.add(new TabEntry(FundType.Hybrid.title, FundType.Hybrid.type));
			fundTypeTabs.add(new TabEntry(FundType.Bond.title, FundType.Bond.type));
			fundTypeTabs.add(new TabEntry(FundType.Currency.title, FundType.Currency.type));
			fundTypeTabs.add(new TabEntry(FundType.Index.title, FundType.Index.type));
			fundTypeTabs.add(new TabEntry(FundType.Stock.title, FundType.Stock.type));
			for (TabEntry entry : fundTypeTabs) {
				final View recordTab = inflater.inflate(R.layout.record_tab_title, null);
				final TextView recordTabTitle = (TextView) recordTab.findViewById(android.R.id.text1);
				recordTabTitle.setText(entry.title);
				final TabSpec recordTabSpec = fundTypesTabHost.newTabSpec(entry.type);
				recordTabSpec.setIndicator(recordTab).setContent(FundFragment.this);
				fundTypesTabHost.addTab(recordTabSpec);
			}
			// The listener is set before the default selection, so a selection that moves off the
			// first tab passes through onTabChanged. On first creation no child list exists yet,
			// so that call only updates visibility and analytics.
			fundTypesTabHost.setOnTabChangedListener(FundFragment.this);
			selectDefaultTab(fundTypesTabHost);
			orderConditionsTabHost.setup();
			List<TabEntry> orderConditions = new ArrayList<TabEntry>();
			orderConditions.add(new TabEntry(RatioOrder.Month.title, RatioOrder.Month.type));
			orderConditions.add(new TabEntry(RatioOrder.Season.title, RatioOrder.Season.type));
			orderConditions.add(new TabEntry(RatioOrder.HalfYear.title, RatioOrder.HalfYear.type));
			orderConditions.add(new TabEntry(RatioOrder.Year.title, RatioOrder.Year.type));
			for (TabEntry entry : orderConditions) {
				final View recordTab = inflater.inflate(R.layout.condition_tab_title, null);
				final TextView recordTabTitle = (TextView) recordTab.findViewById(android.R.id.text1);
				recordTabTitle.setText(entry.title);
				final TabSpec recordTabSpec = orderConditionsTabHost.newTabSpec(entry.type);
				recordTabSpec.setIndicator(recordTab).setContent(FundFragment.this);
				orderConditionsTabHost.addTab(recordTabSpec);
			}
			orderConditionsTabHost.setOnTabChangedListener(FundFragment.this);
			// Year is selected after its listener is attached, so this too runs onTabChanged. Both
			// hosts hold their starting tags by the time onViewCreated reads them.
			orderConditionsTabHost.setCurrentTabByTag(RatioOrder.Year.type);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		// Detaching the cached view from its old parent lets onCreateView return it again later,
		// since a view that still has a parent cannot be added to another.
		if (contentView != null) {
			ViewGroup p = (ViewGroup) contentView.getParent();
			p.removeView(contentView);
		}
		super.onDestroyView();
	}

	@Override
	public void onTabChanged(String tabId) {
		// The check reads the fund host's current tag, not tabId, so the period tabs stay hidden
		// for Currency whichever host fired.
		if (FundType.Currency.type.equals(fundTypesTabHost.getCurrentTabTag())) {
			orderConditionsTabHost.setVisibility(View.GONE);
		} else {
			orderConditionsTabHost.setVisibility(View.VISIBLE);
		}

		// Before onViewCreated has added the child, this lookup returns null and the instanceof
		// test skips the call.
		Fragment listener = getChildFragmentManager().findFragmentByTag("list_fragment_tag");
		if (listener instanceof OrderChangeListener) {
			((OrderChangeListener) listener).onOrderChanged(fundTypesTabHost.getCurrentTabTag(), orderConditionsTabHost.getCurrentTabTag());
		}

		// Analytics use tabId, so only a change whose new tag equals one of the five fund type
		// tags logs an event.
		if (FundType.Currency.type.equals(tabId)) {
            AnalyticsEvents.onEvent("FundListPageMonetary");
        } else if (FundType.Hybrid.type.equals(tabId)) {
            AnalyticsEvents.onEvent("FundListPageHybrid");
        } else if (FundType.Bond.type.equals(tabId)) {
            AnalyticsEvents.onEvent("FundListPageBond");
        } else if (FundType.Index.type.equals(tabId)) {
            AnalyticsEvents.onEvent("FundListPageIndex");
        } else if (FundType.Stock.type.equals(tabId)) {
            AnalyticsEvents.onEvent("FundListPageStock");
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		// After a view rebuild the child already exists under this tag, so no second list is added
		// and its arguments stay as they were.
		if (fm.findFragmentByTag("list_fragment_tag") != null) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		FundListFragment listFragment = new FundListFragment();
		Bundle args = new Bundle();
		// Both tags are read after onCreateView set the defaults, so the new list starts on the
		// selected tabs. onAttach in the list falls back if either tag is empty.
		args.putString("fund_type_key", fundTypesTabHost.getCurrentTabTag());
		args.putString("date_type_key", orderConditionsTabHost.getCurrentTabTag());
		listFragment.setArguments(args);
		ft.add(R.id.fund_list_container, listFragment, "list_fragment_tag");
		// Allowing state loss lets the commit proceed even after state has been saved, though this
		// add is lost if that saved state is later restored.
		ft.commitAllowingStateLoss();
	}
}
