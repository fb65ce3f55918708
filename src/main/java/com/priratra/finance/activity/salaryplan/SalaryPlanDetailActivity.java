/*
 * Product detail screen for the salary plan, filling in ProductDetailActivity's hooks. initViews
 * builds two tabs: the plan description layout, and a FAQ list from the salary_plan_faq array.
 * onDataLoaded binds the header, subscription progress, stage indicators, contract links and
 * amount limits from the SALARY_PLAN_DETAIL response. It then derives an AccessStatus and, when
 * that status shows a timer, runs a CountDownHelper on the action button until selling starts.
 * When the countdown ends, onTickFinish moves the stored status forward by one and rebinds, and
 * onDestroy stops any running timer.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.CountDownHelper;
import com.priratra.finance.activity.ProductDetailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.SalaryPlanDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.ContractItem;
import com.priratra.finance.response.SalaryPlanDetailResponse;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ContractTextUtils;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 薪计划详情页面
 *
 */
public class SalaryPlanDetailActivity extends ProductDetailActivity implements CountDownHelper.TickFinishListener {

    private RecyclerView recyclerView;
    /**
     * Kept from the last onDataLoaded so onTickFinish can recompute the status without a new
     * response.
     */
    private SalaryPlanDetailResponse.Data.Detail planDetail;
    /**
     * At most one countdown runs: onDataLoaded stops the old one before starting another, and
     * onDestroy stops it.
     */
    private CountDownHelper countDownTimer;

