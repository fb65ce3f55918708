/*
 * Shows a financial product's detail page, built from tabs, with an action button whose text and
 * click behaviour come from an AccessStatus. onCreate reads the required product id, sets the
 * subclass layout, builds the tabs and sends the detail request. Responses come back through
 * onRequestSuccess: the detail result goes to the subclass's onDataLoaded, and the join-history
 * result either shows a dialog or opens the product action. A successful return from a product
 * action re-requests the detail and the lenders so the page reflects the change.
 * FAQInDetailAdapter renders flat question/answer pairs followed by one risk-warning row.
 */
package com.priratra.finance.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.exchange.ExchangeDetailActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FinancePlanLendersParam;
import com.priratra.finance.param.JoinHistoryParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.SalaryPlanJoinHistoryResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.LoginState;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 产品的详细信息展示Activity
 */
public abstract class ProductDetailActivity extends BlankIfRequestFailActivity {

    /**
     * Read from the "PRODUCT_ID" intent extra in onCreate, which throws if it is empty. It is then
     * copied into every detail, lenders and join-history request.
     */
    public String productId;
    /**
     * Set only by bindStatus and read by openProductAction, so bindStatus must run before the
     * action can be opened.
     */
    private AccessStatus status;
    /**
     * highlightPlanName searches these names in array order and stops at the first name that
     * occurs in the text.
     */
    String[] planNames = {"U计划-A", "U计划-B", "U计划-C", "薪计划"};

    /**
     * 在此方法中创建所需要的tab，最后由此方法返回 List。
     * 
     * @param tabHost 用于创建Tab标签的TabHost
     * @return 所有的tab标签集合 List<TabSpec>
     */
    protected abstract List<TabHost.TabSpec> createTabs(TabHost tabHost);

    /**
     * 初始化Tab和滚动视图，并监听tab内容的布局变化
     */
    protected void initViews() {
        // The tabs are created before the tab content is looked up, so the content view already
        // holds the tab views when the layout listener is attached.
        initTabs();
        scrollView = findViewById(R.id.scrollview);
        View tabContent = findViewById(android.R.id.tabcontent);
        tabContent.getViewTreeObserver().addOnGlobalLayoutListener(new ProductTabContentHeightListener(this, tabContent));
    }

    /**
     * 执行ProgressBar的动画
     * 
     * @param progress : 进度Progress
     * @param progressBar : 要执行动画的ProgressBar
     */
    protected void animateProgress(final int progress, final ProgressBar progressBar) {
        animateProgress(progress, progressBar, null);
    }

    /**
     * 执行ProgressBar的动画 ,可以设置TextView的值
     * 
     * @param progress :进度Progress
     * @param progressBar :要执行动画的ProgressBar
     * @param filledTextView :跟随进度动画的TextView
     */

    protected void animateProgress(final int progress, final ProgressBar progressBar, final TextView filledTextView) {
        // The progress is treated as a percentage scaled onto a 0–1000 bar. For example, a
        // progress of 75 animates from 0 to 750 over 1000 ms with ease-in/ease-out.
        progressBar.setMax(1000);
        final ValueAnimator va = ValueAnimator.ofInt(0, progress * 10);
        va.addUpdateListener(new ProgressAnimationListener(this, progressBar, filledTextView));
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(1000);
        va.start();
    }

    /**
     * 填充Credit Infos
     * 
     * @param gridLayout 需要进行填充的容器（用 v7.GridLaout）
     * @param items 容器内需填充的数据，
     */
    protected void fillCreditGrid(GridLayout gridLayout, Map<String, CharSequence> items) {
        // Clearing first lets the grid be refilled on every data load without duplicating cells.
        // Cells appear in the map's iteration order.
        gridLayout.removeAllViews();
        for (Map.Entry<String, CharSequence> entry : items.entrySet()) {
            View gridView = getLayoutInflater().inflate(R.layout.grid_credit_item, gridLayout, false);
            ((TextView) gridView.findViewById(R.id.tvCreditTitle)).setText(entry.getKey());
            ((TextView) gridView.findViewById(R.id.tvCreditValue)).setText(entry.getValue());
            gridLayout.addView(gridView);
        }
    }

    /**
     * STATUS 变化时进行的操作
     * 
     * @param status: 当前的状态
     */
    protected void onStatusChanged(AccessStatus status) {
    }

