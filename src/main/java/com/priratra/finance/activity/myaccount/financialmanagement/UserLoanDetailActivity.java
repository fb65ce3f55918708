/*
 * Shows one loan held by the user and offers the follow-up action that fits its state. onCreate
 * sets the layout, binds the views and sends the USER_LOAN_DETAIL request, built from the intent
 * extras that UserLoanListFragment puts. onRequestSuccess then fills every row through
 * bindLoanDetail. showCancelConfirm and requestCancelTransfer make up the cancel-transfer path.
 * Its CANCEL_TRANSFER reply opens MinShengAgentActivity and closes this screen with RESULT_OK,
 * which is the result UserLoanListFragment checks for request code 32 before notifying its parent.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.financeplan.ExpandableLinearLayout;
import com.priratra.finance.activity.financeplan.ExpandableViewWrapper;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.param.CancelTransferParam;
import com.priratra.finance.param.UserLoanDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.MinShengBaseResponse;
import com.priratra.finance.response.UserLoanDetailResponse;
import com.priratra.finance.ui.dialog.CommonDialog;

/**
 * Loan detail view.
 */
public class UserLoanDetailActivity extends BlankIfRequestFailActivity {

    /**
     * Each field below is filled by ButterKnife.bind in onCreate from the id in its annotation, so
     * the declared view types must match the layout.
     */
    @Bind(R.id.name)
    TextView nameTv;

    @Bind(R.id.status)
    ImageView loanStatusTv;

    /**
     * Container of the transfer rows; it is visible only for a loan of type OF_TRANSFERRED.
     */
    @Bind(R.id.transfer_infos)
    View transferInfosView;

    @Bind(R.id.loan_price)
    UserDetailItemView loanPriceView;

    @Bind(R.id.transfer_price)
    UserDetailItemView transferPriceView;

    @Bind(R.id.transfer_ratio)
    UserDetailItemView transferRatioView;

    @Bind(R.id.transfer_amount)
    UserDetailItemView transferAmountView;

    @Bind(R.id.transfer_fee)
    UserDetailItemView transferFeeView;

    @Bind(R.id.expect_profit)
    UserDetailItemView expectProfitView;

    @Bind(R.id.rate)
    UserDetailItemView rateView;

    @Bind(R.id.months)
    UserDetailItemView monthsView;

    @Bind(R.id.repayment_method)
    UserDetailItemView repaymentMethodView;

    @Bind(R.id.pay_day)
    UserDetailItemView payDayView;

    @Bind(R.id.money_invest)
    UserDetailItemView moneyInvestView;

    @Bind(R.id.monthly_repayment)
    UserDetailItemView monthlyRepayView;

    @Bind(R.id.money_already_paid)
    UserDetailItemView repaidAmountView;

    @Bind(R.id.money_wait_for_pay)
    UserDetailItemView recoveryAmountView;

    @Bind(R.id.loan_progress)
    ProgressBar loanProgress;

    @Bind(R.id.progress_info)
    TextView progressInfoTv;

    @Bind(R.id.repay_list)
    ExpandableViewWrapper repayListWrapper;

    /**
     * repayListWrapper receives the repayment schedule, and repayListInfo is shown only when that
     * schedule has entries.
     */
    @Bind(R.id.repay_list_info)
    View repayListInfo;

    @Bind(R.id.contract)
    TextView contractView;

    /**
     * Its text, listener and visibility depend on the loan type and are set at the end of
     * bindLoanDetail.
     */
    @Bind(R.id.loan_action)
    Button loanActionBtn;

    /**
     * Reads the PRODUCT_ID extra, which UserLoanListFragment sets to the clicked loan's loanId;
     * returns null when the extra is missing.
     */
    final String getProductId() {
        String productId = getIntent().getStringExtra("PRODUCT_ID");
        return productId;
    }

