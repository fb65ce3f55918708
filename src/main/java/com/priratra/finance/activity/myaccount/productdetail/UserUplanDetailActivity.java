/*
 * Shows the detail of one plan the user holds or has left. onCreate reads the plan id, sub-point
 * id and type from the intent extras and starts the USER_UPLAN_DETAIL request. onRequestSuccess
 * passes the response to bindPlanDetail, which fills the labels, status icon and contract link,
 * and sets up the action button only for held plans. That button starts its action with request
 * code 103, and an OK result is handed back to this screen's caller before the screen finishes.
 */
package com.priratra.finance.activity.myaccount.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.FinancePlanStatus;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserUplanDetailParam;
import com.priratra.finance.response.ContractItem;
import com.priratra.finance.response.UserUplanDetailResponse;
import com.priratra.finance.utils.ContractTextUtils;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

public class UserUplanDetailActivity extends BlankIfRequestFailActivity {

    /**
     * With no title the button is hidden. With a title it stays visible, and the action's enabled
     * flag decides whether it responds to taps.
     */
    private void bindActionButton(TextView v, FinancePlanStatus.FinancePlanAction item) {
        if (TextUtils.isEmpty(item.title)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText(item.title);
            v.setEnabled(item.enabled);
            v.setOnClickListener(new UplanActionClickListener(this, item));
        }
    }

    /**
     * Fills the screen from response.data.financePlan. It throws only when a held plan's
     * registerTime is not a whole number; fields bound before that point keep their values and the
     * rest stay as laid out.
     */
    private void bindPlanDetail(UserUplanDetailResponse response) throws Exception {
        UserUplanDetailResponse.FinancePlan data = response.data.financePlan;
        TextView nv = (TextView) findViewById(R.id.tv_plan_name);
        nv.setText(data.name);
        TextView tv = (TextView) findViewById(R.id.tv_trade_time);
        // For held plans the first label is a trade time: registerTime is read as epoch
        // milliseconds and formatted in the device's default time zone. For any other type it is
        // an exit time taken from lockPeriodStr.
        if ("HOLD_PLAN".equals(data.getType())) {
            long time;
            try {
                time = Long.parseLong(data.registerTime);
            } catch (Exception e) {
                throw new Exception("data parse error");
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            tv.setText("交易时间:");
            tv.append(DateUtils.printCalendarByPattern(c, "yyyy年MM月dd日 HH:mm"));
        } else {
            tv.setText("退出时间:");
            tv.append(data.lockPeriodStr);
        }
        // One status object drives both the status icon here and the action bound to the button
        // further down.
        FinancePlanStatus status = FinancePlanStatus.getUserFinancePlanStatus(data);

        ImageView iv = (ImageView) findViewById(R.id.iv_icon_status);
        iv.setImageResource(status.getStatusIconRes());

        tv = (TextView) findViewById(R.id.tv_end_date);
        tv.setText(data.lockPeriodStr);

        tv = (TextView) findViewById(R.id.tv_interest_rate);
        // Each amount is joined to its unit through the concat_string resource rather than by
        // string concatenation.
        tv.setText(getString(R.string.concat_string, data.expectedRate, "%"));

        tv = (TextView) findViewById(R.id.tv_lock_peroid);
        tv.setText(getString(R.string.concat_string, data.lockPeriod, "个月"));

        tv = (TextView) findViewById(R.id.tv_repay_type);
        // A cashType other than "RRD" or "INVEST" leaves the label unchanged. A null cashType
        // makes the string switch throw NullPointerException, which onRequestSuccess catches, so
        // the fields after this point are not bound.
        switch (data.cashType) {
            case "RRD":
                tv.setText("提取到账户");
                break;
            case "INVEST":
                tv.setText("收益再投资");
                break;
        }

        tv = (TextView) findViewById(R.id.tv_invest_amount);
        tv.setText(getString(R.string.concat_string, data.amount, "元"));

        tv = (TextView) findViewById(R.id.tv_earned_amount);
        tv.setText(getString(R.string.concat_string, data.earnAmount, "元"));

        tv = (TextView) findViewById(R.id.tv_contract);
        tv.setText(ContractTextUtils.makeContractTextWithPrefix(new ContractItem(data.contractName, data.contractUrl),
                "查看", getResources().getColor(R.color.dark_blue_v3_0)));
        // LinkMovementMethod lets the clickable span in the contract text receive taps.
        tv.setMovementMethod(new LinkMovementMethod());

        View btnArea = findViewById(R.id.btn_area);
        // Only held plans show the action area; for other types it is hidden and no listener is
        // attached.
        if ("HOLD_PLAN".equals(data.getType())) {
            btnArea.setVisibility(View.VISIBLE);
            TextView btnAction = (TextView) findViewById(R.id.btn_action);
            bindActionButton(btnAction, status.action);
        } else {
            btnArea.setVisibility(View.GONE);
        }
    }

    /**
     * Only request code 103 with RESULT_OK is handled. The result code and data go back to whoever
     * started this screen, and the screen closes. Other codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        setResult(resultCode, data);
                        finish();
                        break;
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.finance_detail));
        setContentView(R.layout.activity_user_uplan_detail);
        UserUplanDetailParam param = new UserUplanDetailParam();
        param.financePlanId = getIntent().getStringExtra("PLAN_ID");
        param.subPointId = getIntent().getStringExtra("SUBPOINT_ID");
        param.type = getIntent().getStringExtra("TYPE");
        RequestSender.startRequest(param, ServiceMap.USER_UPLAN_DETAIL, this, new int[]{18, 4});
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);
        switch (task.key) {
            case USER_UPLAN_DETAIL:
                try {
                    // Any exception from binding, including the registerTime parse error, is
                    // swallowed, so the screen keeps whatever was bound before the failure.
                    bindPlanDetail((UserUplanDetailResponse) task.response);
                } catch (Exception e) {
                    // malformed data is ignored
                }
                // The blank cover is removed whether or not binding succeeded.
                hideBlankCover();
                break;
        }
    }
}
