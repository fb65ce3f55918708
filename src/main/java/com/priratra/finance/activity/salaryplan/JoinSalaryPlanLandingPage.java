/*
 * Result page shown after joining the salary plan, built on BaseLandingPage. onLandingDataLoaded
 * reads a RegisterSalaryPlanResponse and shows the plan name, the monthly investment day, and the
 * monthly and actually paid amounts, each to two decimals with a yuan suffix. openUserProducts
 * opens the salary plan tab of MyFinancingActivity.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Intent;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseLandingPage;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.response.LandingPageResponse;
import com.priratra.finance.response.RegisterSalaryPlanResponse;
import com.priratra.finance.ui.LandingPageItem;
import com.priratra.finance.utils.DataConverter;

/**
 *薪计划的投资结果页面
 */
public class JoinSalaryPlanLandingPage extends BaseLandingPage {

    @Override
    protected int getLayoutId() {
        return R.layout.join_salary_plan_landing_page;
    }

    @Override
    protected void onLandingDataLoaded(LandingPageResponse data) {
        RegisterSalaryPlanResponse response = (RegisterSalaryPlanResponse) data;
        // monthlyAmount and currentAmount arrive as strings and are parsed below. A non-numeric
        // value makes parseDouble throw NumberFormatException out of this method.
        RegisterSalaryPlanResponse.Data res = response.data;
        ((TextView) findViewById(R.id.salary_plan_name)).setText(res.name);
        ((LandingPageItem) findViewById(R.id.invest_day_of_month)).setValue(res.dayOfMonth + "日");
        ((LandingPageItem) findViewById(R.id.invest_amount_each_month)).setValue(DataConverter.getMoneyString(Double.valueOf(Double.parseDouble(res.monthlyAmount)), 2) + "元");
        ((LandingPageItem) findViewById(R.id.actual_pay)).setValue(DataConverter.getMoneyString(Double.valueOf(Double.parseDouble(res.currentAmount)), 2) + "元");
    }

    @Override
    protected void openUserProducts() {
        // Unlike the invest screen, this page does not call finish(), so it stays on the back
        // stack.
        Intent intent = MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.SalaryPlan);
        startActivity(intent);
    }

}
