/*
 * Screen with two choices, reinvest and cash_to_rrd, each of which sets an activity result (151 or
 * 152) and finishes. The caller passes the currently chosen code in the "origin_benefit_process"
 * extra, and the matching button gets the bank_card_selected drawable on its right.
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

public class BenefitProcessActivity extends BaseActivity {


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reinvest:
			setResult(151);
			finish();
			break;
		case R.id.cash_to_rrd:
			setResult(152);
			finish();
			break;
		}
	}

	private void initViews() {
		Button b1 = (Button) findViewById(R.id.reinvest);
		b1.setOnClickListener(this);
		Button b2 = (Button) findViewById(R.id.cash_to_rrd);
		b2.setOnClickListener(this);
		// A missing extra gives 0, so neither button is marked.
		int origin = getIntent().getIntExtra("origin_benefit_process", 0);
		if (origin == 151) {
			b1.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.bank_card_selected, 0);
		} else if (origin == 152) {
			b2.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.bank_card_selected, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.gain_process);
		setContentView(R.layout.activity_benifit_process);
		// Must follow setContentView, since initViews looks the buttons up in that layout.
		initViews();
	}

}