    /**
     * Casts the response to UserLoanDetailResponse and copies data.myLoan into the views. It is
     * only called for USER_LOAN_DETAIL replies, which is what makes the cast hold.
     */
    private void bindLoanDetail(BaseResponse response) {
        UserLoanDetailResponse.Data.Loan myLoan = ((UserLoanDetailResponse)response).data.myLoan;
        // Id and title are joined with no separator: loanId "12" and title "Car" show as
        // "NO.12Car".
        nameTv.setText("NO." + myLoan.loanId + myLoan.loanTitle);

        // Hidden first, so that only the OF_TRANSFERRED branch below can make the transfer rows
        // visible.
        transferInfosView.setVisibility(View.GONE);

        // The type strings match the tab tags in UserLoanListTabs. A type that matches none of the
        // three leaves the status image unchanged.
        if ("REPAYING_LOAN".equals(myLoan.type)) {
            loanStatusTv.setImageResource(R.drawable.status_repaying);
        }
        else if ("BID_LOAN".equals(myLoan.type)) {
            loanStatusTv.setImageResource(R.drawable.status_biding);
        }
        else if ("OF_TRANSFERRED".equals(myLoan.type)) {
            transferInfosView.setVisibility(View.VISIBLE);
            loanStatusTv.setImageResource(R.drawable.status_transfering);
            loanPriceView.setValue(myLoan.currentValuePerShare + "元/份");
            transferPriceView.setValue(myLoan.resultPrice + "元/份");

            // Double.valueOf throws on a null or non-numeric ratio. Ratios of 1 or more show as
            // "100", and others show as ratio*100 in Java double format: "0.5" gives "50.0%" and
            // "1.2" gives "100%".
            double ratio = Double.valueOf(myLoan.discountRatio);
            String ratioString = ratio >= 1 ? "100" : (ratio * 100) + "";
            transferRatioView.setValue(ratioString + "%");
            transferAmountView.setValue(myLoan.transferShare + "份");
            transferFeeView.setValue(myLoan.transferFee + "元");
            expectProfitView.setValue(myLoan.expectedRevenue + "元");
        }

        rateView.setValue(myLoan.interest + "%");
        monthsView.setValue(myLoan.months + "个月");
        // The repayment method text is fixed and does not come from the response.
        repaymentMethodView.setValue("每月等额本息");

        // The pay-day row is hidden when monthlyRepayDay is null or empty, and is explicitly shown
        // otherwise, so binding again restores it.
        if (TextSpanUtils.isEmptyOrNull(myLoan.monthlyRepayDay)) {
            payDayView.setVisibility(View.GONE);
        }
        else {
            payDayView.setVisibility(View.VISIBLE);
            payDayView.setValue(myLoan.monthlyRepayDay + "日");
        }
        // The invested amount is followed by the share count in brackets; originalAmount 1000 and
        // share 10 give "1000(10份)".
        moneyInvestView.setValue(myLoan.originalAmount + "(" + myLoan.share + "份)");
        monthlyRepayView.setValue(myLoan.monthlyRepay + "元");
        repaidAmountView.setValue(myLoan.repaidAmount + "元");
        recoveryAmountView.setValue(myLoan.recoveryAmount + "元");

        //已还期数=总月数-剩余期数
        int leftMonths = myLoan.months - myLoan.leftPhases;

        // Integer percentage of phases done: months 12 and leftPhases 9 give leftMonths 3, and
        // 3*100/12 = 25. A months value of 0 throws ArithmeticException here.
        loanProgress.setProgress(leftMonths * 100 / myLoan.months);
        progressInfoTv.setText(leftMonths + "/" + myLoan.months + "期");

        // The schedule goes into a new ExpandableLinearLayout, one view per entry via
        // RepayInfoViewBinder. With a null or empty list the wrapper's content is left as it was,
        // and only the info view is hidden.
        if (null != myLoan.repayList && myLoan.repayList.size() > 0) {
            ExpandableLinearLayout listLayout = new ExpandableLinearLayout(this);
            listLayout.addViews(myLoan.repayList, new RepayInfoViewBinder(this));

            repayListWrapper.setContent(listLayout);
            repayListInfo.setVisibility(View.VISIBLE);
        }
        else {
            repayListInfo.setVisibility(View.GONE);
        }

        contractView.setText(myLoan.contractName);
        // The listener receives the whole loan, not just the contract name.
        contractView.setOnClickListener(new ContractClickListener(this, myLoan));

        // OF_TRANSFERRED is checked first and gets the cancel action with TransIdClickListener. A
        // REPAYING_LOAN loan gets the transfer action only when isTransferable() is true, and
        // every other case hides the button.
        if ("OF_TRANSFERRED".equals(myLoan.type)) {
            loanActionBtn.setVisibility(View.VISIBLE);
            loanActionBtn.setText("撤销");
            loanActionBtn.setOnClickListener(new TransIdClickListener(this, myLoan));
        }
        else if ("REPAYING_LOAN".equals(myLoan.type) && myLoan.isTransferable()) {
            loanActionBtn.setVisibility(View.VISIBLE);
            loanActionBtn.setText(R.string.transfer);
            loanActionBtn.setOnClickListener(new TransferLoanClickListener(this));
        }
        else {
            loanActionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Asks before cancelling: the negative button uses DismissDialogListener, and the positive
     * button uses ConfirmDialogListener, which is handed productId.
     */
    void showCancelConfirm(final String productId) {
        CommonDialog commonDialog = new CommonDialog(this, 302);
        commonDialog.setTitle(R.string.revoke_transfer);
        commonDialog.setMessage(R.string.confirm_to_cancel_transfer);
        commonDialog.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        commonDialog.setPositiveButton(R.string.confirm, new ConfirmDialogListener(this, productId));

        commonDialog.show();
    }

    /**
     * Sends USER_LOAN_DETAIL with the product id, the tran_id extra and the loan_type extra, which
     * holds the list type; the reply arrives in onRequestSuccess. Missing extras leave the
     * matching param fields null.
     */
    private void requestData() {
        String productId = getProductId();
        UserLoanDetailParam param = new UserLoanDetailParam();
        param.productId = productId;
        param.transId = getIntent().getStringExtra("tran_id");
        param.type = getIntent().getStringExtra("loan_type");
        RequestSender.startRequest(param, ServiceMap.USER_LOAN_DETAIL, this, new int[] {
            18
        });
    }

    /**
     * Only productId is set; the reply is handled under CANCEL_TRANSFER in onRequestSuccess.
     */
    void requestCancelTransfer(String productId) {
        CancelTransferParam param = new CancelTransferParam();
        param.productId = productId;
        RequestSender.startRequest(param, ServiceMap.CANCEL_TRANSFER, this, new int[] {
            18
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Non-OK results return before super.onActivityResult, so the base class never sees them.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // A RESULT_OK for request code 3 passes OK on to this screen's caller and closes the
        // screen; super is still called afterwards.
        if (3 == requestCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before requestData,
     * because the reply writes into the bound views.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.finance_detail);
        this.setContentView(R.layout.user_loan_detail);
        // call ButterKnife to initialize views
        ButterKnife.bind(this);
        requestData();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
            case USER_LOAN_DETAIL: {
                // The cover is hidden before the loan data is bound.
                hideBlankCover();
                bindLoanDetail(task.response);
            }
            break;
            case CANCEL_TRANSFER: {
                // The cast expects the cancel reply to be a MinShengBaseResponse. Its data.context
                // is handed to the agent screen, then RESULT_OK is set and this screen finishes
                // without waiting for that screen.
                MinShengBaseResponse response = (MinShengBaseResponse) task.response;
                MinShengAgentActivity.startAgent(this, 535, response.data.context);
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
            default: {
                // Keys not handled here go to the base class.
                super.onRequestSuccess(task);
            }
            break;
        }
    }
}
