/*
 * Base for product invest screens. Once pre-invest data loads, it records the product's remaining
 * amount, name and per-order cap, and shows the remaining amount. isAmountInvalid then checks the
 * entered amount against those limits and toasts the first rule it breaks.
 */
package com.priratra.finance.activity.financeplan;

import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.PreInvestProductResponse;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.ToastUtil;

/**
 * 所有产品投资 Activity 的基类.
 */
public abstract class ProductInvestActivity extends BaseInvestActivity {

	/**
	 * Both limits start at MAX_VALUE, so before data loads only the non-positive check can reject
	 * an amount.
	 */
	private double remainMoney = Double.MAX_VALUE;
	private double singleMaxRegisterAmount = Double.MAX_VALUE;

	private String productName;

	@Override
	protected void onPreInvestLoaded(BaseResponse response) {
		super.onPreInvestLoaded(response);
		PreInvestProductResponse resp = (PreInvestProductResponse) response;
		remainMoney = resp.getRemainMoney();
		productName = resp.getProductName();
		singleMaxRegisterAmount = resp.getSingleMaxRegisterAmount();
		((TextView) findViewById(R.id.remain_amount)).setText(DataConverter.getMoneyString(remainMoney) + "元  ");
	}

	/**
	 * Returns true when the amount is rejected, after showing a toast. Example with remaining 5000
	 * and cap 2000: 0 gives the empty warning, 6000 gives the exceed warning, 3000 passes the
	 * remaining check but hits the cap, and 1500 is accepted.
	 */
	@Override
	protected boolean isAmountInvalid() {
		final double money = getJoinMoney();
		if (money <= 0) {
			ToastUtil.makeText(this, R.string.empty_amount_warning, Toast.LENGTH_SHORT).show();
		} else if (money > remainMoney) {
			ToastUtil.makeText(this, R.string.exceed_amount_warning, Toast.LENGTH_SHORT).show();
		} else if (money > singleMaxRegisterAmount) {
			// The toast text embeds the formatted cap so the user sees the limit.
			ToastUtil.makeText(this, getString(R.string.single_max_exeeed_notice, DataConverter.getMoneyString(singleMaxRegisterAmount)), Toast.LENGTH_SHORT).show();
		} else {
			return false;
		}

		return true;
	}
}
