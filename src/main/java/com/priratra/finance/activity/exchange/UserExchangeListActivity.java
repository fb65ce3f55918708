/*
 * Shows the user's exchange account: onCreate adds a tabs fragment with a holding tab and an
 * exited tab, each a pull-to-refresh list whose type argument picks the list request. Every
 * refresh of a tab also requests the account summary, which the fragment writes into the
 * activity's header views, and tapping a row opens UserExchangeDetailActivity with its product
 * number. Back, from the button or the system, opens MainTabActivity on the my_account tab.
 */
package com.priratra.finance.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsFragment;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserExchangeAccountParam;
import com.priratra.finance.param.UserExchangeListParam;
import com.priratra.finance.response.UserExchangeAccountResponse;
import com.priratra.finance.response.UserExchangeListResponse;
import com.priratra.finance.ui.HomePageScrollView;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class UserExchangeListActivity extends BaseActivity implements HomePageScrollView.ScrollCallback {
    /**
     * Tag under which onCreate adds the tabs fragment.
     */
    private static String TAG_EXCHANGE_LIST_FRAGMENT = "exchange_list_fragment_tag";

    @Bind(R.id.inner_title_bar)
    FrameLayout titleBarFrameLayout;

    /**
     * mutate gives this view its own drawable state, so the alpha change does not reach other
     * views sharing the background; 0 is fully transparent, 255 opaque.
     */
    private void setTitleBarAlpha(int alpha) {
        titleBarFrameLayout.getBackground().mutate().setAlpha(alpha);
    }

    @OnClick(R.id.bank_card_entry)
    void gotoFundCardActivity() {
        AnalyticsEvents.onEvent("ExchangeAccountPageCards");
        IntentNavigator.gotoActivity(UserExchangeListActivity.this, ExchangeCardActivity.class);
    }

    /**
     * Calls this class's onBackPressed override, so the back button also leads to the main tab
     * screen.
     */
    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    public static class UserExchangeTabsFragment extends BaseTabsFragment {

        /**
         * Builds two tabs in this order: holding (tab tag "hold", type TYPE_HOLD) and exited (tag
         * "exit", type TYPE_QUIT); the tab tag and the type argument are separate strings.
         */
        @Override
        protected List<FragmentTabInfo> createTabs() {
            List<FragmentTabInfo> ret = new ArrayList<>();
            FragmentTabInfo info = new FragmentTabInfo();
            UserExchangeListFragment fragment = new UserExchangeListFragment();
            Bundle args = new Bundle();
            args.putString(UserExchangeListFragment.ARG_EXCHANGE_TYPE, UserExchangeListFragment.TYPE_HOLD);
            fragment.setArguments(args);
            info.fragment = fragment;
            info.titleResId = R.string.user_exchange_tab_hold;
            info.tag = "hold";
            ret.add(info);
            info = new FragmentTabInfo();
            fragment = new UserExchangeListFragment();
            args = new Bundle();
            args.putString(UserExchangeListFragment.ARG_EXCHANGE_TYPE, UserExchangeListFragment.TYPE_QUIT);
            fragment.setArguments(args);
            info.fragment = fragment;
            info.titleResId = R.string.user_exchange_tab_exited;
            info.tag = "exit";
            ret.add(info);
            return ret;
        }

    }

    /**
     * Does not call super, so back does not just finish this activity; it starts MainTabActivity
     * with target_tab set to my_account.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("target_tab", "my_account");
        startActivity(intent);
    }

    /**
     * One tab's list; exchangeType, read from the arguments, decides which list request
     * getQueryParam builds.
     */
    public static class UserExchangeListFragment extends ClickablePullToRefreshListFragment {
        public static String TYPE_HOLD = "hold";
        public static String TYPE_QUIT = "quit";
        public static String ARG_EXCHANGE_TYPE = "exchange_type_key";
        private String exchangeType;

        @Override
        protected ListAdapterBase<?> createAdapter() {
            return new UserExchangeListAdapter(getContext());
        }

        /**
         * Requires exchangeType to be set, since it is dereferenced; a type other than hold or
         * quit returns null instead of a request. For "quit" the request carries type "quit" and
         * the USER_EXCHANGE_LIST service.
         */
        @Override
        public ServiceRequest.ProductListRequest getQueryParam() {
            ServiceRequest.ProductListRequest ret = new ServiceRequest.ProductListRequest();
            UserExchangeListParam param = new UserExchangeListParam();
            if (exchangeType.equals(TYPE_HOLD)) {
                param.type = TYPE_HOLD;
            } else if (exchangeType.equals(TYPE_QUIT)) {
                param.type = TYPE_QUIT;
            } else {
                return null;
            }
            ret.productListParam = param;
            ret.serviceMap = ServiceMap.USER_EXCHANGE_LIST;
            return ret;
        }

        /**
         * The event is logged before the null check; a null item opens nothing, otherwise its
         * productNo goes to the detail screen under EXTRA_EXCHANGE_ID.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEvents.onEvent("ExchangeAccountPageProduct");
            UserExchangeListResponse.Data.Exchange exchange = (UserExchangeListResponse.Data.Exchange) parent.getItemAtPosition(position);
            if (null != exchange) {
                Intent intent = new Intent(getContext(), UserExchangeDetailActivity.class);
                intent.putExtra(UserExchangeDetailActivity.EXTRA_EXCHANGE_ID, exchange.productNo);
                startActivity(intent);
            }
        }

        /**
         * Fills the activity's header from the account summary; both tabs write the same views, so
         * the last response to arrive is shown. Every task, this one included, is then passed to
         * super.
         */
        @Override
        public void onRequestSuccess(NetworkTask task) {
            switch (task.key) {
                case USER_EXCHANGE_ACCOUNT:
                    UserExchangeAccountResponse response1 = (UserExchangeAccountResponse) task.response;
                    TextView tv = (TextView) getActivity().findViewById(R.id.tv_now_hold);
                    tv.setText(response1.data.nowHold);
                    tv = (TextView) getActivity().findViewById(R.id.tv_total_interest);
                    tv.setText(response1.data.totalInterest);
                    tv = (TextView) getActivity().findViewById(R.id.tv_total_invest);
                    // Only the total invest value gets the 元 suffix; the other two are shown as
                    // received.
                    tv.setText(response1.data.totalInvest + "元");
                    break;
            }
            super.onRequestSuccess(task);
        }

        /**
         * exchangeType is read only here, after super.onViewCreated, and stays unchanged when
         * there are no arguments.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle args = getArguments();
            if (null != args) {
                exchangeType = args.getString(ARG_EXCHANGE_TYPE);
            }
        }

        /**
         * Each refresh, manual or automatic, sets the blank page as the empty view and requests
         * the account summary alongside the superclass's refresh.
         */
        @Override
        public void refresh(boolean autoRefresh) {
            super.refresh(autoRefresh);
            setEmptyView(R.layout.blank_page_layout);
            RequestSender.startRequest(new UserExchangeAccountParam(), ServiceMap.USER_EXCHANGE_ACCOUNT, this, new int[]{18});
        }

        /**
         * Renders each exchange as a row whose status decides the date shown and whether the
         * append button appears.
         */
        public class UserExchangeListAdapter extends ListAdapterBase<UserExchangeListResponse.Data.Exchange> {

            public UserExchangeListAdapter(Context context) {
                super(context);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates only when no row is offered for reuse, so every view state below must
                // be set again on each call.
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.user_exchange_list_item, parent, false);
                }
                UserExchangeListResponse.Data.Exchange exchange = (UserExchangeListResponse.Data.Exchange) getItem(position);
                // The divider is reset to visible first because a recycled first row had it
                // hidden; only position 0 hides it.
                convertView.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
                if (position == 0) {
                    convertView.findViewById(R.id.top_divider).setVisibility(View.GONE);
                }
                TextView tv;
                tv = (TextView) convertView.findViewById(R.id.tv_name);
                tv.setText(exchange.productName);
                tv = (TextView) convertView.findViewById(R.id.tv_annualized_rate);
                tv.setText(exchange.annualRate + "%");

                tv = (TextView) convertView.findViewById(R.id.tv_exchange_period);
                tv.setText(exchange.productPeriod + "天");

                tv = (TextView) convertView.findViewById(R.id.tv_invest_amount);
                // Formats investAmount with getMoneyString(.., 3, true) and drops the last
                // character of the result before display.
                String s = DataConverter.getMoneyString(exchange.investAmount, 3, true);
                tv.setText(s.substring(0, s.length() - 1));

                tv = (TextView) convertView.findViewById(R.id.collection);
                View button = convertView.findViewById(R.id.btn_append_amount);
                // Hidden first, so a row recycled from a status 1 item does not keep its button.
                button.setVisibility(View.GONE);
                // status is compared as a string; a status without a case, such as "2", leaves the
                // status, date and collection text the view showed before.
                switch (exchange.status) {
                    // Status 1 shows the fundraising end date and is the only case with an append
                    // button, whose listener holds this adapter and the item.
                    case "1": // 募集中
                        tv = (TextView) convertView.findViewById(R.id.tv_status);
                        tv.setText("募集期");

                        tv = (TextView) convertView.findViewById(R.id.tv_date_value);
                        tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(exchange.endSellingTime), "yyyy年MM月dd日"));

                        tv = (TextView) convertView.findViewById(R.id.collection);
                        tv.setText(" 募集结束");

                        button.setVisibility(View.VISIBLE);
                        button.setOnClickListener(new UserExchangeListBuyClickListener(this, exchange));
                        break;
                    case "3": // 已满额
                        tv = (TextView) convertView.findViewById(R.id.tv_status);
                        tv.setText("已满额");

                        tv = (TextView) convertView.findViewById(R.id.tv_date_value);
                        tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(exchange.endSellingTime), "yyyy年MM月dd日"));

                        tv = (TextView) convertView.findViewById(R.id.collection);
                        tv.setText(" 募集结束");
                        break;
                    // Status 4 shows startInterestDate, 5 shows endInterestDate, and the other
                    // cases use endSellingTime.
                    case "4": // 确认中
                        tv = (TextView) convertView.findViewById(R.id.tv_status);
                        tv.setText("确认中");

                        tv = (TextView) convertView.findViewById(R.id.tv_date_value);
                        tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(exchange.startInterestDate), "yyyy年MM月dd日"));

                        tv = (TextView) convertView.findViewById(R.id.collection);
                        tv.setText(" 开始收益");
                        break;
                    case "5": // 收益中
                        tv = (TextView) convertView.findViewById(R.id.tv_status);
                        tv.setText("收益中");

                        tv = (TextView) convertView.findViewById(R.id.tv_date_value);
                        tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(exchange.endInterestDate), "yyyy年MM月dd日"));

                        tv = (TextView) convertView.findViewById(R.id.collection);
                        tv.setText(" 退出");
                        break;
                    // Statuses 6 and 8 add a 1-3 working day arrival note after the endSellingTime
                    // date; each date is epoch milliseconds in a string parsed with Long.valueOf.
                    case "6": // 已退出
                        tv = (TextView) convertView.findViewById(R.id.tv_status);
                        tv.setText("已退出");

                        tv = (TextView) convertView.findViewById(R.id.tv_date_value);
                        tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(exchange.endSellingTime), "yyyy年MM月dd日") + " （1－3个工作日到账）");

                        tv = (TextView) convertView.findViewById(R.id.collection);
                        tv.setText(" 退出");
                        break;
                    case "8": // 募集失败
                        tv = (TextView) convertView.findViewById(R.id.tv_status);
                        tv.setText("募集失败");

                        tv = (TextView) convertView.findViewById(R.id.tv_date_value);
                        tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(exchange.endSellingTime), "yyyy年MM月dd日") + " （1－3个工作日到账）");

                        tv = (TextView) convertView.findViewById(R.id.collection);
                        tv.setText("   退出");
                        break;
                }

                return convertView;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.activity_user_exchange_list);
        // Binding needs the content view set, and setTitleBarAlpha then relies on the bound
        // titleBarFrameLayout.
        ButterKnife.bind(this);

        // The inner title bar starts with a fully transparent background.
        setTitleBarAlpha(0);
        // Only a fresh start adds the tabs fragment; on recreation the fragment manager restores
        // it, so adding again would stack a second copy. commitAllowingStateLoss commits even if
        // state was already saved.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.user_exchange_hold, new UserExchangeTabsFragment(), TAG_EXCHANGE_LIST_FRAGMENT);
            transaction.commitAllowingStateLoss();
        }

        // Autofit lets the hold and interest amounts shrink their text to fit their views.
        TextView textView = (TextView) findViewById(R.id.tv_now_hold);
        AutofitHelper.create(textView);
        textView = (TextView) findViewById(R.id.tv_total_interest);
        AutofitHelper.create(textView);
    }

    @Override
    public void onScroll(float offsetPercent) {

    }
}
