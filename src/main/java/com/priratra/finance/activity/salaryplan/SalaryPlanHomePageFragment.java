/*
 * Drives the home screen for the current salary plan: it loads one plan from the server, shows it
 * in a pull-to-refresh scroll view, and routes the join button through login, account-opening and
 * join-history checks. Every network reply comes back through onRequestSuccess, onNetError and
 * onRequestEnd, keyed by ServiceMap. Each show method makes exactly one of the content, empty and
 * network-error views visible. The plan id, expected rate and countdown helper are shared state
 * set by processSuccess and read by the click handlers and joinSalaryPlan.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.CountDownHelper;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.param.JoinHistoryParam;
import com.priratra.finance.param.SalaryPlanHomePageParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.SalaryPlanHomePageResponse;
import com.priratra.finance.response.SalaryPlanJoinHistoryResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.LoginState;

import java.util.Calendar;

/**
 * 新计划首页
 */
public class SalaryPlanHomePageFragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * Inflated once and kept across view recreation; onDestroyView detaches it from its parent so
     * the next onCreateView can return the same instance.
     */
    private View root;
    private PullToRefreshScrollView mPullToRefreshView;
    /**
     * Id of the plan from the last load with a known status; null before that, and checked before
     * opening details or asking for join history.
     */
    private String idOfSalaryPlanOfProduct = null;
    private View pullToRefreshContent;
    private View emptyContent;
    private View netErrorContent;

    /**
     * Non-null only while a status "1" countdown runs; stopped and dropped on each load whose
     * status is not "-1", and in onDestroy.
     */
    private CountDownHelper mCountDownHelper;

    /**
     * Held as a fraction, 0.09 for nine percent; processSuccess replaces it with the server's
     * percent rate divided by 100.
     */
    private final static double DEFAULT_EXPECT_RATE = 0.09;
    double expectRate = DEFAULT_EXPECT_RATE;

    /**
     * The wheel and the edit text hold the same yearly amount; processSuccess sets both to 8000 so
     * they agree after each load.
     */
    TuneWheel yearlyAmountWheel;
    EditText yearlyAmountEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Only the first call builds the view tree and starts a load; later calls return root as
        // it stands.
        if (root == null) {
            root = inflater.inflate(R.layout.salary_plan_home_page, null);
            mPullToRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.pull_to_refresh_root);
            mPullToRefreshView.setOnRefreshListener(this);
            root.findViewById(R.id.infos).setOnClickListener(this);

            pullToRefreshContent = mPullToRefreshView.findViewById(R.id.pull_to_refresh_content);
            emptyContent = mPullToRefreshView.findViewById(R.id.empty_salary_plan);
            emptyContent.setVisibility(View.GONE);

            netErrorContent = root.findViewById(R.id.neterror_salary_plan);
            netErrorContent.setVisibility(View.GONE);
            netErrorContent.setOnClickListener(this);

            Button selectTagButton = (Button) mPullToRefreshView.findViewById(R.id.status_info_btn);
            selectTagButton.setOnClickListener(this);
            TextView oldPlanLink = (TextView) mPullToRefreshView.findViewById(R.id.old_salary_plans);
            oldPlanLink.setOnClickListener(this);

            // Content, empty and error views all start hidden until the first reply or error picks
            // one; this also makes refresh() below take the direct request path.
            pullToRefreshContent.setVisibility(View.GONE);

            TextView totalPrincipalTextView = (TextView) pullToRefreshContent.findViewById(R.id.total_principal);
            TextView expectRateTextView = (TextView) pullToRefreshContent.findViewById(R.id.expect_profit);

            yearlyAmountEditText = (EditText) pullToRefreshContent.findViewById(R.id.join_amount_edit);
            yearlyAmountWheel = (TuneWheel) pullToRefreshContent.findViewById(R.id.wheel);
            yearlyAmountWheel.init(500, 20000);
            // Each control gets a listener holding this fragment; the watcher also gets the
            // principal and rate text views.
            yearlyAmountWheel.setValueChangeListener(new HomeWheelListener(this));
            yearlyAmountEditText.addTextChangedListener(new YearlyAmountWatcher(this, totalPrincipalTextView, expectRateTextView));
            refresh();
        }
        return root;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer updates the button after the fragment is gone.
        if (mCountDownHelper != null) {
            mCountDownHelper.stop();
            mCountDownHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Root is reused by onCreateView, and a view that still has a parent cannot be added to a
        // new container.
        if (root != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.neterror_salary_plan:
            // Retry from the error screen sends the refresh-and-net-error flag set.
            refresh(true, true);
            break;
        case R.id.infos:
            // Nothing happens until a plan has loaded, since the detail screen needs its id.
            if (!TextUtils.isEmpty(idOfSalaryPlanOfProduct)) {
                Intent intent = new Intent(getActivity(), SalaryPlanDetailActivity.class);
                intent.putExtra("PRODUCT_ID", idOfSalaryPlanOfProduct);
                startActivity(intent);
            }
            break;
        case R.id.status_info_btn:
            AccessStatus status = AccessStatus.getStatus();
            // A login status takes priority: its own action intent is started, and the analytics
            // event below still fires.
            if (status != null && status instanceof AccessStatus.LoginStatus) {
                startActivity(status.getActionIntent(getActivity(), null));
            } else {
                if (!LoginState.isUserMinShengAccountOpened()) {
                    // Users without an opened account go to account opening; the break that
                    // follows skips the analytics event.
                    OpenMinShengAccountDialogActivity.startOpenAccount(getActivity());
                    break;
                } else {
                    if (!TextUtils.isEmpty(idOfSalaryPlanOfProduct)) {
                        // Joining goes through the join-history check first; onRequestSuccess then
                        // shows a dialog or opens the join screen.
                        requestJoinHistory();
                    }
                }
            }
            AnalyticsEvents.onEvent("XinPlanListBuy");
            break;
        case R.id.old_salary_plans:
            startActivity(new Intent(getActivity(), SalaryPlanListActivity.class));
            break;
        default:
            break;
        }
    }

    private void showContent() {
        // The null guard makes this a no-op before onCreateView has run.
        if (mPullToRefreshView != null) {
            pullToRefreshContent.setVisibility(View.VISIBLE);
            emptyContent.setVisibility(View.GONE);
            netErrorContent.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (mPullToRefreshView != null) {
            pullToRefreshContent.setVisibility(View.GONE);
            netErrorContent.setVisibility(View.GONE);
            emptyContent.setVisibility(View.VISIBLE);
        }
    }

    private void showNetErrorView() {
        // Pull-to-refresh is reset and disabled while the error screen shows, so tapping the error
        // view is the retry; onRequestSuccess switches pulling back on.
        pullToRefreshContent.setVisibility(View.INVISIBLE);
        emptyContent.setVisibility(View.GONE);
        netErrorContent.setVisibility(View.VISIBLE);
        mPullToRefreshView.setState(PullToRefreshBase.State.RESET);
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void refresh() {
        // Once content is shown, the reload is handed to the pull-to-refresh view, which has this
        // fragment as its refresh listener; before that, the request is sent directly.
        if (pullToRefreshContent.getVisibility() == View.VISIBLE) {
            mPullToRefreshView.requestToRefresh();
        } else {
            refresh(true, false);
        }
    }

    /**
     * The two booleans only pick which flag array goes to RequestSender with the same home-page
     * request: (true, true) from the error retry sends 18, 4, 16; (true, false) from the first
     * load sends 18, 4; (false, true) from a pull sends 16, 4; and (false, false) sends 4.
     */
    private void refresh(boolean isRefresh, boolean isNetError) {
        SalaryPlanHomePageParam param = new SalaryPlanHomePageParam();
        if (isRefresh) {
            if (isNetError) {
                RequestSender.startRequest(param,
                        ServiceMap.SALARY_PLAN_HOME_PAGE, this, new int[] {
                                18, 4, 16 });
            } else {
                RequestSender.startRequest(param,
                        ServiceMap.SALARY_PLAN_HOME_PAGE, this, new int[] {
                                18, 4 });
            }
        } else {
            if (isNetError) {
                RequestSender.startRequest(param,
                        ServiceMap.SALARY_PLAN_HOME_PAGE, this, new int[] {
                                16, 4 });
            } else {
                RequestSender.startRequest(param,
                        ServiceMap.SALARY_PLAN_HOME_PAGE, this,
                        new int[] { 4 });
            }
        }
    }

    private void requestJoinHistory() {
        JoinHistoryParam param = new JoinHistoryParam();
        // Uses the id from the last load, so the caller checks it is non-empty first.
        param.planId = idOfSalaryPlanOfProduct;
        RequestSender.startRequest(param, ServiceMap.SALARY_PLAN_JOIN_HISTORY,
                this, new int[] { 18, 4 });
    }

    /**
     * Called after showContent, so its empty-view branches replace the content just shown. Needs
     * data and auto_invest_plan_index present and expectedYearRate numeric, since Double.valueOf
     * throws NumberFormatException otherwise.
     */
    private void processSuccess(BaseResponse response) {
        SalaryPlanHomePageResponse result = (SalaryPlanHomePageResponse) response;
        SalaryPlanHomePageResponse.Data.SalaryPlanIndex index = result.data.auto_invest_plan_index;
        final String status = index.status;
        // Status "-1" shows the empty view and leaves rate, amount and countdown untouched. Any
        // status other than -1 to 3 shows the empty view below, after the amount has already been reset.
        if ("-1".equals(status)) {
            showEmptyView();
        } else {
            // A rate string of "12" gives 0.12 here, while the expect_rate text set later shows
            // the percent string unchanged.
            expectRate = Double.valueOf(index.expectedYearRate) / 100;
            yearlyAmountWheel.setValue(8000);
            setYearlyAmount(yearlyAmountEditText, 8000);
            // The previous countdown is stopped before the status branches, so at most one helper
            // drives the button.
            if (mCountDownHelper != null) {
                mCountDownHelper.stop();
                mCountDownHelper = null;
            }

            TextView shareNum = (TextView) pullToRefreshContent.findViewById(R.id.share_left);
            shareNum.setVisibility(View.VISIBLE);
            shareNum.setText(TextSpanUtils.getColorText(
                    index.name + "剩余名额",
                    index.restPlace,
                    "位", getResources().getColor(R.color.orange_v3_0)));
            Button button = (Button) pullToRefreshContent.findViewById(R.id.status_info_btn);
            // Status "0" shows the opening time, parsed from yyyy-MM-dd HH:mm:ss and printed as
            // month, day and time, with the button disabled.
            if ("0".equals(status)) {
                //不可投标
                button.setText(getString(R.string.salary_plan_when_to_open, DateUtils.
                    printCalendarByPattern(
                        DateUtils.getCalendarByPattern(index.beginSellingTime, "yyyy-MM-dd HH:mm:ss"),
                            "MM月dd日 HH:mm")));
                button.setEnabled(false);
            } else if ("1".equals(status)) {
                //即将开始
                button.setEnabled(false);
                Calendar beginTime = DateUtils.getCalendarByPattern(
                        index.beginSellingTime, "yyyy-MM-dd HH:mm:ss");
                Calendar currentTime = DateUtils.getCalendarByPattern(
                        result.data.currentTime, "yyyy-MM-dd HH:mm:ss");
                // Milliseconds until selling starts, measured against the server's clock rather
                // than the device's: begin 10:00:00 with server time 09:59:30 gives 30000.
                long ticket = beginTime.getTimeInMillis()
                        - currentTime.getTimeInMillis();
                //新的计时器
                mCountDownHelper = new CountDownHelper(new JoinButtonTickListener(this, button), button, ticket, new IdentityFormatter(this));
                mCountDownHelper.start();
            } else if ("2".equals(status)) {
                //可以加入
                button.setText(getString(R.string.join_now));
                button.setEnabled(true);
            } else if ("3".equals(status)) {
                button.setText(getString(R.string.plan_in_profit));
                button.setEnabled(false);
                // A plan in profit hides the remaining-places line but keeps its space, since
                // INVISIBLE still takes part in layout.
                shareNum.setVisibility(View.INVISIBLE);
            } else {
                showEmptyView();
                return;
            }
            // The id is assigned only after the status branch. If the status is unknown, the
            // previous id stays in place.
            idOfSalaryPlanOfProduct = index.id;

            ((TextView) pullToRefreshContent.findViewById(R.id.months_value)).setText(TextSpanUtils.getText(index.lockPeriod, "个月", 13, true));
            ((TextView) pullToRefreshContent.findViewById(R.id.join_salary_plan_date)).setText(TextSpanUtils.getText(index.dayOfMonth, "日", 13, true));
            ((TextView) pullToRefreshContent.findViewById(R.id.join_info_prompt)).
                setText(12 + "个月，每月" + index.dayOfMonth + "日出借");

            ((TextView) pullToRefreshContent.findViewById(R.id.expect_rate)).setText(TextSpanUtils.getText(index.expectedYearRate, "%", 13, true));
        }
    }

    /**
     * Null or empty text is written as "", so the field is cleared rather than left holding old
     * text; the cursor is placed after the new text.
     */
    private static void setEditTextText(final EditText editText, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        /**
         * since stupid watcher after text changed, very stupid setText (something changed)
         * something stupid changed make infinite loop, so check the text equality first
         */
        if (!text.equals(editText.getText().toString())) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    /**
     * Writes the amount as plain decimal digits, so 8000 becomes "8000", through the equality
     * check above.
     */
    static void setYearlyAmount(EditText editText, int yearlyAmount) {
        setEditTextText(editText, String.valueOf(yearlyAmount));
    }

    private void showJoinHistoryDialog(final String dialogInfo) {
        // Both buttons get listeners that hold this fragment and the dialog.
        CommonDialog dialog = new CommonDialog(getActivity(), 304);
        dialog.setMessage(dialogInfo);
        dialog.setPositiveButton(R.string.pay_exist_salary_plan, new ViewMyProductClickListener(this, dialog));
        dialog.setNegativeButton(R.string.sure, new ConfirmClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Passes the amount as the raw edit-text string, unparsed, together with the plan id from the
     * last load.
     */
    final void joinSalaryPlan() {
        Intent intent = new Intent(getActivity(), FirstJoinSalaryPlanActivity.class);
        intent.putExtra("PRODUCT_ID", idOfSalaryPlanOfProduct);
        intent.putExtra("JOIN_AMOUNT_KEY", yearlyAmountEditText.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onRequestEnd(NetworkTask task) {
        // Only home-page requests end the pull-to-refresh animation; join-history requests leave
        // it alone.
        switch (task.key) {
        case SALARY_PLAN_HOME_PAGE:
            if (mPullToRefreshView != null) {
                mPullToRefreshView.onRefreshComplete();
            }
            break;
        default:
            break;
        }
        super.onRequestEnd(task);
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
        case SALARY_PLAN_HOME_PAGE:
            // Content is shown before processing so processSuccess can still switch to the empty
            // view.
            showContent();
            processSuccess(task.response);
            // Each home-page load scrolls back to the top.
            mPullToRefreshView.getRefreshableView().scrollTo(0, 0);
            break;
        case SALARY_PLAN_JOIN_HISTORY: {
            SalaryPlanJoinHistoryResponse result = (SalaryPlanJoinHistoryResponse) task.response;
            String status = result.data.status;
            // Status "1" shows the existing-plan dialog, with the name and then the day of month
            // twice filling the message; any other status goes straight to the join screen.
            if ("1".equals(status)) {
                showJoinHistoryDialog(getString(R.string.salary_plan_join_history_info,
                        result.data.name, result.data.dayOfMonth, result.data.dayOfMonth));
            } else {
                joinSalaryPlan();
            }
            break;
        }
        default:
            break;
        }
        super.onRequestSuccess(task);
        // Runs for every successful key, re-enabling the pulling that showNetErrorView disabled.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull sends the non-refresh, net-error flag set, 16 and 4.
        refresh(false, true);
    }

    @Override
    public void onNetError(NetworkTask task) {
        // Once content or the error screen is visible, later errors go to the base handler; an
        // error with nothing shown yet, such as on the first load, shows the error screen.
        if (pullToRefreshContent.getVisibility() == View.VISIBLE || netErrorContent.getVisibility() == View.VISIBLE) {
            super.onNetError(task);
        } else {
            showNetErrorView();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears any refresh indicator left running when state is restored.
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }
}
