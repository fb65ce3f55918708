/*
 * Shows a pull-to-refresh list of exchange products, opens a detail screen when a row is tapped,
 * and keeps the buy-button text of not-yet-open products counting down. Each list response is
 * checked for items that are counting down or locked, and if one is found a single adapter-owned
 * TimerTask is started from the server's nowTime. On resume, a one-row request to the same list
 * service under the EXCHANGE_SERVER_TIME key refreshes that clock. The fragment's countdownTimer
 * stays alive until onDestroy, while the adapter swaps the task it runs. Buying goes through a
 * user-certification request whose result selects either the buy intent or the risk-test screen.
 */
package com.priratra.finance.activity.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.Exchange;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ExchangeListParam;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.param.UserCertificationParam;
import com.priratra.finance.response.ExchangeListResponse;
import com.priratra.finance.response.UserCertificationResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.LoginState;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 兑换区列表页面
 * 
 */
public class ExchangeListFragment extends ClickablePullToRefreshListFragment {
    /**
     * Created once by setupAdapter and reused, so createAdapter, onResume and the request
     * callbacks all work on the same instance and data.
     */
    private ExchangeListAdapter exchangeAdapter;
    /**
     * Created lazily by startCountdown and shared across reschedules; only onDestroy cancels it
     * and resets it to null.
     */
    private Timer countdownTimer = null;

    @Override
    protected ListAdapterBase createAdapter() {
        return setupAdapter();
    }

    @Override
    public ServiceRequest.ProductListRequest getQueryParam() {
        // A new request is built on every call, so requestServerTime can change start, num and
        // serviceMap without touching the request used for the list itself.
        ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
        request.productListParam = new ExchangeListParam();
        request.serviceMap = ServiceMap.EXCHANGE_LIST;
        return request;
    }

    /**
     * 进入兑换详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter indexes: with 3 items, positions 1 to 3 open
        // items 0 to 2, and position 0 or 4 does nothing.
        if (exchangeAdapter.getCount() > 0 && position - 1 >= 0 && position - 1 < exchangeAdapter.getCount()) {
            String productNo = exchangeAdapter.getItem(position - 1).productNo;
            Intent intent = new Intent(getActivity(), ExchangeDetailActivity.class);
            intent.putExtra("PRODUCT_ID", productNo);
            startActivity(intent);
            AnalyticsEvents.onEvent("ExchangeListDetail");
        }
    }

    protected ExchangeListAdapter setupAdapter() {
        if (exchangeAdapter == null) {
            exchangeAdapter = new ExchangeListAdapter(this);
        }
        return exchangeAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置倒计时定时器
        checkExchangeStatus();
    }

    /**
     * 判断当前列表中是否有需要倒计时的产品/被锁定的产品
     */
    private void checkExchangeStatus() {
        // Stops at the first item that is counting down or locked, so at most one server-time
        // request is sent however many items qualify.
        Iterator<Exchange> iterator = exchangeAdapter.getData()
                .iterator();
        while (iterator.hasNext()) {
            Exchange exchange = iterator.next();
            ExchangeStatus status = ExchangeStatus.getStatus(exchange.status, exchange.nowTime,
                    exchange.startSellingTime);
            if (status.isCountingDown() || status.isLocked()) {
                requestServerTime();
                break;
            }
        }
    }

    /**
     * 利用返回list的方式来查询服务器当前时间
     */
    private void requestServerTime() {
        ServiceRequest.ProductListRequest queryParam = getQueryParam();
        ProductListParam param = queryParam.productListParam;
        // Asks for a single row starting at 0, because only that row's nowTime is used, as the
        // server clock.
        param.start = 0;
        param.num = 1;
        queryParam.productListParam = param;
        queryParam.serviceMap = ServiceMap.EXCHANGE_SERVER_TIME;
        // The EXCHANGE_SERVER_TIME key sends the reply to its own case in onRequestSuccess instead
        // of the list-loading path.
        RequestSender.startRequest(queryParam.productListParam, queryParam.serviceMap, this,
                new int[] {
                    18
                });
    }

    /**
     * 开始更新所有需要倒计时的按钮文字
     * 
     * @param time 时间字符串
     */
    private void startCountdown(String time) {
        // The adapter resets its clock from serverCalendar and replaces any running task, so
        // calling this again restarts the countdown instead of adding a second one.
        Calendar serverCalendar = DateUtils.getCalendar(time);
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        exchangeAdapter.scheduleCountdown(serverCalendar, countdownTimer);
    }

