/*
 * Hosts the list of salary plans and keeps each row's countdown in step with the server clock. The
 * activity adds SalaryPlanListFragment once and reloads it when a join screen started with request
 * code 258 returns RESULT_OK. The fragment fetches the list, takes the server time from each list
 * reply or from a one-item server-time request made on resume when any row shows a timer, and
 * hands it to the adapter. The adapter then ticks its own clock copy every second on a shared
 * Timer. Join clicks check join history first, then open the status's action screen for the
 * selected row.
 */
package com.priratra.finance.activity.salaryplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.SalaryPlanBase;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.JoinHistoryParam;
import com.priratra.finance.param.SalaryPlanListParam;
import com.priratra.finance.response.SalaryPlanJoinHistoryResponse;
import com.priratra.finance.response.SalaryPlanListResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class SalaryPlanListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_plan_list);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is built on every create but only added on a fresh start.
        Fragment fragment = new SalaryPlanListFragment();

        if (savedInstanceState == null) {
            ft.add(R.id.list, fragment, "list_fragment");
        }
        // In onCreate this commit comes before any state save. On recreation the restored
        // fragment is kept and no new one is added.
        ft.commitAllowingStateLoss();
        // An optional TITLE_KEY extra overrides the default title; when the extra is null or
        // empty, the default title is used.
        String name = getIntent().getStringExtra("TITLE_KEY");
        if (TextUtils.isEmpty(name)) {
            setTitle(R.string.xin_plan_title);
        } else {
            setTitle(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d("SalaryPlanListActivity onActivityResult");
        // Results other than RESULT_OK are ignored entirely. Code 258 is the one joinSelectedPlan
        // uses, so a successful join reloads the list fragment found by its tag.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
            case 258:
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                        "list_fragment");
                if (fragment instanceof PullToRefreshListFragment) {
                    ((PullToRefreshListFragment) fragment).refresh(true);
                }
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class SalaryPlanListFragment extends
            ClickablePullToRefreshListFragment {

        /**
         * Created once by createAdapter and reused across list reloads.
         */
        private SalaryPlanAdapter adapter;
        /**
         * Created on the first server time and shared by every countdown task; cancelled and
         * purged in onDestroy.
         */
        private Timer timer = null;

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Removes list dividers and sets the layout shown when the list has no plans.
            listView.getRefreshableView().setDividerHeight(0);
            setEmptyView(R.layout.empty_salary_plan);
        }

        @Override
        public void onResume() {
            super.onResume();
            // 定时轮询处理
            requestServerTimeIfNeeded();
        }

        @Override
        public void onDestroy() {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            super.onDestroy();
        }

        @Override
        protected ListAdapterBase<?> createAdapter() {
            // Built lazily, so repeated calls return the same adapter that the timer and click
            // handlers use.
            if (adapter == null) {
                adapter = new SalaryPlanAdapter(getActivity());
            }
            return adapter;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // List positions are one ahead of adapter indexes, so position 1 is item 0; the bounds
            // check drops clicks on position 0 and on anything past the data.
            int actualPositon = position - 1;
            if (adapter.getCount() > 0 && actualPositon >= 0 && actualPositon < adapter.getCount()) {
                SalaryPlanBase item = (SalaryPlanBase) adapter.getItem(actualPositon);
                String productId = item.Id;
                Intent intent = new Intent(getActivity(), SalaryPlanDetailActivity.class);
                intent.putExtra("PRODUCT_ID", productId);
                startActivity(intent);
            }
        }

        @Override
        public ServiceRequest.ProductListRequest getQueryParam() {
            ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
            request.productListParam = new SalaryPlanListParam();
            request.serviceMap = ServiceMap.SALARY_PLAN_LIST;
            return request;
        }

        private void updateServerTime(SalaryPlanListResponse response) {
            // Both full list replies and server-time replies carry currentTime, so either one
            // resets the clock.
            Calendar serverTime = DateUtils.getCalendar(response.data.currentTime);
            if (timer == null) {
                timer = new Timer();
            }
            adapter.setTime(serverTime, timer);
        }

        private void requestServerTimeIfNeeded() {
            // 根据是否有显示业务时间来确定轮询
            for (SalaryPlanBase division : adapter.getData()) {
                Status status = Status.getStatus(division);
                if (status.isTimerVisible()) {
                    requestServerTime();
                    break;
                }
            }
        }

        private void requestServerTime() {
            ServiceRequest.ProductListRequest request = getQueryParam();
            // Reuses the list parameters but asks SALARY_SERVER_TIME for one item, since only the
            // reply's currentTime is used.
            request.productListParam.start = 0;
            request.productListParam.num = 1;
            request.serviceMap = ServiceMap.SALARY_SERVER_TIME;
            RequestSender.startRequest(request.productListParam,
                    request.serviceMap, this, new int[] { 18 });
        }

        @Override
        public void onRequestSuccess(NetworkTask task) {
            switch (task.key) {
            case SALARY_PLAN_LIST:
                // A list reply updates the clock and still goes on to the base handler.
                updateServerTime((SalaryPlanListResponse) task.response);
                break;
            case SALARY_SERVER_TIME:
                updateServerTime((SalaryPlanListResponse) task.response);
                // The return skips the base handler, so the one-item reply only moves the clock.
                return;
            case SALARY_PLAN_JOIN_HISTORY:
                SalaryPlanJoinHistoryResponse historyResult = (SalaryPlanJoinHistoryResponse) task.response;
                String status = historyResult.data.status;
                // Status "1" shows the existing-plan dialog; anything else starts the selected
                // plan's action directly.
                if ("1".equals(status)) {
                    String info = getString(R.string.salary_plan_join_history_info, historyResult.data.name,
                                historyResult.data.dayOfMonth, historyResult.data.dayOfMonth);
                    adapter.showJoinHistoryDialog(info);
                } else {
                    adapter.joinSelectedPlan();
                }
                break;
            default:
                break;
            }
            super.onRequestSuccess(task);
        }

        /**
         * Renders plan rows and owns the per-second countdown: now holds the server-based clock
         * that rows are drawn against, and selectedPosition names the row a join acts on.
         */
        class SalaryPlanAdapter extends ListAdapterBase<SalaryPlanBase> {

            /**
             * One listener serves every row's action view; rows are told apart by the position
             * stored as the view tag in getView.
             */
            private View.OnClickListener joinClickListener = new ListItemClickListener(this);

            public SalaryPlanAdapter(Activity activity) {
                super(activity);
                this.activity = activity;
            }

            /**
             * The task currently scheduled on the timer, replaced on each setTime.
             */
            private TimerTask tickTask = null;
            Handler handler = new CountdownHandler(this);

            /**
             * Holds device time until the first setTime copies the server time in.
             */
            Calendar now = GregorianCalendar.getInstance();

            /**
             * Adapter index of the row a join acts on, read by joinSelectedPlan and
             * requestJoinHistory.
             */
            int selectedPosition;
            Activity activity;

            final void joinSelectedPlan() {
                SalaryPlanBase item = (SalaryPlanBase) getItem(selectedPosition);
                Status status = Status.getStatus(item);
                AppLogger.d("plan name is " + item.name);
                // Started through the activity with code 258, so
                // SalaryPlanListActivity.onActivityResult reloads the list on success.
                activity.startActivityForResult(status.getActionIntent(activity, item.Id), 258);
            }

            private void showJoinHistoryDialog(String info) {
                CommonDialog dialog = new CommonDialog(activity, 304);
                dialog.setMessage(info);
                dialog.setPositiveButton(R.string.pay_exist_salary_plan, new ListGoToFinancingClickListener(this, dialog));
                dialog.setNegativeButton(R.string.sure, new ListConfirmClickListener(this, dialog));
                dialog.show();
            }

            final void requestJoinHistory() {
                JoinHistoryParam param = new JoinHistoryParam();
                SalaryPlanBase item = (SalaryPlanBase) getItem(selectedPosition);
                param.planId = item.Id;
                // Replies come back to the fragment's onRequestSuccess, not to the adapter.
                RequestSender.startRequest(param, ServiceMap.SALARY_PLAN_JOIN_HISTORY,
                        SalaryPlanListFragment.this, new int[] { 18, 4 });
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Text size for the unit suffixes after the rate, period and day values.
                int dimension = context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size);
                SalaryPlanBase item = (SalaryPlanBase) getItem(position);
                // Recycled rows are rebound below, and both branches set the visibility of the
                // action, mask and icon, so no layout state carries over from a previous position.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.salary_plan_list_item, null);
                }
                ((TextView) convertView.findViewById(R.id.plan_name)).setText(item.name);
                ((TextView) convertView.findViewById(R.id.rate))
                    .setText(TextSpanUtils.getText(DataConverter.getMoneyString(Double.parseDouble(item.expectedYearRate), 2), "%", dimension));
                ((TextView) convertView.findViewById(R.id.info1))
                    .setText(TextSpanUtils.getText(String.valueOf(item.lockPeriod), "个月", dimension));

                ((TextView) convertView.findViewById(R.id.info2))
                    .setText(TextSpanUtils.getText(String.valueOf(item.dayOfMonth), "号", dimension));

                TextView progressIndicator = (TextView) convertView.findViewById(R.id.status_indicator);
                ImageView statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                Status status = Status.getStatus(item);

                View mask = convertView.findViewById(R.id.mask);
                TextView progressInfo = (TextView) convertView.findViewById(R.id.progress_info);

                // Rows waiting to sell or open for action show the action view with places left;
                // all others show a mask and a status icon with the status text.
                if (status.isWaitingForSell() || status.isActionEffective()) {
                    progressIndicator.setVisibility(View.VISIBLE);
                    mask.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    // Places left are planned minus actual, so 100 planned and 37 taken shows 63;
                    // both counts must be integer strings.
                    int plan = Integer.valueOf(item.subpointCountPlan);
                    int actual = Integer.valueOf(item.subpointCountActual);
                    progressInfo.setText((plan - actual) + "个名额");

                    progressIndicator.setOnClickListener(joinClickListener);
                    // The position tag lets the shared joinClickListener tell rows apart.
                    progressIndicator.setTag(position);
                    // Action text is computed against now, so each redraw after a tick shows the
                    // current countdown.
                    progressIndicator.setText(status.getStatusAction(context, now));
                } else {
                    progressIndicator.setVisibility(View.GONE);
                    mask.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    progressInfo.setText(status.getStatusAction(context, now));
                    statusIcon.setImageDrawable(SalaryPlanListFragment.this.getResources().getDrawable(status.getStatusIconResId()));
                }
                return convertView;
            }

            /**
             * Restarts the ticking from the given server time: the pending handler message with
             * what 1 is removed and the old task cancelled so only one task ticks, then a new task
             * runs every 1000 ms after a 1000 ms delay on the shared timer.
             */
            public void setTime(Calendar serverTime, Timer timer) {
                now.setTimeInMillis(serverTime.getTimeInMillis());
                handler.removeMessages(1);
                if (tickTask != null) {
                    tickTask.cancel();
                }
                tickTask = new CountdownTask(this);
                timer.scheduleAtFixedRate(tickTask, 1000, 1000);
            }
        }
    }

}
