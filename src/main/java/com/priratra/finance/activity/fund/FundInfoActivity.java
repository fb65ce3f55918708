/*
 * Shows a fund's profile from a FundDetailResponse passed in through the intent. initViews copies
 * its fields into labelled single-line rows. Along the way it turns money amounts into formatted
 * strings, a numeric fund type into a label, and a risk level into text. It also attaches expand
 * and collapse click listeners to the summary and expand views.
 */
package com.priratra.finance.activity.fund;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.response.FundDetailResponse;
import com.priratra.finance.ui.CommonSignleLine;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;

public class FundInfoActivity extends BaseActivity {

	/**
	 * Read once in onCreate, after setContentView, so that initViews can find the views it fills.
	 */
	FundDetailResponse response;
	TextView summaryView;
	TextView expandView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("基金概况");
		setContentView(R.layout.activity_fund_info);
		// The extra must be present, because initViews reads response.data without a null
		// check.
		response = (FundDetailResponse) getIntent().getSerializableExtra("fund_detail_response");
		initViews();
	}

	private void initViews() {
		((CommonSignleLine) findViewById(R.id.fund_name)).setValue(response.data.fundName);
		((CommonSignleLine) findViewById(R.id.fund_id)).setValue(response.data.fundcode);
		((CommonSignleLine) findViewById(R.id.fund_type)).setValue(describeFundType(response.data.fundType));
		((CommonSignleLine) findViewById(R.id.fund_date)).setValue(response.data.createDate == null ? "" : response.data.createDate);
		((CommonSignleLine) findViewById(R.id.fund_risk)).setValue(RiskLevel.getRisk(response.data.riskLevel).getText());
		((CommonSignleLine) findViewById(R.id.fund_trusteeship)).setValue(response.data.bankName);
		((CommonSignleLine) findViewById(R.id.fund_manage)).setValue(response.data.corporation);
		// An empty or null value leaves the row blank. A non-empty value that is not numeric makes
		// Double.valueOf throw NumberFormatException, which nothing here catches.
		if (!TextUtils.isEmpty(response.data.marketValue)) {
			// Formats to 2 decimal places before the yuan suffix is added.
			String money = DataConverter.getMoneyString(Double.valueOf(response.data.marketValue), 2);
			((CommonSignleLine) findViewById(R.id.fund_value)).setValue(money + "元");
		} else {
			((CommonSignleLine) findViewById(R.id.fund_value)).setValue("");
		}
		// Same handling as marketValue, but the suffix is the unit for shares.
		if (!TextUtils.isEmpty(response.data.shareScale)) {
			String money = DataConverter.getMoneyString(Double.valueOf(response.data.shareScale), 2);
			((CommonSignleLine) findViewById(R.id.fund_share)).setValue(money + "份");
		} else {
			((CommonSignleLine) findViewById(R.id.fund_share)).setValue("");
		}

		summaryView = (TextView) findViewById(R.id.fund_summary);
		// The summary text gets the expand listener and the separate expand view gets the collapse
		// listener. Both listeners are given this activity.
		summaryView.setOnClickListener(new FundInfoExpandClickListener(this));
		expandView = (TextView) findViewById(R.id.expand);
		expandView.setOnClickListener(new FundInfoCollapseClickListener(this));
		summaryView.setText(response.data.fundIntro);

		((TextView) findViewById(R.id.fund_idea)).setText(response.data.investArea);
		((TextView) findViewById(R.id.fund_strategy)).setText(response.data.investTarget);
	}

	/**
	 * Turns type codes "1" to "6" into Chinese labels; "3" and "5" give the same label. A null or
	 * unknown code gives an empty string, for example "7" gives "".
	 */
	String describeFundType(String fundType) {
		String result = "";
		if ("1".equals(fundType)) {
			result = "股票型基金";
		} else if ("2".equals(fundType)) {
			result = "债券型基金";
		} else if ("3".equals(fundType)) {
			result = "混合型基金";
		} else if ("4".equals(fundType)) {
			result = "货币型基金";
		} else if ("5".equals(fundType)) {
			result = "混合型基金";
		} else if ("6".equals(fundType)) {
			result = "指数型基金";
		}
		return result;
	}
}
