/*
 * Confirmation screen for renewing a U plan entry, built on the base action activity through its
 * raw type. The detail response fills six label and value rows, a combined rate text, and the
 * messages of two info dialogs opened from icons. Submitting sends UPLAN_RENEW with
 * ROLLOVER_WITH_EXTRA_INTEREST, and the result opens an authorization dialog whose confirm
 * listener receives response.data.context. A result with request code 533 and RESULT_OK passes
 * RESULT_OK to this screen's caller and closes it.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.BaseParam;
import com.priratra.finance.param.UPlanRollOverDetailParam;
import com.priratra.finance.param.UPlanRollOverParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UPlanRollOverDetailResponse;
import com.priratra.finance.response.UPlanRollOverResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.DataConverter;

import java.math.BigDecimal;

public class FinancePlanRenewActivity extends BaseUserFinancePlanActionActivity {
    /**
     * Row labels by index: original term, renewal type, lock period, rate, amount, income way,
     * matching the six rows filled in showRenewDetail.
     */
    String[] itemTitles = new String[] { "原期数", "续期类型", "续期期限", "续期利率", "续期金额", "收益方式" };
    /**
     * Both dialogs are created once in initViews and only get their messages in showRenewDetail;
     * this works because the base onCreate calls initViews before it sends the detail request.
     */
    CommonDialog interestDialog;
    CommonDialog amountDialog;

    @Override
    protected void initViews() {
        super.initViews();

        interestDialog = new CommonDialog(this, 300);
        amountDialog = new CommonDialog(this, 300);

        interestDialog.setPositiveButton("确定", null);
        amountDialog.setPositiveButton("确定", null);

        // 设置展示dialog的图标点击监听
        findViewById(R.id.icon_interest).setOnClickListener(new ShowFirstDialogListener(this));
        findViewById(R.id.icon_amount).setOnClickListener(new ShowSecondDialogListener(this));

    }

    /**
     * True only for a non-empty string that ends in % and whose number before the % lies outside
     * ±0.0001; for example "1.5%" gives true, while "0.00%" and "1.5" give false. A text before
     * the % that is not a number, such as "abc%", makes Double.valueOf throw
     * NumberFormatException.
     */
    private boolean isNonZeroRate(String rate) {
        if (!TextUtils.isEmpty(rate) && rate.charAt(rate.length() - 1) == '%') {
            // 去掉末尾的%后解析数值
            double selected = Double.valueOf(rate.substring(0, rate.length() - 1));
            // A window around zero is used instead of an equality test, so values such as
            // "0.00001%" also count as zero.
            if (selected < 0.0001 && selected > -0.0001) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认续期");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comfirm_renew;
    }

    @Override
    ServiceMap getDetailServiceMap() {
        return ServiceMap.UPLAN_REREW_DETAIL;
    }

    @Override
    ServiceMap getActionServiceMap() {
        return ServiceMap.UPLAN_RENEW;
    }

    @Override
    BaseParam buildRequestParam(String planId, String subPointId) {
        return this.buildRenewDetailParam(planId, subPointId);
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        this.showRenewDetail((UPlanRollOverDetailResponse) response);
    }

    @Override
    BaseParam buildActionParam(String planId, String subPointId) {
        return this.buildRenewParam(planId, subPointId);
    }

    @Override
    protected void onActionResult(BaseResponse response) {
        this.showRenewAuthorizationDialog((UPlanRollOverResponse) response);
    }

    protected void showRenewDetail(UPlanRollOverDetailResponse response) {
        UPlanRollOverDetailResponse.Data data = response.data;
        View original = (View) this.findViewById(R.id.iterm);
        View type = (View) this.findViewById(R.id.category);
        View period = (View) this.findViewById(R.id.lock_peroid);
        View interest = (View) this.findViewById(R.id.interest_rate);
        View amount = (View) this.findViewById(R.id.amount);
        View process = (View) this.findViewById(R.id.benefit_process);
        TextView title = (TextView) original.findViewById(R.id.item_title);
        title.setText(itemTitles[0]);
        TextView text = (TextView) original.findViewById(R.id.item_text);
        text.setText(data.name);

        title = (TextView) type.findViewById(R.id.item_title);
        title.setText(itemTitles[1]);
        text = (TextView) type.findViewById(R.id.item_text);
        text.setText(data.roll_over_name);

        title = (TextView) period.findViewById(R.id.item_title);
        title.setText(itemTitles[2]);
        text = (TextView) period.findViewById(R.id.item_text);
        text.setText(data.roll_over_lock);

        // Only the rate title is set here; its value is set further down because it depends on
        // isNonZeroRate.
        title = (TextView) interest.findViewById(R.id.item_title);
        title.setText(itemTitles[3]);

        title = (TextView) amount.findViewById(R.id.item_title);
        title.setText(itemTitles[4]);
        text = (TextView) amount.findViewById(R.id.item_text);
        text.setTextColor(this.getResources().getColor(R.color.orange_text_v3_0));
        text.setText(DataConverter.getMoneyString(new BigDecimal(data.roll_over_amount), 0, true) + "元");

        title = (TextView) process.findViewById(R.id.item_title);
        title.setText(itemTitles[5]);
        text = (TextView) process.findViewById(R.id.item_text);
        text.setText(data.income_way);

        // Rate text is the base rate, with "+" and all_rate appended only when all_rate is a
        // non-zero percentage; for example "8%" and "1%" give "8%+1%", while an all_rate of "0%"
        // or null leaves "8%".
        text = (TextView) this.findViewById(R.id.interest_rate).findViewById(R.id.item_text);
        if (isNonZeroRate(data.all_rate)) {
            text.setText(data.roll_over_interest + "+" + data.all_rate);
        } else {
            text.setText(data.roll_over_interest);
        }

        interestDialog.setMessage(data.roll_over_interest_explain);
        amountDialog.setMessage(data.roll_over_amount_explain);

        Button submit = (Button) this.findViewById(R.id.btn_submit);
        submit.setText("确认续期");
    }

    protected void showRenewAuthorizationDialog(UPlanRollOverResponse response) {
        final String context = response.data.context;
        // A new dialog is built for each successful renew response, and both button listeners are
        // given this same dialog instance.
        CommonDialog renewAuthorizationDialog = new CommonDialog(this, 305);
        renewAuthorizationDialog.setTitle("投标授权");
        renewAuthorizationDialog.setMessage("为保证资金充分利用，请开通投民生自动投标授权。");
        renewAuthorizationDialog.setImageRes(R.drawable.invest_authorization);
        renewAuthorizationDialog.setButtonView(R.layout.common_dialog_double_btn_footer);
        renewAuthorizationDialog.setNegativeButton("取消", new RenewDialogDismissListener(this, renewAuthorizationDialog));
        renewAuthorizationDialog.setPositiveButton("去授权", new AgentAuthorizationListener(this, renewAuthorizationDialog, context));
        renewAuthorizationDialog.show();
    }

    UPlanRollOverDetailParam buildRenewDetailParam(String planId, String subPointId) {
        UPlanRollOverDetailParam p = new UPlanRollOverDetailParam();
        p.planId = planId;
        p.subPointId = subPointId;
        return p;
    }

    UPlanRollOverParam buildRenewParam(String planId, String subPointId) {
        UPlanRollOverParam p = new UPlanRollOverParam();
        p.planId = planId;
        p.subPointId = subPointId;
        // Always sent with this rollover choice; the screen offers no other.
        p.rollOverOrNot = UPlanRollOverParam.ROLLOVER_WITH_EXTRA_INTEREST;
        p.cashPassword = "";
        return p;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 533 with RESULT_OK sets the result and finishes; setResult comes
        // before finish so the caller receives RESULT_OK. The super call runs in every case.
        if (requestCode == 533 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