    /**
     * 根据产品状态设置操作按钮
     * 
     * @param status : 页面状态，从产品的状态获取
     * @param currentTime :当前时间
     */
    protected void bindStatus(AccessStatus status, Calendar currentTime) {
        // The chosen text follows this priority. A visible timer uses the status action for
        // currentTime. Otherwise a non-empty hint wins. Otherwise an actionable status for a user
        // whose account is not opened shows the open-account string. Otherwise the plain status
        // action is shown.
        this.status = status;
        String statusHint = status.getStatusHint(this);
        String statusAction = status.isTimerVisible() ? status.getStatusAction(this, currentTime)
                : !TextUtils.isEmpty(statusHint) ? statusHint : status.isActionEffective() && !LoginState.isUserMinShengAccountOpened() ? getString(R.string.open_account_rightnow) : status
                        .getStatusAction(this, currentTime);

        Button action = (Button) findViewById(R.id.action);
        action.setText(statusAction);
        // The click listener is attached only when the status is actionable. A disabled button
        // keeps whatever listener it had before.
        if (status.isActionEffective()) {
            action.setEnabled(true);
            action.setOnClickListener(new ProductActionClickListener(this, status));
        } else {
            action.setEnabled(false);
        }
    }

    /**
     * 处理详情请求返回的数据
     */
    protected abstract void onDataLoaded(BaseResponse response);

    /**
     * @return 页面的布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 注册需要隐藏键盘的view的id,最后由此方法返回一个id集合 List<String>。需要的地方在getFaqItems中注册就可以了.
     * 
     * @return 所有需要隐藏View的id
     */
    protected abstract String[] getFaqItems();

    /**
     * 初始化TabHost并添加所有的tab
     */
    protected void initTabs() {
        TabHost tabHost = (TabHost) findViewById(R.id.detail_tabhost);

        // setup() must run before addTab on a TabHost that is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();

        List<TabHost.TabSpec> specs = createTabs(tabHost);
        for (TabHost.TabSpec spec : specs) {
            tabHost.addTab(spec);
        }

        tabHost.setOnTabChangedListener(new ProductTabChangeListener(this));
    }

    /**
     * 设置productId并发送详情请求
     */
    protected void requestDetail() {
        // The subclass supplies the service and parameter object, and only the product id is
        // filled in here. The extra value 10 is what onRequestSuccess matches to route the reply
        // to onDataLoaded.
        ServiceRequest.ProductIdRequest queryParam = buildQueryParam();
        queryParam.productIdParam.productId = productId;
        RequestSender.startRequest(queryParam.productIdParam, Integer.valueOf(10), queryParam.serviceMap, this, new int[] {
                18, 28});
    }

    /**
     * 发送获取出借记录的请求
     */
    protected void requestLenders() {
        // Asks for up to 30 lender records for this product, ordered by "TIME".
        FinancePlanLendersParam param = new FinancePlanLendersParam();
        param.id = productId;
        param.order = "TIME";
        param.num = 30;

        RequestSender.startRequest(param, ServiceMap.FINANCE_PLAN_LENDERS, this);
    }

    /**
     * 构造请求需要的参数
     * 
     * @return ProductIdRequest
     */
    protected abstract ServiceRequest.ProductIdRequest buildQueryParam();

    /**
     * 获取productId
     * 
     * @return String productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 弹出加入记录提示的Dialog
     * 
     * @param message :Dialog中需要展示的信息
     */
    private void showJoinHistoryDialog(final String message) {
        // The positive button uses the existing-salary-plan text and the negative button uses the
        // confirm text. Both are handled by listeners that receive this dialog.
        CommonDialog dialog = new CommonDialog(this, 304);

        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.pay_exist_salary_plan, new SalaryPlanDialogClickListener(this, dialog));
        dialog.setNegativeButton(R.string.sure, new ProductDetailConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * 发送查询加入记录的请求
     */
    void requestJoinHistory() {
        // The reply arrives in onRequestSuccess under SALARY_PLAN_JOIN_HISTORY. There it decides
        // between showing showJoinHistoryDialog and calling openProductAction.
        JoinHistoryParam param = new JoinHistoryParam();
        param.planId = productId;

        RequestSender.startRequest(param, ServiceMap.SALARY_PLAN_JOIN_HISTORY, this, new int[] {18,
                4});

    }

    /**
     * 获取ProductAction的Intent，为startActivityForResult进行封装
     */
    void openProductAction() {
        // If the status's intent carries no "REQUEST_KEY" extra, request code 258 is used. 258 is
        // one of the codes onActivityResult treats as needing a refresh.
        Intent intent = status.getActionIntent(this, getProductId());
        int requestCode = intent.getIntExtra("REQUEST_KEY", 258);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 高亮标注 "产品A"这些名称
     * 
     * @param textWithPlanName：要处理的String
     * @return setSpan之后的CharSequence
     */
    protected CharSequence highlightPlanName(String textWithPlanName) {
        // Only the first occurrence of the first matching plan name is coloured. For "加入U计划-B",
        // the span covers the range from index 2 to index 8. When no name occurs, both positions
        // stay 0.
        SpannableStringBuilder builder = new SpannableStringBuilder(textWithPlanName);
        int planNameStart = 0;
        int planNameEnd = 0;
        for (String planName : planNames) {
            if (textWithPlanName.contains(planName)) {
                planNameStart = textWithPlanName.indexOf(planName);
                planNameEnd = planNameStart + planName.length();
                break;
            }
        }
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_text_v3_0)), planNameStart, planNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d("ProductDetailActivity onActivityResult");
        // Only RESULT_OK returns are acted on. Codes 256, 257, 258 and 513 mark this page's result
        // as OK and reload both the detail and the lenders list.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
            case 256:
            case 257:
            case 258:
            case 513:
                AppLogger.d("ProductDetailActivity requeryProductDetail");
                setResult(RESULT_OK);
                requestDetail();
                requestLenders();
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Analytics events are sent only when this is an ExchangeDetailActivity, and only for tab ids
     * "tab1" to "tab3". Other ids send nothing.
     */
    void trackTab(String tabId) {
        if (this instanceof ExchangeDetailActivity) {
            if ("tab1".equals(tabId)) {
                AnalyticsEvents.onEvent("ExchangeDetailProductDetail");
            } else if ("tab2".equals(tabId)) {
                AnalyticsEvents.onEvent("ExchangeDetailInvestmentRecord ");
            } else if ("tab3".equals(tabId)) {
                AnalyticsEvents.onEvent("ExchangeDetailFAQ");
            }
        }
    }

    /**
     * Assigned in initViews after the layout is set.
     */
    protected View scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.detail);
        productId = getIntent().getStringExtra("PRODUCT_ID");
        // A missing or empty product id aborts creation, because every request on this page
        // depends on it.
        if (TextUtils.isEmpty(productId)) {
            throw new IllegalArgumentException("invalid productid");
        }
        // The layout must be set before initViews, which finds the tab views; the detail
        // request comes last.
        setContentView(getLayoutId());
        initViews();
        requestDetail();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        // Only requests sent with an extra tag are checked here. Tag 10 is the detail request from
        // requestDetail, and its success also removes the blank cover.
        if (task.ext != null) {
            int requestId = (Integer) task.ext;
            switch (requestId) {
            case 10:
                onDataLoaded(response);
                hideBlankCover();
                break;
            }
        }