    @Override
    protected List<TabSpec> createTabs(TabHost tabHost) {
        Context context = this;
        View indicator1 = View.inflate(context, R.layout.detail_tab_indicator, null);
        View indicator2 = View.inflate(context, R.layout.detail_tab_indicator, null);
        ((TextView) indicator1.findViewById(R.id.title)).setText("计划介绍");
        ((TextView) indicator2.findViewById(R.id.title)).setText("常见问题");
        ArrayList<TabSpec> tabs = new ArrayList<TabSpec>();
        // The content ids R.id.tab1 and R.id.tab2 are the containers that initViews fills
        // afterwards.
        tabs.add(tabHost.newTabSpec("tab1").setContent(R.id.tab1).setIndicator(indicator1));
        tabs.add(tabHost.newTabSpec("tab2").setContent(R.id.tab2).setIndicator(indicator2));
        return tabs;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewGroup tab1 = (ViewGroup) findViewById(R.id.tab1);
        // With attachToRoot set to true, the description layout is added straight into the tab1
        // container.
        getLayoutInflater().inflate(R.layout.salary_plan_desc_tab, tab1, true);

        setTitle(R.string.salary_plan_detail);
        //FAQ
        recyclerView = new RecyclerView(this);
        ViewGroup tab2 = (ViewGroup) findViewById(R.id.tab2);
        tab2.addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter gets its strings from getFaqItems, so changing the FAQ array is enough to
        // change the list.
        ProductDetailActivity.FAQinDetailAdapter adapter = new ProductDetailActivity.FAQinDetailAdapter(getFaqItems(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    protected String[] getFaqItems() {
        return getResources().getStringArray(R.array.salary_plan_faq);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.salary_plan_detail;
    }

    @Override
    protected ServiceRequest.ProductIdRequest buildQueryParam() {
        ServiceRequest.ProductIdRequest preData = new ServiceRequest.ProductIdRequest();
        preData.productIdParam = new SalaryPlanDetailParam();
        preData.serviceMap = ServiceMap.SALARY_PLAN_DETAIL;
        return preData;
    }

    @Override
    protected void onStatusChanged(AccessStatus status) {
        super.onStatusChanged(status);
        // This event is sent on every status change, after the base class has handled the change.
        AnalyticsEvents.onEvent("XinPlanDetailBuy");
    }

    @Override
    protected void onDestroy() {
        // Stopping here means the countdown no longer drives the button once the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onDataLoaded(BaseResponse data) {
        SalaryPlanDetailResponse response = (SalaryPlanDetailResponse) data;
        SalaryPlanDetailResponse.Data responseData = response.data;
        // d and planDetail refer to the same detail object; planDetail outlives this call for
        // onTickFinish.
        SalaryPlanDetailResponse.Data.Detail d = response.data.auto_invest_plan_detail;
        planDetail = d;
        //当前时间
        Calendar currentTime = DateUtils.getCalendarByPattern(response.data.currentTime, "yyyy-MM-dd HH:mm:ss");
        View header = findViewById(R.id.header);
        ((TextView) header.findViewById(R.id.plan_name)).setText(highlightPlanName(d.name));
        ((TextView) header.findViewById(R.id.plan_period)).setText(TextSpanUtils.getText(d.lockPeriod, "个月",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        ((TextView) header.findViewById(R.id.plan_rate)).setText(TextSpanUtils.getText(d.expectedYearRate, "%",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        ((TextView) header.findViewById(R.id.invest_day)).setText(TextSpanUtils.getText(d.dayOfMonth, "日",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        ProgressBar progressBar = (ProgressBar) header.findViewById(R.id.finishRatio_pb);
        TextView ratioTextView = (TextView) header.findViewById(R.id.finishRatio_text);
        ratioTextView.setText(planDetail.subpointCountActual + "/" + planDetail.subpointCountPlan);
        // Integer percentage, truncated. For example, 37 of 50 gives 3700 / 50 = 74, and 1 of 3
        // gives 33. A subpointCountPlan of 0 throws ArithmeticException.
        int rate = d.subpointCountActual * 100 / d.subpointCountPlan;
        animateProgress(rate, progressBar);

        // beginSellingTime includes the time of day, while lastInvestDay and endDate are parsed
        // with a date-only pattern.
        Calendar joinTime = DateUtils.getCalendarByPattern(d.beginSellingTime, "yyyy-MM-dd HH:mm:ss");
        Calendar lastInvestDay = DateUtils.getCalendarByPattern(d.lastInvestDay, "yyyy-MM-dd");
        Calendar endTime = DateUtils.getCalendarByPattern(d.endDate, "yyyy-MM-dd");

        // Stages are checked in order: before selling starts, the join indicator is highlighted;
        // before the last invest day, the monthly indicator; before the end date, the end
        // indicator. After that, the join and end indicators are cleared and the monthly indicator
        // is left as it was.
        if (currentTime.before(joinTime)) {
            findViewById(R.id.join_time_indicator).setSelected(true);
        } else if (currentTime.before(lastInvestDay)) {
            findViewById(R.id.month_invest_indicator).setSelected(true);
        } else if (currentTime.before(endTime)) {
            findViewById(R.id.end_time_indicator).setSelected(true);
        } else {
            findViewById(R.id.join_time_indicator).setSelected(false);
            findViewById(R.id.end_time_indicator).setSelected(false);
        }
        ((TextView) findViewById(R.id.join_plan_date)).setText(DateUtils.printCalendarByPattern(DateUtils.getCalendar(d.beginSellingTime), "M月dd日HH:mm"));
        ((TextView) findViewById(R.id.invest_date_info)).setText("每月" + d.dayOfMonth + "日支付");
        ((TextView) findViewById(R.id.quit_time)).setText(DateUtils.printCalendarByPattern(endTime, "yyyy年M月dd日"));
        ((TextView) findViewById(R.id.bid_range)).setText("机构担保标 实地认证标");
        // The guarantee line links to the principal balance contract.
        ContractItem item = new ContractItem(response.data.principalBalanceContractName, response.data.principalBalanceContractNameUrl);
        TextView tx = (TextView) findViewById(R.id.guarantee_type);
        tx.setText(ContractTextUtils.makeContractTextWithPrefix(item, "参见", getResources().getColor(R.color.dark_blue_v3_0)));
        tx.setMovementMethod(new LinkMovementMethod());
        ((TextView) findViewById(R.id.invest_amount)).setText(d.minRechargeAmount + "～" + DataConverter.getMoneyString(new BigDecimal(d.maxRechargeAmount)) + "元");
        final String autoInvestContractUrl = responseData.autoInvestContractUrl;
        tx = (TextView) findViewById(R.id.contract);
        tx.setText("查看" + responseData.autoInvestContractName);
        // This line opens the auto-invest contract through a click listener on the whole view,
        // rather than through a link span.
        tx.setOnClickListener(new DetailLinkClickListener(this, autoInvestContractUrl));
        ((TextView) findViewById(R.id.product_desc)).setText(d.introduce);
        // item now holds the auto-invest contract, and both fee lines below reuse it as a span
        // link.
        item = new ContractItem(responseData.autoInvestContractName, responseData.autoInvestContractUrl);
        tx = (TextView) findViewById(R.id.manage_cost);
        tx.setText(ContractTextUtils.makeContractTextWithPrefix(item, "参见", getResources().getColor(R.color.dark_blue_v3_0)));
        tx.setMovementMethod(new LinkMovementMethod());
        tx = (TextView) findViewById(R.id.timeout_pay_cost);
        tx.setText(ContractTextUtils.makeContractTextWithPrefix(item, "参见", getResources().getColor(R.color.dark_blue_v3_0)));
        tx.setMovementMethod(new LinkMovementMethod());
        ((TextView) findViewById(R.id.pay_method)).setText(R.string.salary_plan_pay_way);
        AccessStatus status = Status.getStatusWithLoginCheck(d.status, d.beginSellingTime);
        if (status.isTimerVisible()) {
            Button btn = (Button) findViewById(R.id.action);
            // Milliseconds until selling starts, measured against server time. For example, a
            // start at 10:00:00 with a server time of 09:59:30 gives 30000.
            long restTime = DateUtils.getCalendar(d.beginSellingTime).getTimeInMillis() - currentTime.getTimeInMillis();
            // Stopping the previous timer keeps a reload from leaving two countdowns running on
            // the same button.
            if (countDownTimer != null) {
                countDownTimer.stop();
                countDownTimer = null;
            }
            countDownTimer = new CountDownHelper(this, btn, restTime);
            countDownTimer.start();
        }
        // Runs in every case, whether or not a countdown was started.
        bindStatus(status, currentTime);
    }

    @Override
    public void onTickFinish() {
        // Advances the stored status code by one and rebinds with a null current time, without
        // fetching fresh data. Later reads of planDetail see the advanced value.
        planDetail.status++;
        bindStatus(Status.getStatusWithLoginCheck(planDetail.status, planDetail.beginSellingTime), null);
    }
}
