/*
 * Reserves a plan through the shared FinancePlanInvestActivity flow. It fetches pre-reservation
 * details, then builds a reserve-plan order from the entered amount, product id and invest type.
 * Unlike joining, it sends no cash type, needs no authorization, reports a null business type and
 * adds no behaviour on success.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Bundle;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.PreRsvPlanDetailParam;
import com.priratra.finance.param.ReserveFinancePlanParam;

public class OrderFinancePlanActivity extends FinancePlanInvestActivity {

    @Override
    protected ServiceRequest.ProductIdRequest buildProductIdRequest() {
    	ServiceRequest.ProductIdRequest param = new ServiceRequest.ProductIdRequest();
    	param.productIdParam = new PreRsvPlanDetailParam();
    	param.serviceMap = ServiceMap.PRE_RSV_PLAN_DETAIL;
    	return param;
    }
    
	@Override
	protected String getBusinessType() {
		// Null rather than one of the UPLAN_ codes used by the join screen.
		return null;
	}
	
    @Override
    protected BaseInvestActivity.OrderRequest buildOrderRequest() {
        BaseInvestActivity.OrderRequest param = new BaseInvestActivity.OrderRequest();
        param.serviceMap = ServiceMap.RESERVE_PLAN;
        ReserveFinancePlanParam p = new ReserveFinancePlanParam();
        // The amount is sent as the text form of getJoinMoney's result.
        p.amountInvest = String.valueOf(getJoinMoney());
        p.productId = getProductId();
        p.type = getInvestType();
        param.investParam = p;
        return param;
    }

    @Override
    public boolean investNeedAuthorization() {
        // Reservation skips the authorization step that joining requires.
        return false;
    }

    @Override
    protected void onInvestSuccess() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.order_finance_plan_title);
    }
}
