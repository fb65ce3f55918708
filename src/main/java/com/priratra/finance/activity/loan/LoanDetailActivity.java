/*
 * Shows one loan's detail screen as three tabs: the borrower description, the lender records and
 * the FAQ. buildQueryParam names the LOAN_DETAIL service. onDataLoaded casts the reply to
 * LoanDetailResponse and writes its loan, borrower, credit and record data into views it finds by
 * id. A LoanDetailStatus derived from the loan data picks the status image, whether the progress
 * and full-time rows show, and the action button text. initViews fills the tab containers named in
 * createTabs, binding the lender list to an InvestRecordController and the FAQ list to a
 * FAQinDetailAdapter.
 */
package com.priratra.finance.activity.loan;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.ProductDetailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.LoanDetailResponse;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.ui.InvestRecordController;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DataConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoanDetailActivity extends ProductDetailActivity {
    
    /**
     * Created in initViews for the current product id with type Loan; it supplies the rows of the
     * tab2 lender list.
     */
    private InvestRecordController investRecordController;
    
    private RecyclerView investRecyclerView;
    private RecyclerView faqRecyclerView;
    
    /**
     * Generates certification grid view.
     * @param grid The grid view to show certifications.
     * @param certifications The certification list.
     */
    private void showCertifications(GridLayout grid, List<String> certifications) {
        // Clearing first keeps a repeated call from appending a second set of items to the grid.
        grid.removeAllViews();
        for (int k = 0; k < certifications.size(); ++k) {
            View certificationItem = getLayoutInflater().inflate(R.layout.grid_certification_item, grid, false);
            TextView certificationTextView = (TextView) certificationItem.findViewById(R.id.tvCertification);
            // The params object is changed in place before addView, so the chosen gravity is
            // already set when the item is added.
            FrameLayout.LayoutParams tvLayoutParams = (FrameLayout.LayoutParams) certificationTextView.getLayoutParams();
            // Column gravity is set only when there are more than three items; with three or
            // fewer, each item keeps the gravity from grid_certification_item. The column comes
            // from k % 3, so five items run left, center, right, left, center.
            if (certifications.size() > 3) {
                // The Gravity flags use separate bits, so adding them gives the same value as
                // OR-ing them.
                switch (k % 3) {
                case 0:
                    // left
                    tvLayoutParams.gravity = Gravity.LEFT + Gravity.CENTER_VERTICAL;
                    break;
                case 1:
                    // center
                    tvLayoutParams.gravity = Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL;
                    break;
                default:
                    // right
                    tvLayoutParams.gravity = Gravity.RIGHT + Gravity.CENTER_VERTICAL;
                }
            }
            certificationTextView.setText(certifications.get(k));
            grid.addView(certificationItem);
        }
    }

    /**
     * Tab content ids R.id.tab1 to tab3 must match the containers that initViews fills. The
     * list order is the tab order.
     */
    @Override
    protected List<TabHost.TabSpec> createTabs(TabHost tabHost) {
        // Each tab gets its own inflated indicator. The titles read borrower, lending records and
        // common questions.
        View tab1 = View.inflate(this, R.layout.detail_tab_indicator, null);
        View tab2 = View.inflate(this, R.layout.detail_tab_indicator, null);
        View tab3 = View.inflate(this, R.layout.detail_tab_indicator, null);
        TextView tab1TextView = (TextView) tab1.findViewById(R.id.title);
        tab1TextView.setText("借款人");
        TextView tab2TextView = (TextView) tab2.findViewById(R.id.title);
        tab2TextView.setText("出借记录");
        TextView tab3TextView = (TextView) tab3.findViewById(R.id.title);
        tab3TextView.setText("常见问题");
        List<TabHost.TabSpec> tabSpecs = new ArrayList<TabHost.TabSpec>();
        tabSpecs.add(tabHost.newTabSpec("tab1").setContent(R.id.tab1).setIndicator(tab1));
        tabSpecs.add(tabHost.newTabSpec("tab2").setContent(R.id.tab2).setIndicator(tab2));
        tabSpecs.add(tabHost.newTabSpec("tab3").setContent(R.id.tab3).setIndicator(tab3));
        return tabSpecs;
    }
    
    @Override
    protected void initViews() {
        // Base setup runs first. The tab containers looked up below by R.id.tab1 to tab3 must
        // exist once it returns, because the lookups are cast and used without a null check.
        super.initViews();
        ViewGroup tab1 = (ViewGroup) findViewById(R.id.tab1);
        // Attaching loan_desc_tab to tab1 puts its views into the activity hierarchy, where
        // onDataLoaded can later find them by id.
        getLayoutInflater().inflate(R.layout.loan_desc_tab, tab1, true);
        setTitle(R.string.loan_detail);
        this.investRecyclerView = new RecyclerView(this);
        ViewGroup tab2 = (ViewGroup) findViewById(R.id.tab2);
        tab2.addView(this.investRecyclerView);
        this.investRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.investRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Keeps the list from taking focus in touch mode; the FAQ list gets the same setting
        // below.
        this.investRecyclerView.setFocusableInTouchMode(false);
        // getProductId() must already return this screen's product id here, since the controller
        // is built once with it.
        this.investRecordController = InvestRecordController.generateInvestRecordController(this, getProductId(),
                InvestRecordController.InvestType.Loan);
        investRecordController.bindView(this.investRecyclerView);
        this.faqRecyclerView = new RecyclerView(this);
        ViewGroup tab3 = (ViewGroup) findViewById(R.id.tab3);
        tab3.addView(this.faqRecyclerView);
        this.faqRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.faqRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The FAQ entries come from getFaqItems(), which returns the R.array.loan_faq strings.
        FAQinDetailAdapter faqAdapter = new FAQinDetailAdapter(getFaqItems(), this);
        this.faqRecyclerView.setAdapter(faqAdapter);
        this.faqRecyclerView.setFocusableInTouchMode(false);
    }

    @Override
    protected void onStatusChanged(AccessStatus status) {
        // Fires the LendDetailBuy analytics event after the base handling on every call, whatever
        // the status.
        super.onStatusChanged(status);
        AnalyticsEvents.onEvent("LendDetailBuy");
    }

    @Override
    protected void onDataLoaded(BaseResponse response) {
        // The cast relies on the LOAN_DETAIL request from buildQueryParam. data and its loanVo,
        // userVo, userLoanRecord and creditInfo parts are dereferenced without null checks, so
        // each must be present.
        LoanDetailResponse loanDetailResponse = (LoanDetailResponse) response;
        LoanDetailResponse.Data data = loanDetailResponse.data;
        LoanDetailResponse.Data.LoanVo loanVo = data.loanVo;
        LoanDetailResponse.Data.UserVo userVo = data.userVo;
        LoanDetailResponse.Data.UserLoanRecord userLoanRecord = data.userLoanRecord;
        // This one status object drives the status image, the visibility of the progress and
        // full-time rows, and the button label below.
        LoanDetailStatus loanStatus = LoanDetailStatus.getStatus(loanVo);
        // Header part.
        View header = findViewById(R.id.header);
        ImageView statusImageView = (ImageView) header.findViewById(R.id.loan_status);
        statusImageView.setImageResource(loanStatus.getStatusDescriptionImageRes());
        TextView amountTextView = (TextView) header.findViewById(R.id.loan_amount);
        // TextSpanUtils joins the value and its unit, sizing the unit by
        // detail_info_value_unit_size; interest and months below follow the same pattern.
        amountTextView.setText(TextSpanUtils.getText(DataConverter.getMoneyString(Double.valueOf(loanVo.amount)), "元",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        TextView interestTextView = (TextView) header.findViewById(R.id.loan_rate);
        interestTextView.setText(TextSpanUtils.getText(loanVo.interest, "%",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        TextView monthsTextView = (TextView) header.findViewById(R.id.loan_period);
        monthsTextView.setText(TextSpanUtils.getText(String.valueOf(loanVo.months), "个月",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        // Progress.
        ViewGroup loanProgress = (ViewGroup) header.findViewById(R.id.loan_progress);
        loanProgress.setVisibility(loanStatus.isProgressVisible() ? View.VISIBLE : View.GONE);
        ProgressBar progressBar = (ProgressBar) header.findViewById(R.id.finishRatio_pb);
        TextView percentTextView = (TextView) header.findViewById(R.id.finishRatio_text);
        // The int cast drops any fraction toward zero, so a ratio of 99.9 animates to 99. The bar
        // is animated even when its container is hidden.
        animateProgress((int) (loanVo.finishedRatio), progressBar, percentTextView);
        // Info grid.
        ImageView certificateTypeIndicator = (ImageView) findViewById(R.id.certificate_indicator_image);
        certificateTypeIndicator.setImageResource(CertificateType.getCertificateIconResId(loanVo.certificateType));
        TextView creditIndicator = (TextView) findViewById(R.id.level_indicator_text);
        // Only the left compound drawable is set; passing 0 for the other sides clears them.
        creditIndicator.setCompoundDrawablesWithIntrinsicBounds(CreditLevel.getCreditLevelIconResId(loanVo.borrowerLevel),
                0, 0, 0);
        TextView softTextView = (TextView) findViewById(R.id.protect_type);
        softTextView.setText(loanVo.allProtected);
        TextView remainAmountTextView = (TextView) findViewById(R.id.remain_amount);
        remainAmountTextView.setText(DataConverter.getMoneyString(Double.valueOf(loanVo.surplusAmount)) + "元");
        TextView loanNameTextView = (TextView) findViewById(R.id.loan_name);
        // Id and title are joined with no separator, so loanId 1024 and title "Car" give
        // "NO.1024Car".
        loanNameTextView.setText("NO." + loanVo.loanId + loanVo.title);
        // The novice badge comes from the launching intent's is_novice_loan extra, not from the
        // response, and defaults to false when the extra is absent. The else branch clears any
        // drawable the layout set.
        if (getIntent().getBooleanExtra("is_novice_loan", false)) {
            loanNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.novice_icon, 0);
        } else {
            loanNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        TextView repayTypeTextView = (TextView) findViewById(R.id.repay_type);
        repayTypeTextView.setText(loanVo.repaymentType);
        TextView repayCostTextView = (TextView) findViewById(R.id.advance_repay_cost);
        // The penalty fee rate goes through getRateString before the percent sign is added; the
        // monthly amount below is formatted with two decimals.
        repayCostTextView.setText(DataConverter.getRateString(data.inRepayPenalFee) + "%");
        TextView monthRepayAmountTextView = (TextView) findViewById(R.id.month_repay_amount);
        monthRepayAmountTextView.setText(DataConverter.getMoneyString(Double.valueOf(data.monthAmount), 2) + "元");
        // The full_time row is shown and filled only when the status allows it; otherwise it is
        // hidden and its text is left as it was.
        if (loanStatus.isFullTimeVisible()) {
            findViewById(R.id.full_time_layout).setVisibility(View.VISIBLE);
            TextView fullTimeTextView = (TextView) findViewById(R.id.full_time);
            fullTimeTextView.setText(loanVo.fullTime);
        } else {
            findViewById(R.id.full_time_layout).setVisibility(View.GONE);
        }
        // Certification grid.
        GridLayout certification = (GridLayout) findViewById(R.id.certification);
        LoanDetailResponse.Data.CreditInfo creditInfo = data.creditInfo;
        List<String> certifications = new ArrayList<String>();
        // An item is added only when its field is exactly "0"; null or any other value leaves it
        // out. Items keep a fixed order: credit report, identity, work, income, house, car. If all
        // six are "0", the grid gets six cells, which also turns on the three-column gravity in
        // showCertifications.
        if ("0".equals(creditInfo.credit)) {
            certifications.add("信用报告");
        }
        if ("0".equals(creditInfo.identification)) {
            certifications.add("身份认证");
        }
        if ("0".equals(creditInfo.work)) {
            certifications.add("工作认证");
        }
        if ("0".equals(creditInfo.incomeDuty)) {
            certifications.add("收入认证");
        }
        if ("0".equals(creditInfo.house)) {
            certifications.add("房产认证");
        }
        if ("0".equals(creditInfo.car)) {
            certifications.add("车产认证");
        }
        showCertifications(certification, certifications);
        // Borrower message
        TextView borrowerMessageTextView = (TextView) findViewById(R.id.borrower_message);
        // The five arguments fill borrower_message_template in this order, so its placeholders
        // must follow nickname, age, graduation, province, salary.
        String borrowerMessage = getString(R.string.borrower_message_template, userVo.nickName, userVo.age,
                userVo.graduation, userVo.province, userVo.salary);
        borrowerMessageTextView.setText(borrowerMessage);
        // Credit archive grid.
        GridLayout creditArchive = (GridLayout) findViewById(R.id.credit_archive);
        // LinkedHashMap keeps insertion order, so fillCreditGrid gets the rows in the order they
        // are put here. If two labels resolved to the same text, the later put would replace the
        // earlier value.
        Map<String, CharSequence> dataMap = new LinkedHashMap<String, CharSequence>();
        // Counts get a count unit. The money values below are formatted with two decimals and the
        // 元 unit.
        dataMap.put(getString(R.string.totalCount), userLoanRecord.totalCount + "笔");
        dataMap.put(getString(R.string.successCount), userLoanRecord.successCount + "笔");
        dataMap.put(getString(R.string.alreadyPayCount), userLoanRecord.alreadyPayCount + "笔");
        dataMap.put(getString(R.string.availableCredits), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.availableCredits), 2) + "元");
        dataMap.put(getString(R.string.borrowAmount), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.borrowAmount), 2) + "元");
        dataMap.put(getString(R.string.notPay), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.notPay), 2) + "元");
        dataMap.put(getString(R.string.overdueAmount), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.overdueAmount), 2) + "元");
        dataMap.put(getString(R.string.overdueCount), userLoanRecord.overdueCount + "次");
        dataMap.put(getString(R.string.failedCount), userLoanRecord.failedCount + "笔");
        fillCreditGrid(creditArchive, dataMap);
        // Contract link.
        String url = loanDetailResponse.data.agreementUrl;
        TextView contractTextView = (TextView) findViewById(R.id.contract);
        contractTextView.setText("查看" + getString(R.string.loan_contract_name));
        contractTextView.setOnClickListener(new AgreementLinkListener(this, url));
        // Action.
        Button actionButton = (Button) findViewById(R.id.action);
        // The label comes from the plain status, while bindStatus gets the status from
        // getStatusWithLoginCheck. The button text and the bound status therefore come from
        // separate calls.
        actionButton.setText(loanStatus.getStatusAction(this, null));
        bindStatus(LoanDetailStatus.getStatusWithLoginCheck(loanVo), null);
     
    }
    
    @Override
    protected String[] getFaqItems() {
        return getResources().getStringArray(R.array.loan_faq);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loan_detail;
    }

    @Override
    protected ServiceRequest.ProductIdRequest buildQueryParam() {
        // Only the parameter type and the LOAN_DETAIL service are set here; no LoanDetailParam
        // field is assigned.
        ServiceRequest.ProductIdRequest request = new ServiceRequest.ProductIdRequest();
        request.productIdParam = new LoanDetailParam();
        request.serviceMap = ServiceMap.LOAN_DETAIL;
        return request;
    }

}