    @Override
    public void onDestroy() {
        // A cancelled java.util.Timer cannot schedule again, so it is set to null and
        // startCountdown will build a new one if needed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        // 加载空数据背景
        setEmptyView(R.layout.empty_exchange);
        // The empty-list layout is set on every successful response, whatever its key.
        switch (task.key) {
            case EXCHANGE_LIST:
                ExchangeListResponse response = (ExchangeListResponse) task.response;
                // 如果有需要倒计时的产品，设定更新定时器
                if (response.size() > 0) {
                    Exchange exchange;
                    // Only the nowTime of the first item that needs a countdown seeds the clock;
                    // the loop breaks after it.
                    for (Iterator<Exchange> iterator = response.data.list
                            .iterator(); iterator.hasNext();) {
                        exchange = iterator.next();
                        ExchangeStatus status = ExchangeStatus.getStatus(exchange.status,
                                exchange.nowTime, exchange.startSellingTime);
                        if (status.isCountingDown() || status.isLocked()) {
                            startCountdown(exchange.nowTime);
                            break;
                        }
                    }
                }
                break;
            case EXCHANGE_SERVER_TIME:
                ExchangeListResponse serverTimeResponse = (ExchangeListResponse) task.response;
                // 以服务器时间设定更新定时器
                if (serverTimeResponse.size() > 0) {
                    // Takes the clock from the single row requested by requestServerTime; an empty
                    // reply leaves any running countdown untouched.
                    startCountdown(serverTimeResponse.data.list.get(0).nowTime);
                }
                // Returning here skips super.onRequestSuccess, which the other keys reach, so this
                // one-row reply is not handled as list data.
                return; // 返回，因为不需要做额外的事情
            case EXCHANGE_USER_CERTIFICATION:
                UserCertificationResponse userCertificationResponse = (UserCertificationResponse) task.response;
                // The flag is stored before goNext runs, so the risk-test check it makes sees this
                // reply.
                BaseApplication.getContext().getUserVo().isRiskTest = userCertificationResponse.data.isRiskTest;
                ((ExchangeListAdapter) getListAdapter()).goNext();
                break;
            default:
                break;
        }
        super.onRequestSuccess(task);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.getRefreshableView().setDividerHeight(0);
    }

