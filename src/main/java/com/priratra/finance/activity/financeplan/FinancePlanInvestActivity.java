/*
 * Abstract amount-entry screen for joining a finance plan. After the pre-invest response arrives,
 * it shows the single-maximum hint and sets the unit: 1000 for category A, 10000 otherwise. It
 * also sets the matching input hint. isAmountInvalid adds a multiple-of-unit check on top of the
 * parent's checks, and onCreate puts focus on the amount field.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.PreInvestProductResponse;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.ToastUtil;

public abstract class FinancePlanInvestActivity extends ProductInvestActivity {
	/**
	 * Stays 0 until onPreInvestLoaded runs. isAmountInvalid divides by it, so the amount check
	 * must not run before the response is loaded, or the modulo throws ArithmeticException.
	 */
	private int unitAmount = 0;
	private String investType;

	@Override
	protected int getLayoutId() {
		return R.layout.uplan_invest;
	}

	@Override
	protected void onPreInvestLoaded(BaseResponse response) {
		super.onPreInvestLoaded(response);
		PreInvestProductResponse preInvestProductResponse = (PreInvestProductResponse) response;
		investType = preInvestProductResponse.getInvestType();

		String info = getString(R.string.single_max_hint,
				DataConverter.getMoneyString(preInvestProductResponse.getSingleMaxRegisterAmount()));
		TextView uint = (TextView) findViewById(R.id.unit);
		uint.setVisibility(View.VISIBLE);
		uint.setText(info);

		final EditText etJoinMoney = (EditText) findViewById(R.id.join_money);
		if (preInvestProductResponse.isCategoryA()) {
			unitAmount = 1000;
			etJoinMoney.setHint(" "
					+ getString(R.string.finance_plan_join_money_hint,
							"1" + getString(R.string.unit_thousand)));
		} else {
			unitAmount = 10000;
			etJoinMoney.setHint(" "
					+ getString(R.string.finance_plan_join_money_hint,
							"1" + getString(R.string.unit_ten_thousand)));
		}
	}

	public String getInvestType() {
		return investType;
	}

	@Override
	protected boolean isAmountInvalid() {
		if (super.isAmountInvalid()) {
			return true;
		}
		// The amount must be a positive multiple of the unit. With a unit of 10000, 15000 leaves
		// remainder 5000 and gets the toast, 20000 passes, and 0 is always rejected.
		long joinAmount = Long.valueOf(getJoinAmountText());
		if (joinAmount == 0 || 0 != joinAmount % unitAmount) {
			ToastUtil.makeText(
					this,
					getString(
							R.string.finance_plan_invalid_amount_notice,
							unitAmount == 1000 ? getString(R.string.unit_thousand) :
								getString(R.string.unit_ten_thousand)), Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * Only moves focus to the join_money field; it checks nothing and returns nothing.
	 */
	private void isContractAccepted() {
		final EditText editText = (EditText) findViewById(R.id.join_money);
		editText.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isContractAccepted();
	}
}
