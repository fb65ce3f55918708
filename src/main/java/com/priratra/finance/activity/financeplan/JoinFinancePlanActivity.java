/*
 * Joins a plan through the shared invest flow of FinancePlanInvestActivity. It fetches pre-buy
 * details to read two rate values. It builds a register-plan order whose cash type comes from the
 * index the user picked on the invest-type screen, which returns it under "investtypeint". On
 * success it opens the user's held plans and finishes with RESULT_OK. The chosen index drives both
 * the label text and the order's cash type, so the two stay in step.
 */
package com.priratra.finance.activity.financeplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.PreBuyPlanDetailParam;
import com.priratra.finance.param.RegisterFinancePlanParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.PreBuyPlanDetailResponse;

/**
 * 参加投资计划
 * 
 */
public class JoinFinancePlanActivity extends FinancePlanInvestActivity {

    /**
     * Request code matched in onActivityResult to recognise the invest-type screen's reply.
     */
    private final int investTypeRequestCode = 5;

    private TextView investTypeView;

    /**
     * Index into the profit_handle_way_symbol array and into the two labels in
     * updateInvestTypeView; 0 (reinvest) until the user picks otherwise.
     */
    int cashTypeIndex = 0;
    
    /**
     * Both rates stay null until the pre-buy details load.
     */
    String investRate;
    String expectedRate;
    
    /**
     * Index 0 shows the reinvest label and 1 the cash-out label; any other index leaves the text
     * unchanged.
     */
    private void updateInvestTypeView(int index) {
        if (index == 0) {
            investTypeView.setText(getString(R.string.reinvest));
        } else if (index == 1) {
            investTypeView.setText(getString(R.string.cash_to_rrd));
        }
    }
    
    @Override
    protected void onPreInvestLoaded(BaseResponse response) {
    	super.onPreInvestLoaded(response);
    	PreBuyPlanDetailResponse planDetailResp = (PreBuyPlanDetailResponse) response;
    	// String concatenation turns the numeric rate into text for later use.
    	investRate = "" + planDetailResp.data.financePlan.expectedRateInvest;
    	expectedRate = planDetailResp.data.financePlan.expectedRate;
    }
    
    @Override
    protected ServiceRequest.ProductIdRequest buildProductIdRequest() {
    	ServiceRequest.ProductIdRequest param = new ServiceRequest.ProductIdRequest();
    	param.productIdParam = new PreBuyPlanDetailParam();
    	param.serviceMap = ServiceMap.PRE_BUY_PLAN_DETAIL;
    	return param;
    }
	@Override
	protected String getBusinessType() {
		// Category "A" maps to UPLAN_A and "B" to UPLAN_B; anything else, including a missing
		// extra, maps to UPLAN_C.
		String category = getIntent().getStringExtra("category_key");
		return "A".equals(category) ? "UPLAN_A"
				: ("B".equals(category) ? "UPLAN_B"
						: "UPLAN_C");
	}

	@Override
    protected BaseInvestActivity.OrderRequest buildOrderRequest() {
        BaseInvestActivity.OrderRequest param = new BaseInvestActivity.OrderRequest();
        param.serviceMap = ServiceMap.REGISTER_PLAN;
        RegisterFinancePlanParam p = new RegisterFinancePlanParam();
        // The index must be within the array's bounds, or the lookup throws.
        p.cashTypeStr = getResources().getStringArray(R.array.profit_handle_way_symbol)[cashTypeIndex];
        p.amountInvest = String.valueOf(getJoinMoney());
        p.productId = getProductId();
        p.type = getInvestType();
        trackPurchaseEvent(
        		"UplanPurchaseUseCoupon",
        		"UplanPurchaseUseNoCoupon");
        param.investParam = p;
        return param;
    }

    @Override
    public boolean investNeedAuthorization() {
        return true;
    }

    @Override
    protected void onInvestSuccess() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing holdings screen forward and drops activities
        // above it, so the holdings screen is not stacked on top of the invest flow.
        Intent intent = MyFinancingActivity.getIntentToUserProduct(this, MyFinancingActivity.ProductEnum.UPlan,
                                                                    "HOLD_PLAN");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // The result is set before finish so the caller sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// The reply is read only for RESULT_OK with this request code; the data intent is then
    	// assumed to be present.
    	if (resultCode == RESULT_OK) {
    		if (requestCode == investTypeRequestCode) {
    			// A reply without the extra falls back to index 0, reinvest.
    			cashTypeIndex = data.getIntExtra("investtypeint", 0);
    			updateInvestTypeView(cashTypeIndex);
    		}
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.join_plan_title1);
        
        investTypeView = (TextView) findViewById(R.id.invest_type);
        // Shows the default label before any choice is made, so the row is never blank.
        updateInvestTypeView(cashTypeIndex);
        investTypeView.setOnClickListener(new JoinPlanClickListener(this));
    }

}
