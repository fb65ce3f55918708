/*
 * Shows one loan-transfer listing in a two-tab detail screen built on ProductDetailActivity. The
 * overrides give the base class its tabs, layout, request and FAQ strings. initViews fills the
 * borrower tab with an inflated layout and the FAQ tab with a RecyclerView. When the response
 * arrives, onDataLoaded fills the header, both grids, the borrower text and the agreement link. It
 * ends by calling bindActionButton, which picks the buy button's text and enables the button only
 * when the status allows action.
 */
package com.priratra.finance.activity.loantransfer;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.ProductDetailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.data.ServiceRequest.ProductIdRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LoanTransferDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.LoanTransferDetailResponse;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.LoginState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoanTransferDetailActivity extends ProductDetailActivity {

	/**
	 * Two tabs: "借款人" uses container R.id.tab1 and "常见问题" uses R.id.tab2. initViews fills these
	 * same ids, so the two methods must stay in step.
	 */
	@Override
	protected List<TabHost.TabSpec> createTabs(TabHost tabHost) {
		// Each tab inflates its own indicator, because one View can have only one parent.
		View moreTab1 = View.inflate(this, R.layout.detail_tab_indicator, null);
		View moreTab2 = View.inflate(this, R.layout.detail_tab_indicator, null);

		((TextView) moreTab1.findViewById(R.id.title)).setText("借款人");
		((TextView) moreTab2.findViewById(R.id.title)).setText("常见问题");

		List<TabHost.TabSpec> tabs = new ArrayList<TabHost.TabSpec>();
		tabs.add(tabHost.newTabSpec("tab1").setContent(R.id.tab1).setIndicator(moreTab1));
		tabs.add(tabHost.newTabSpec("tab2").setContent(R.id.tab2).setIndicator(moreTab2));
		return tabs;
	}

	@Override
	protected int getLayoutId() {
		// Supplies this screen's layout through the base-class hook getLayoutId.
		return R.layout.loan_transfer_detail;
	}

	/**
	 * Created in initViews and added to the R.id.tab2 container, where it lists the FAQ entries.
	 */
	private RecyclerView recyclerView;

	@Override
	protected void initViews() {
		// The lookups below cast R.id.tab1 and R.id.tab2 to ViewGroup, so both containers must
		// exist in this screen's layout by the time this call returns.
		super.initViews();
		final ViewGroup anchor = (ViewGroup) findViewById(R.id.tab1);
		// attachToRoot is true, so the inflated borrower layout becomes a child of the tab1
		// container right away.
		getLayoutInflater().inflate(R.layout.loan_transfer_desc_tab, anchor, true);
		setTitle(R.string.loan_transfer_detail);

		recyclerView = new RecyclerView(this);
		final ViewGroup anchor2 = (ViewGroup) findViewById(R.id.tab2);
		anchor2.addView(recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

		// The FAQ entries come from getFaqItems, which reads the loan_transfer_faq string array.
		FAQinDetailAdapter adapter = new FAQinDetailAdapter(getFaqItems(), this);
		recyclerView.setAdapter(adapter);
		recyclerView.setFocusableInTouchMode(false);
	}

	@Override
	protected ProductIdRequest buildQueryParam() {
		ProductIdRequest request = new ProductIdRequest();
		request.productIdParam = new LoanTransferDetailParam();
		request.serviceMap = ServiceMap.LOAN_TRANSFER_DETAIL;
		return request;
	}

	@Override
	protected void onStatusChanged(AccessStatus status) {
		// "DebtDetailBuy" is logged on every status change, after the base class has handled the
		// new status.
		super.onStatusChanged(status);
		AnalyticsEvents.onEvent("DebtDetailBuy");
	}

	protected void bindActionButton(AccessStatus status, LoanTransferDetailResponse.Data.LoanTransferVo detail) {
		// 展示规则如下:
		// 1. 若有timer显示的话, action显示statusAction
		// 2. 若statusHint字段不为空, 显示该信息
		// 3. 若操作可用且尚未开通民生账户, 显示立即开户
		// 4. 其余情况显示statusAction
		String statusText = status.getStatusHint(this);
		// Worked cases: a visible timer always gives statusAction, even when the hint is not
		// empty. With no timer and an empty hint, an effective action without a MinSheng account
		// gives open_account_rightnow. The same case with an account already opened gives
		// statusAction.
		String statusAction = status.getStatusAction(this, null);
		if (status.isTimerVisible()) {
			statusText = statusAction;
		} else if (TextUtils.isEmpty(statusText)) {
			if (status.isActionEffective() && !LoginState.isUserMinShengAccountOpened()) {
				statusText = getString(R.string.open_account_rightnow);
			} else {
				statusText = statusAction;
			}
		}

		final Button action = (Button) findViewById(R.id.action);
		action.setText(statusText);
		// Only an effective status enables the button, with a new LoanTransferActionListener bound
		// to that status; otherwise the button is disabled and no listener is set here.
		if (status.isActionEffective()) {
			action.setEnabled(true);
			action.setOnClickListener(new LoanTransferActionListener(this, status));
		} else {
			action.setEnabled(false);
		}
	}

	@Override
	protected void onDataLoaded(BaseResponse response) {
		// The cast requires a LoanTransferDetailResponse. The code below reads data and its
		// loanTranfsferVo, loanVo, userVo and userLoanRecord without null checks.
		LoanTransferDetailResponse dataResponse = (LoanTransferDetailResponse) response;
		LoanTransferDetailResponse.Data data = dataResponse.data;
		LoanTransferDetailResponse.Data.LoanTransferVo proudctDetail = data.loanTranfsferVo;
		LoanTransferDetailResponse.Data.LoanVo loan = data.loanVo;
		LoanTransferDetailResponse.Data.UserVo user = data.userVo;
		LoanTransferDetailResponse.Data.UserLoanRecord userLoanRecord = data.userLoanRecord;
		// This status only supplies the button's first text near the end; bindActionButton then
		// sets that text again from getStatusWithLoginCheck.
		LoanTransferStatus status = LoanTransferStatus.getStatus();

		final View headerView = findViewById(R.id.header);
		final TextView pricePerShareView = (TextView) headerView.findViewById(R.id.price_per_share);
		// Each header value goes through TextSpanUtils.getText with its unit ("", "个月" or "份") and
		// the detail_info_value_unit_size dimension.
		CharSequence text = TextSpanUtils.getText(proudctDetail.resultPice, "", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size));
		pricePerShareView.setText(text);

		final TextView loanRateView = (TextView) headerView.findViewById(R.id.loan_rate);
		// The "%" is joined to the value itself and the unit is empty, so interest "8.5" is passed
		// as "8.5%".
		text = TextSpanUtils.getText(loan.interest + "%", "", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size));
		loanRateView.setText(text);

		final TextView loanPeriodView = (TextView) headerView.findViewById(R.id.loan_period);
		text = TextSpanUtils.getText(loan.leftMonths, "个月", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size));
		loanPeriodView.setText(text);

		final TextView shareLeftView = (TextView) headerView.findViewById(R.id.share_left);
		text = TextSpanUtils.getText(proudctDetail.share, "份", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size));
		shareLeftView.setText(text);

		final ImageView certificate = (ImageView) findViewById(R.id.certificate_indicator_image);
		certificate.setImageResource(CertificateType.getCertificateIconResId(loan.certificateType));

		final TextView grade = (TextView) findViewById(R.id.level_indicator_text);
		grade.setCompoundDrawablesWithIntrinsicBounds(CreditLevel.getCreditLevelIconResId(loan.borrowerLevel), 0, 0, 0);

		TextView protectView = (TextView) findViewById(R.id.protect_type);
		protectView.setText(loan.allProtected);

		TextView loanNameView = (TextView) findViewById(R.id.loan_name);
		// No separator is added: id "12" with title "ABC" gives "No.12ABC".
		loanNameView.setText("No." + proudctDetail.id + loan.title);

		TextView repayDateView = (TextView) findViewById(R.id.next_repay_date);
		repayDateView.setText(loan.nextRepayDate);

		TextView transferRadio = (TextView) findViewById(R.id.transfer_ratio);
		transferRadio.setText(proudctDetail.discountRatio + "%");

		TextView repayAmount = (TextView) findViewById(R.id.repay_amount);
		repayAmount.setText(proudctDetail.interestAndCorpus + "元/份");

		GridLayout descriptionGrid = (GridLayout) findViewById(R.id.origin_loan_message);
		// LinkedHashMap keeps insertion order, so iterating the map yields the labels in the order
		// they are put.
		Map<String, CharSequence> map = new LinkedHashMap<String, CharSequence>();
		map.put(getString(R.string.debt_months), loan.months + "个月");
		map.put(getString(R.string.advance_repay_penal_rate), loan.advanceRepayPenalRate);
		map.put(getString(R.string.loan_repayment_type), loan.repaymentType);
		map.put(getString(R.string.over_due), loan.overDued);
		fillCreditGrid(descriptionGrid, map);

		TextView description = (TextView) findViewById(R.id.borrower_message);
		// The five user fields fill borrower_message_template's arguments in this order.
		description.setText(getString(R.string.borrower_message_template, user.nickName, user.age, user.graduation, user.province, user.salary));

		GridLayout creditArchive = (GridLayout) findViewById(R.id.credit_archive);
		Map<String, CharSequence> creditArchiveMap = new LinkedHashMap<String, CharSequence>();
		creditArchiveMap.put(getString(R.string.totalCount), userLoanRecord.totalCount + "笔");
		creditArchiveMap.put(getString(R.string.successCount), userLoanRecord.successCount + "笔");
		creditArchiveMap.put(getString(R.string.alreadyPayCount), userLoanRecord.alreadyPayCount + "笔");
		// Money fields go through Double.valueOf and getMoneyString with two decimals and are
		// suffixed with "元"; counts only get "笔" or "次".
		creditArchiveMap.put(getString(R.string.availableCredits), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.availableCredits), 2) + "元");
		creditArchiveMap.put(getString(R.string.borrowAmount), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.borrowAmount), 2) + "元");
		creditArchiveMap.put(getString(R.string.notPay), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.notPay), 2) + "元");
		creditArchiveMap.put(getString(R.string.overdueAmount), DataConverter.getMoneyString(Double.valueOf(userLoanRecord.overdueAmount), 2) + "元");
		creditArchiveMap.put(getString(R.string.overdueCount), userLoanRecord.overdueCount + "次");
		creditArchiveMap.put(getString(R.string.failedCount), userLoanRecord.failedCount + "笔");
		fillCreditGrid(creditArchive, creditArchiveMap);

		String agreementUrl = dataResponse.data.agreementUrl;
		TextView textView = (TextView) findViewById(R.id.contract);
		// The link reads "查看" plus the agreement title, and a click opens agreementUrl in a web
		// screen.
		textView.setText("查看" + dataResponse.data.agreementTitle);
		textView.setOnClickListener(new AgreementClickListener(this, agreementUrl));
		final Button action = (Button) findViewById(R.id.action);
		// This text is overwritten on the next line, because bindActionButton sets the same
		// button's text.
		action.setText(status.getStatusAction(this, null));
		bindActionButton(LoanTransferStatus.getStatusWithLoginCheck(), proudctDetail);
	}

	@Override
	protected String[] getFaqItems() {
		return getResources().getStringArray(R.array.loan_transfer_faq);
	}

}