        switch (task.key) {
        case SALARY_PLAN_JOIN_HISTORY:// 请求加入记录的请求返回
            SalaryPlanJoinHistoryResponse joinResponse = (SalaryPlanJoinHistoryResponse) response;
            // Status "1" means a prior join exists, so the dialog is shown instead of going
            // straight to the action. The day of month fills two placeholders in the message.
            if ("1".equals(joinResponse.data.status)) {
                String message = getString(R.string.salary_plan_join_history_info, joinResponse.data.name, joinResponse.data.dayOfMonth, joinResponse.data.dayOfMonth);
                showJoinHistoryDialog(message);
            } else {
                openProductAction();
            }
            break;
        }
        super.onRequestSuccess(task);
    }

    /**
     * 常见问题列表的Adapter，最后一项为风险提示
     */
    public static class FAQinDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A flat array in which even indexes are questions and the following odd indexes are their
         * answers.
         */
        public String[] items = new String[] {};
        public Context context;
        public LayoutInflater inflater;

        @Override
        public int getItemCount() {
            // For example, 6 entries give 3 question rows plus 1 risk row, 4 in all. With 5
            // entries the last unpaired string is never shown.
            return items == null ? 0 : items.length / 2 + 1;// 风险提示 只占1位
        }

        @Override
        public int getItemViewType(int position) {
            // The row just after the last full pair, at index items.length / 2, is the risk
            // warning. Every earlier row is a question.
            return position == items.length / 2 ? ITEM_TYPE.ITEM2.ordinal() : ITEM_TYPE.ITEM1.ordinal();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder t, int position) {
            if (t instanceof QuestionViewHolder) {
                ((QuestionViewHolder) t).question.setText(items[position * 2]);
                ((QuestionViewHolder) t).answer.setText(items[position * 2 + 1]);
                return;
            }
            if (t instanceof RiskWarnViewHolder) {
                ((RiskWarnViewHolder) t).riskWarn.setText(R.string.risk_warn);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return i == ITEM_TYPE.ITEM1.ordinal() ? new QuestionViewHolder(inflater.inflate(R.layout.faq_item_layout, viewGroup, false)) : new RiskWarnViewHolder(inflater.inflate(R.layout.risk_warn,
                    viewGroup, false));
        }

        public static class QuestionViewHolder extends RecyclerView.ViewHolder {
            TextView question;
            TextView answer;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                question = (TextView) itemView.findViewById(R.id.tv_question);
                answer = (TextView) itemView.findViewById(R.id.tv_answer);
            }
        }

        public static class RiskWarnViewHolder extends RecyclerView.ViewHolder {
            TextView riskWarn;

            public RiskWarnViewHolder(View itemView) {
                super(itemView);
                riskWarn = (TextView) itemView.findViewById(R.id.tv_risk_warn);
            }
        }

        /**
         * ViewType 枚举类
         */
        public enum ITEM_TYPE {
            ITEM1, ITEM2
        }

        public FAQinDetailAdapter(String[] items, Context context) {
            this.items = items;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
}
