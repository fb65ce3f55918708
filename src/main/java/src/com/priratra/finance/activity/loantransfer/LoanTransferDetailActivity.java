/*
 * Shows the details of one loan transfer listing and the button to act on it. buildQueryParam
 * names the detail endpoint with a LoanTransferDetailParam. onDetailLoaded casts the reply to
 * LoanTransferDetailResponse and reads four parts of its data: the transfer terms, the original
 * loan, the borrower and the borrower's loan record. From these it fills a header of figures,
 * certificate and credit-level indicators, and four expandable sections plus a contract link. Each
 * section is built from a LinkedHashMap, so rows appear in insertion order. The action button is
 * finished by bindStatus, whose status decides its text, enabled state and click handler.
 * bindProduct adds an analytics event on top of the base behaviour.
 */
package com.priratra.finance.activity.loantransfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ProductDetailActivity;
import com.priratra.finance.activity.TextFormatter;
import com.priratra.finance.activity.financeplan.ExpandableLinearLayout;
import com.priratra.finance.activity.financeplan.ExpandableViewWrapper;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.activity.ActionStatus;
import com.priratra.finance.data.ProductRequest;
import com.priratra.finance.http.ApiEndpoint;
import com.priratra.finance.param.LoanTransferDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.LoanTransferDetailResponse;
import com.priratra.finance.response.LoanTransferDetailResponse.Data;
import com.priratra.finance.response.LoanTransferDetailResponse.Data.LoanTransferVo;
import com.priratra.finance.response.LoanTransferDetailResponse.Data.LoanVo;
import com.priratra.finance.response.LoanTransferDetailResponse.Data.UserLoanRecord;
import com.priratra.finance.response.LoanTransferDetailResponse.Data.UserVo;
import com.priratra.finance.ui.DetailItemView;
import com.priratra.finance.utils.Analytics;
import com.priratra.finance.utils.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 债券转让详情.
 */
public class LoanTransferDetailActivity extends ProductDetailActivity {
    @Override
    protected void bindProduct(ActionStatus status) {
        super.bindProduct(status);

        // The event is logged after the base class has bound the product.
        Analytics.onEvent("DebtDetailBuy");
    }

    // 显示状态提示，并设置操作按钮的文字与点击事件.
    protected void bindStatus(ActionStatus status, LoanTransferVo data) {
        String hint = status.getStatusHint(this);
        TextView hintView = (TextView) findViewById(R.id.hint);
        // TextUtils.isEmpty is true for both null and "", so either one hides the hint row instead
        // of showing a blank line.
        if (TextUtils.isEmpty(hint)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hint);
        }

