/*
 * Confirmation screen for leaving a finance plan, built on the base action activity through its
 * raw type. The detail response fills the term, amount and exit-mode rows and a warning text, and
 * stores quit_type. The submit button sends FINANCE_PLAN_EXIT with that stored quit type. Any
 * successful result shows a fixed notice dialog that closes through ExitDismissListener.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.BaseParam;
import com.priratra.finance.param.FinancePlanExitDetailParam;
import com.priratra.finance.param.FinancePlanExitParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.FinancePlanExitDetailResponse;
import com.priratra.finance.response.FinancePlanExitResponse;
import com.priratra.finance.utils.DataConverter;

import java.math.BigDecimal;

public class FinancePlanExitActivity extends BaseUserFinancePlanActionActivity {
    /**
     * Row labels by index: 0 for the term row, 1 for the amount row, 2 for the exit-mode row, as
     * used in showExitDetail.
     */
    String[] itemTitles = new String[] { "退出期数", "加入金额", "退出方式" };
    /**
     * Set only in showExitDetail, so it stays null until the detail has loaded, and an exit
     * request built before then carries no quit type.
     */
    private String quitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认退出");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_finance_plan_exit;
    }

    @Override
    ServiceMap getDetailServiceMap() {
        return ServiceMap.FINANCE_PLAN_EXIT_DETAIL;
    }

    @Override
    ServiceMap getActionServiceMap() {
        return ServiceMap.FINANCE_PLAN_EXIT;
    }

    FinancePlanExitDetailParam buildDetailParam(String planId, String subPointId) {
        FinancePlanExitDetailParam p = new FinancePlanExitDetailParam();
        p.subPointId = subPointId;
        p.planId = planId;
        return p;
    }

    FinancePlanExitParam buildExitParam(String planId, String subPointId) {
        FinancePlanExitParam p = new FinancePlanExitParam();
        p.subPointId = subPointId;
        p.planId = planId;
        p.cashPassword = "";
        p.quitType = quitType;
        return p;
    }

    /**
     * The class extends the raw base type, so the overrides take and return BaseParam and
     * BaseResponse; the delegating methods cast to the concrete exit types, and a mismatched
     * response throws ClassCastException there.
     */
    @Override
    BaseParam buildRequestParam(String planId, String subPointId) {
        return this.buildDetailParam(planId, subPointId);
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        this.showExitDetail((FinancePlanExitDetailResponse) response);
    }

    @Override
    BaseParam buildActionParam(String planId, String subPointId) {
        return this.buildExitParam(planId, subPointId);
    }

    @Override
    protected void onActionResult(BaseResponse response) {
        this.showExitSubmitted((FinancePlanExitResponse) response);
    }

    protected void showExitDetail(FinancePlanExitDetailResponse response) {
        FinancePlanExitDetailResponse.Data data = response.data;
        // Each row view (term, amount, exit_type) holds its own item_title and item_text, so each
        // lookup goes through the row first; an id found directly on the activity would hit only
        // the first match.
        TextView term = (TextView) this.findViewById(R.id.term).findViewById(R.id.item_title);
        term.setText(itemTitles[0]);
        term = (TextView) this.findViewById(R.id.term).findViewById(R.id.item_text);
        term.setText(data.name);

        TextView amount = (TextView) this.findViewById(R.id.amount).findViewById(R.id.item_title);
        amount.setText(itemTitles[1]);
        amount = (TextView) this.findViewById(R.id.amount).findViewById(R.id.item_text);
        amount.setText(DataConverter.getMoneyString(new BigDecimal(data.amount), 2, true));

        TextView exit_type = (TextView) this.findViewById(R.id.exit_type).findViewById(R.id.item_title);
        exit_type.setText(itemTitles[2]);
        exit_type = (TextView) this.findViewById(R.id.exit_type).findViewById(R.id.item_text);
        exit_type.setText(data.exit_mode);
        quitType = data.quit_type;

        TextView tips = (TextView) this.findViewById(R.id.tips_comfirm_exist);
        tips.setText(data.UX_cancel_warn_tips);

    }

    protected void showExitSubmitted(FinancePlanExitResponse response) {
        // The response content is not read; every successful exit request shows the same notice.
        this.showAlertDialog(R.string.notice_title, "退出申请正在处理，请稍后查看结果。", new ExitDismissListener(this));
    }

}