    final void requestUserCertification() {
        RequestSender
                .startRequest(new UserCertificationParam(), ServiceMap.EXCHANGE_USER_CERTIFICATION, this, new int[] {
                        18
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK result for request code 261 goes straight to goBuy, which uses the
                // status and product already held by the adapter.
                case 261:
                    ((ExchangeListAdapter) getListAdapter()).goBuy();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds Exchange rows and owns the countdown state: a clock, the current TimerTask and a
     * Handler. It also holds the item chosen for purchase.
     */
    static class ExchangeListAdapter extends ListAdapterBase<Exchange> {
        /**
         * Starts at the device time and is overwritten with the server time each time
         * scheduleCountdown runs.
         */
        Calendar currentTime;
        /**
         * At most one task is active, because scheduleCountdown cancels the old task before it
         * schedules a new one.
         */
        TimerTask countdownTask = null; // 用以倒计时的任务
        Handler countdownHandler;
        ExchangeListFragment fragment;
        /**
         * goBuy reads currentStatus together with selectedExchange; both must be set before it is
         * called.
         */
        ExchangeStatus currentStatus;
        Exchange selectedExchange;

        public ExchangeListAdapter(ExchangeListFragment fragment) {
            super(fragment.getActivity());
            currentTime = GregorianCalendar.getInstance();
            countdownHandler = new CountdownHandler(this);
            this.fragment = fragment;
        }

        /**
         * 开启一个定时任务，每秒更新出现倒计时的对应文本。
         * 
         * @param serverCalendar 服务器时间
         * @param countdownTimer 倒计时定时器
         */
        private void scheduleCountdown(Calendar serverCalendar, Timer countdownTimer) {
            // 初始化倒计时时间
            currentTime.setTimeInMillis(serverCalendar.getTimeInMillis());

            // 清空以前的countdownTask与countdownHandler的message
            countdownHandler.removeMessages(1);
            // Only the task is cancelled; the Timer passed in keeps running and takes the new
            // task.
            if (countdownTask != null) {
                countdownTask.cancel();
            }

            // 开始倒计时
            countdownTask = new CountdownTask(this);
            // Fixed-rate timing: first run one second after scheduling, then once a second, with
            // delayed runs executed back to back to catch up.
            countdownTimer
                    .scheduleAtFixedRate(
                            countdownTask,
                            1000L,
                            1000L);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final Exchange exchange = getItem(position);

            // Reuses the tagged ViewHolder when a row is recycled, so the findViewById lookups run
            // once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.exchange_list_item, parent, false);

                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.resourceView = (TextView) convertView.findViewById(R.id.resource);
                holder.value1View = (TextView) convertView.findViewById(R.id.value1);
                holder.value2View = (TextView) convertView.findViewById(R.id.value2);
                holder.minInvestMoneyView = (TextView) convertView.findViewById(R.id.min_invest_money);
                holder.purchaseActionView = (TextView) convertView.findViewById(R.id.purchase_action);
                holder.beginDateView = (TextView) convertView.findViewById(R.id.begin_date);
                holder.exchangeStatusView = (ImageView) convertView.findViewById(R.id.exchange_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(exchange.productName);
            holder.resourceView.setText(exchange.projectSource);
            holder.value1View.setText(TextSpanUtils.getText(exchange.annualRate, "%"));
            holder.value2View.setText(TextSpanUtils.getText(exchange.productPeriod, "天"));
            holder.minInvestMoneyView.setText(exchange.startAmount + "元起");

            ExchangeStatus status = ExchangeStatus.getStatus(exchange.status, exchange.nowTime,
                    exchange.startSellingTime);
            holder.purchaseActionView.setTextColor(context.getResources().getColor(status.getButtonColorRes()));
            // 根据服务器时间与开售时间初始化按钮文字
            long nowLong = 0l;
            long startLong = 0l;
            // Both times are read as epoch milliseconds; if a parse throws, that value and any not
            // yet parsed stay 0, the epoch.
            try {
                nowLong = Long.parseLong(exchange.nowTime);
                startLong = Long.parseLong(exchange.startSellingTime);
            } catch (Exception e) {
            }
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowLong);
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startLong);
            // Counting-down rows get text computed from this item's own nowTime and start, not
            // from the adapter's ticking clock.
            if (status.isCountingDown()) {
                holder.purchaseActionView.setText(status.getStatusTextByCalendar(now, start));
            } else {
                holder.purchaseActionView.setText(status.getTagText());
            }
            // 显示开售时间
            if (status.isLocked()) {
                // Locked rows show the sale start time; other rows use INVISIBLE, not GONE, so the
                // row layout does not shift.
                holder.beginDateView.setVisibility(View.VISIBLE);
                holder.beginDateView.setText(DateUtils.printCalendarByPattern(start, "MM月dd日 HH:mm:ss") + "开始");
            } else {
                holder.beginDateView.setVisibility(View.INVISIBLE);
            }

            // 注册事件或改变背景图
            if (status.isActionEffective()) {
                // A new listener is bound each time the row is bound, carrying this row's status
                // and product.
                holder.purchaseActionView.setOnClickListener(new ListItemClickListener(this, status, exchange));
                holder.purchaseActionView.setVisibility(View.VISIBLE);
                holder.exchangeStatusView.setVisibility(View.GONE);
                holder.purchaseActionView.setBackgroundResource(status.getListImageRes());
            } else {
                // Clearing the listener matters because views are recycled; a reused row could
                // otherwise still buy the product it showed before.
                holder.purchaseActionView.setOnClickListener(null);
                holder.purchaseActionView.setVisibility(View.GONE);
                holder.exchangeStatusView.setVisibility(View.VISIBLE);
                holder.exchangeStatusView.setImageResource(status.getListImageRes());
            }

            return convertView;
        }

        /**
         * Fails with a NullPointerException if currentStatus is still null.
         */
        public void goBuy() {
            context.startActivity(currentStatus.getActionIntent(context, selectedExchange));
        };

        /**
         * Buys directly once the risk test is done; otherwise it opens the risk-test screen, and
         * the purchase is not resumed from this method.
         */
        public void goNext() {
            if (LoginState.isUserRiskTest()) {
                goBuy();
            } else {
                IntentNavigator.goRiskTestActivity(fragment.getActivity(), false);
            }
        }

        /**
         * Holds the row's views, stored as the convertView tag in getView.
         */
        public class ViewHolder {
            TextView nameView; // 名称
            TextView resourceView; // 来源
            TextView value1View; // 年化收益
            TextView value2View; // 期限
            TextView minInvestMoneyView; // 最低投资金额
            TextView purchaseActionView; // 购买/开售按钮的文本
            /** 开售时间 */
            TextView beginDateView;
            /** 兑换状态图片 */
            ImageView exchangeStatusView;
        }
    }
}
