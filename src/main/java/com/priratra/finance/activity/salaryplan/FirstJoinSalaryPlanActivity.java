/*
 * Investment form for joining the salary plan for the first time, built on BaseInvestActivity's
 * hooks. buildProductIdRequest asks for the pre-invest detail, and onPreInvestLoaded stores the
 * rate and the minimum and maximum amounts from it. isAmountInvalid checks the entered amount
 * against those bounds. buildOrderRequest sends the amount and product id to REGISTER_SALARY_PLAN,
 * and on success the user's salary plan list opens and this screen closes. onCreate relabels the
 * amount field as a monthly amount and can prefill it from an intent extra.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.PreInvestSalaryPlanDetailParam;
import com.priratra.finance.param.RegisterSalaryPlanParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.PreInvestSalaryPlanDetailResponse;
import com.priratra.finance.utils.ToastUtil;

/**
 * 首次加入薪计划
 * 
 */
public class FirstJoinSalaryPlanActivity extends BaseInvestActivity {

    /**
     * 加入金额项
     */
    private EditText amountInput;

    /**
     * 剩余可投金额标题
     */
    TextView remainAmountTitle;

    /**
     * Holds 9 until onPreInvestLoaded overwrites it with the server rate.
     */
    double expectedRate = 9;
    /**
     * Until the pre-invest response arrives, the bounds accept any amount from 0 upward.
     */
    private double minInvestAmount = 0;
    private double maxInvestAmount = Double.MAX_VALUE;

    @Override
    protected int getLayoutId() {
        return R.layout.salary_plan_first_invest;
    }

    @Override
    protected void onPreInvestLoaded(BaseResponse data) {
        super.onPreInvestLoaded(data);
        PreInvestSalaryPlanDetailResponse res = (PreInvestSalaryPlanDetailResponse) data;
        expectedRate = res.data.expectedRate;
        minInvestAmount = res.data.minInvestAmount;
        // The upper bound comes from maxRechargeAmount in the response.
        maxInvestAmount = res.data.maxRechargeAmount;
    }

    @Override
    protected ServiceRequest.ProductIdRequest buildProductIdRequest() {
        ServiceRequest.ProductIdRequest preData = new ServiceRequest.ProductIdRequest();
        preData.productIdParam = new PreInvestSalaryPlanDetailParam();
        preData.serviceMap = ServiceMap.PRE_INVEST_SALARY_PLAN_DETAIL;
        return preData;
    }

    @Override
    protected String getBusinessType() {
        return "AUTO_INVEST_PLAN";
    }

    @Override
    protected OrderRequest buildOrderRequest() {
        OrderRequest request = new OrderRequest();
        RegisterSalaryPlanParam param = new RegisterSalaryPlanParam();
        // The same getJoinMoney value checked by isAmountInvalid is sent as the order amount.
        param.amount = getJoinMoney();
        param.productId = getProductId();
        request.serviceMap = ServiceMap.REGISTER_SALARY_PLAN;
        request.investParam = param;
        return request;
    }

    @Override
    public boolean investNeedAuthorization() {
        return true;
    }

    /**
     * Both bounds are inclusive. With a minimum of 100 and a maximum of 5000, both 100 and 5000
     * pass, while 99.99 fails and shows the toast.
     */
    @Override
    protected boolean isAmountInvalid() {
        double d = getJoinMoney();
        boolean result = d < minInvestAmount || d > maxInvestAmount;
        if (result) {
            ToastUtil.makeText(this, "金额超出上下限", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    @Override
    protected void onInvestSuccess() {
        // finish() removes the filled form, so going back from the product list does not return to
        // it.
        Intent intent = MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.SalaryPlan);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.join_plan_title1);
        remainAmountTitle = (TextView) findViewById(R.id.remain_amount_title);
        // The summary starts at zero for both the total invested and the expected return.
        remainAmountTitle.setText("总投资金额0元，预期收益0元");
        findViewById(R.id.remain_amount).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.join_money_title)).setText("月投资额");
        amountInput = (EditText) findViewById(R.id.join_money);
        amountInput.setHint(R.string.invest_amount_hint);
        amountInput.addTextChangedListener(new InvestAmountWatcher(this));
        // Only a non-empty JOIN_AMOUNT_KEY string is written into the field. Because this happens
        // after the watcher is attached, the watcher also sees the prefilled amount.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String amountStr = b.getString("JOIN_AMOUNT_KEY");
            if (!TextUtils.isEmpty(amountStr)) {
                amountInput.setText(amountStr);
            }
        }
    }
}
