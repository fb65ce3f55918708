/*
 * Screen for choosing how returns are handled after joining a plan. It reads the current choice
 * and two optional rate strings from the launching intent. It shows each rate in its row, marks
 * the preselected option, and routes clicks on both rows to InvestTypeClickListener.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

/**
 * 加入时选择再投资界面
 * 
 */
public class InvestTypeActivity extends BaseActivity{

	/**
	 * One listener instance is shared by both option rows; it receives this activity.
	 */
	private View.OnClickListener clickListener = new InvestTypeClickListener(this);
	/**
	 * Public extra keys so callers can pass the rates under the same names read in onCreate.
	 */
	public static String commonRateExtra = "common_rate";
	public static String compoundRateExtra = "compount_rate";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_type);
		setTitle(R.string.gain_process);
		// The default of -1 matches neither branch in showSelectOption, so no option is marked
		// when the extra is absent.
		int position = getIntent().getIntExtra("investtypeint", -1);
		String commonRate = getIntent().getStringExtra(commonRateExtra);
		// A missing rate leaves the label empty; a rate such as "3.5" is wrapped in the
		// expected-annual-return phrase with a percent sign.
		commonRate = commonRate == null ? "" : ("（预期年收益" + commonRate + "%）");
		String compoundRate = getIntent().getStringExtra(compoundRateExtra);
		compoundRate = compoundRate == null ? "" : ("（预期年收益" + compoundRate + "%）");
		
		TextView commonRateContentView = (TextView) findViewById(R.id.common_rate);
		commonRateContentView.setText(commonRate);
		
		TextView compoundRateContentView = (TextView) findViewById(R.id.compound_rate);
		compoundRateContentView.setText(compoundRate);
		
		showSelectOption(position);
		findViewById(R.id.invest).setOnClickListener(clickListener);
		findViewById(R.id.rrd).setOnClickListener(clickListener);
	}
	/**
	 * Position 0 marks the reinvest row and 1 the other row; any other value leaves both markers
	 * as the layout defines them.
	 */
	private void showSelectOption(int position){
		if(position == 0){
			findViewById(R.id.invest_select).setVisibility(View.VISIBLE);
		}else if(position == 1){
			findViewById(R.id.rrd_select).setVisibility(View.VISIBLE);
		}
	}
}