        String action = status.getStatusAction(this, null);
        Button actionView = (Button) findViewById(R.id.action);
        actionView.setText(action);
        // A status whose action is not effective leaves the button visible with its text but
        // disabled, and no new listener is attached.
        if (status.isActionEffective()) {
            actionView.setEnabled(true);
            actionView.setOnClickListener(new StatusClickListener(this, status));
        } else {
            actionView.setEnabled(false);
        }
    }

    @Override
    protected void onDetailLoaded(BaseResponse baseResponse) {
        LoanTransferDetailResponse response = (LoanTransferDetailResponse) baseResponse;
        Data data = response.data;
        LoanTransferVo loanTransferDetailVo = data.loanTranfsferVo;
        LoanVo loanVo = data.loanVo;
        UserVo userVo = data.userVo;
        UserLoanRecord userLoanRecord = data.userLoanRecord;

        // This status only supplies the first button text at the end of the method. bindStatus
        // then rebinds from the login-checked status, which sets the text again, so that status
        // decides what is shown.
        LoanTransferStatus status = LoanTransferStatus.getStatus();

        // 数值栏.
        View header = findViewById(R.id.header);
        ((TextView) header.findViewById(R.id.loan_name)).setText(loanVo.title);
        ((DetailItemView) header.findViewById(R.id.price_per_share)).setValue(TextFormatter.getText(
                loanTransferDetailVo.resultPice, "元",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        ((DetailItemView) header.findViewById(R.id.loan_rate)).setValue(TextFormatter.getText(loanVo.interest, "%",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        ((DetailItemView) header.findViewById(R.id.loan_period)).setValue(TextFormatter.getText(loanVo.leftMonths, "个月",
                getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        ((DetailItemView) header.findViewById(R.id.share_left)).setValue(TextFormatter.getText(
                loanTransferDetailVo.share, "份", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));

        TextView certificateIndicator = (TextView) findViewById(R.id.certificate_indicator);
        // The certificate type picks both the description text and the left icon, so the two
        // always come from the same value.
        certificateIndicator.setText(CertificateType.getCertificateDescriptionId(loanVo.certificateType));
        certificateIndicator.setCompoundDrawablesWithIntrinsicBounds(
                CertificateType.getCertificateIconResId(loanVo.certificateType), 0, 0, 0);

        TextView levelIndicator = (TextView) findViewById(R.id.level_indicator);
        levelIndicator.setCompoundDrawablesWithIntrinsicBounds(
                CreditLevel.getCreditLevelIconResId(loanVo.borrowerLevel), 0, 0, 0);

        // 转让说明.
        View introduceArea = findViewById(R.id.introduce_area);

        // The single wrapper variable is reused for all four expandable sections, each time given
        // a fresh ExpandableLinearLayout.
        ExpandableViewWrapper wrapper = (ExpandableViewWrapper) introduceArea.findViewById(R.id.introduce);
        Map<String, CharSequence> values = new LinkedHashMap<String, CharSequence>();
        values.put(getString(R.string.value_per_share), loanTransferDetailVo.pricePerShare + "元");
        // The discount ratio is shown as received with a "%" suffix; no scaling is applied here.
        values.put(getString(R.string.discount_ratio), loanTransferDetailVo.discountRatio + "%");
        values.put(getString(R.string.loan_toRepay), loanTransferDetailVo.interestAndCorpus + "元/份");
        values.put(getString(R.string.detail_guarantee), loanVo.allProtected);
        values.put(getString(R.string.next_repay_date), loanVo.nextRepayDate);
        ExpandableLinearLayout introduce = new ExpandableLinearLayout(this);
        introduce.setValues(values);
        wrapper.setContent(introduce);

        // The agreement link comes from the response and is passed to TreatyClickListener, while
        // the agreement title becomes the link text.
        String treatyAddressUrl = response.data.agreementUrl;
        TextView contract = (TextView) introduceArea.findViewById(R.id.contract);
        contract.setText(response.data.agreementTitle);
        contract.setOnClickListener(new TreatyClickListener(this, treatyAddressUrl));

        // 原始借款信息.
        Map<String, CharSequence> loanInfo = new LinkedHashMap<String, CharSequence>();
        // These values are put as they arrive, with no unit or formatting added, unlike the credit
        // record below.
        loanInfo.put(getString(R.string.debt_months), loanVo.months);
        loanInfo.put(getString(R.string.loan_repayment_type), loanVo.repaymentType);
        loanInfo.put(getString(R.string.advance_repay_penal_rate), loanVo.advanceRepayPenalRate);
        loanInfo.put(getString(R.string.over_due), loanVo.overDued);
        wrapper = (ExpandableViewWrapper) findViewById(R.id.original_loan_info);
        ExpandableLinearLayout loanInfoView = new ExpandableLinearLayout(this);
        loanInfoView.setValues(loanInfo);
        wrapper.setContent(loanInfoView);

        // 借款人.
        Map<String, CharSequence> userInfo = new LinkedHashMap<String, CharSequence>();
        // The borrower profile has fifteen rows, shown in exactly the order of these puts.
        userInfo.put(getString(R.string.username), userVo.nickName);
        userInfo.put(getString(R.string.age), userVo.age);
        userInfo.put(getString(R.string.graduation), userVo.graduation);
        userInfo.put(getString(R.string.university), userVo.university);
        userInfo.put(getString(R.string.marriage), userVo.marriage);
        userInfo.put(getString(R.string.officeDomain), userVo.officeDomain);
        userInfo.put(getString(R.string.officeScale), userVo.officeScale);
        userInfo.put(getString(R.string.position), userVo.position);
        userInfo.put(getString(R.string.province), userVo.province);
        userInfo.put(getString(R.string.workYears), userVo.workYears);
        userInfo.put(getString(R.string.salary), userVo.salary);
        userInfo.put(getString(R.string.hasHouse), userVo.hasHouse);
        userInfo.put(getString(R.string.houseLoan), userVo.houseLoan);
        userInfo.put(getString(R.string.car), userVo.car);
        userInfo.put(getString(R.string.carLoan), userVo.carLoan);
        wrapper = (ExpandableViewWrapper) findViewById(R.id.user_info);
        ExpandableLinearLayout userInfoView = new ExpandableLinearLayout(this);
        userInfoView.setValues(userInfo);
        wrapper.setContent(userInfoView);

        // 信用档案.
        Map<String, CharSequence> creditArchives = new LinkedHashMap<String, CharSequence>();
        // Counts get a count suffix ("笔" or, for overdue times, "次"), and money amounts are
        // formatted to two decimals with "元".
        creditArchives.put(getString(R.string.totalCount), userLoanRecord.totalCount + "笔");
        creditArchives.put(getString(R.string.successCount), userLoanRecord.successCount + "笔");
        creditArchives.put(getString(R.string.alreadyPayCount), userLoanRecord.alreadyPayCount + "笔");
        creditArchives.put(getString(R.string.availableCredits),
                CommonUtils.getMoneyString(userLoanRecord.availableCredits, 2) + "元");
        creditArchives.put(getString(R.string.borrowAmount),
                CommonUtils.getMoneyString(userLoanRecord.borrowAmount, 2) + "元");
        creditArchives.put(getString(R.string.notPay), CommonUtils.getMoneyString(userLoanRecord.notPay, 2) + "元");
        creditArchives.put(getString(R.string.overdueAmount),
                CommonUtils.getMoneyString(userLoanRecord.overdueAmount, 2) + "元");
        creditArchives.put(getString(R.string.overdueCount), userLoanRecord.overdueCount + "次");
        creditArchives.put(getString(R.string.failedCount), userLoanRecord.failedCount + "笔");
        wrapper = (ExpandableViewWrapper) findViewById(R.id.credit_archives);
        ExpandableLinearLayout creditArchivesView = new ExpandableLinearLayout(this);
        creditArchivesView.setValues(creditArchives);
        wrapper.setContent(creditArchivesView);

        // This text is overwritten by bindStatus on the next line.
        Button actionView = ((Button) findViewById(R.id.action));
        actionView.setText(status.getStatusAction(this, null));
        // The transfer data is passed along with the login-checked status; hint, button text and
        // click handling all come from that status.
        bindStatus(LoanTransferStatus.getStatusWithLoginCheck(), loanTransferDetailVo);
    }

    @Override
    protected ProductRequest.ProductIdRequest buildQueryParam() {
        ProductRequest.ProductIdRequest request = new ProductRequest.ProductIdRequest();
        request.idParam = new LoanTransferDetailParam();
        request.endpoint = ApiEndpoint.LOAN_TRANSFER_DETAIL;
        return request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views that onDetailLoaded and bindStatus look up come from this layout.
        setContentView(R.layout.loan_transfer_detail);
    }
}
