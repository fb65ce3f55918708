/*
 * Shows a fund's fee and limit notes in one of three modes picked by the fund_rate_type extra:
 * 1000 and 1002 share the buy layout, and 1001 uses the sell layout. onCreate reads the serialized
 * FundDetailResponse from the intent, sets the title and layout, and fills the fixed fields. It
 * then calls the fill methods, which read the shared detailResponse and rateType fields and append
 * TableRows built in code to tables already in the layout. The buy-side tables copy their column
 * settings from header cells, so those header ids must exist in the layout before any fill method
 * runs.
 */
package com.priratra.finance.activity.fund;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.response.FundDetailResponse;
import com.priratra.finance.response.FundDetailResponse.Data.PaymentProvider;
import com.priratra.finance.ui.CommonSignleLine;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;

import java.util.List;

/** 
 * 基金费率相关页面
 *
 */
public class FundRateActivity extends BaseActivity {
	// 1000: 申购, 1001: 赎回, 1002: 认购
	int rateType = 1000;
	/**
	 * Set once in onCreate from the intent extra. Every fill method reads detailResponse.data, so
	 * none of them may run before that.
	 */
	FundDetailResponse detailResponse;
	
	/**
	 * Appends one row per payment provider to bank_limit_amount, holding the name, the
	 * per-transaction limit and the per-day limit. A null provider list adds no rows.
	 */
	private void fillBankLimitTable(){
		TableLayout table = (TableLayout)findViewById(R.id.bank_limit_amount);
		List<PaymentProvider> paymentProviders = detailResponse.data.paymentProviders;
		// Reusing the header cells' LayoutParams gives each new cell the same column settings as
		// the header above it. The same params objects are passed for every row.
		TableRow.LayoutParams bankName = (LayoutParams) table.findViewById(R.id.bank_name).getLayoutParams();
		TableRow.LayoutParams perTxn   = (LayoutParams) table.findViewById(R.id.max_amount_per_txn ).getLayoutParams();
		TableRow.LayoutParams perDay   = (LayoutParams) table.findViewById(R.id.max_amount_per_day ).getLayoutParams();
		if(paymentProviders!= null){
			for(PaymentProvider provider : paymentProviders){
				TableRow row = new TableRow(this);
				
				TextView bankNameLayout = new TextView(this);
				bankNameLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				// Only the name cell gets this padding, on all four sides. The other two cells
				// rely on gravity instead.
				int padding = DataConverter.dp2px(12);
				bankNameLayout.setPadding(padding, padding, padding, padding);
				bankNameLayout.setTextAppearance(getBaseContext(), R.style.Black38Text);
				bankNameLayout.setText(provider.name);
				row.addView(bankNameLayout, bankName);
				
				TextView perTxnLayout = new TextView(this);
				perTxnLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				perTxnLayout.setGravity(Gravity.CENTER);
				perTxnLayout.setTextAppearance(getBaseContext(), R.style.Black38Text);
				perTxnLayout.setText(provider.maxRapidPayAmountPerTxn);
				row.addView(perTxnLayout, perTxn);
				
				TextView dayLayout = new TextView(this);
				// The per-day column is right-aligned with right padding, unlike the centered
				// per-transaction column.
				dayLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				dayLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				dayLayout.setPadding(0, 0, DataConverter.dp2px(20), 0);
				dayLayout.setTextAppearance(getBaseContext(), R.style.Black38Text);
				dayLayout.setText(provider.maxRapidPayAmountPerDay);
				row.addView(dayLayout, perDay);
				
				table.addView(row);
			}
		}
		
	}
	
	/***
	 *  填充投资金额限制 
	 */
	private void fillAmountLimits() {
		// The "--" texts stay when onSale is 0. Otherwise they are replaced by the amounts below.
		String minTxt = "--";
		String maxTxt = "--";
		String min    = "";
		String max    = "";
		if(detailResponse.data.onSale == 0 ){
		   // 未在售，显示默认值
		}else {
			// Type 1000 reads the allot limits. Any other type reaching here (in practice 1002)
			// reads the subscribe limits. Example: min "100" and max null give "100元" and "无限制".
			if(rateType == 1000){
				min = detailResponse.data.minIndividualAllotAmount;
				max = detailResponse.data.maxIndividualAllotAmount;
			}else {
				min = detailResponse.data.minIndividualSubscribeAmount;
				max = detailResponse.data.maxIndividualSubscribeAmount;
			}
			// The limits are strings and are shown as received, with 元 appended. A null minimum
			// reads as 0元 and a null maximum as 无限制.
			minTxt = min == null ? "0元" : ""+min+"元";
			maxTxt = max == null ? "无限制" : ""+max+"元";
		}
		CommonSignleLine  minAmountLayout = (CommonSignleLine)findViewById(R.id.min_amount);
		minAmountLayout.setValue(minTxt);
		CommonSignleLine maxAmountLayout = (CommonSignleLine)findViewById(R.id.max_amount);
		maxAmountLayout.setValue(maxTxt);
	}
	
	/**
	 * 填充费率相关的view(申购或认购相关)
	 */
	private void fillRateTable() {
		// Builds one row per fee tier. Each inner list holds the amount range at index 0, the fee
		// at index 1 and, only when the list has exactly three items, a value at index 2 shown in
		// orange. A list with fewer than two items makes get throw IndexOutOfBoundsException.
		TableLayout table = (TableLayout)findViewById(R.id.fund_buy_rate_layout);
		List<List<String>>feeList;
		if(this.rateType == 1000){
			 feeList = detailResponse.data.allotRate;
		}else if(this.rateType == 1002){
			 feeList = detailResponse.data.subscribeRate;
		}else {
			// Type 1001 has no buy or subscribe table here; its redeem table comes from
			// fillRedeemRateTable.
			return ;
		}
		
		TableRow.LayoutParams feeMetaAmount = (LayoutParams) table.findViewById(R.id.FeeAmountValue).getLayoutParams();
		TableRow.LayoutParams feeReal = (LayoutParams) table.findViewById(R.id.ori_fee).getLayoutParams();
		TableRow.LayoutParams oriFee = (LayoutParams) table.findViewById(R.id.fee ).getLayoutParams();
		if(feeList != null){
			for(List<String> buyFee : feeList){
				TableRow fee_row = new TableRow(this);
				
				TextView feeMetaAmountLayout = new TextView(this);
				feeMetaAmountLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				int padding = DataConverter.dp2px(12);
				feeMetaAmountLayout.setPadding(padding, padding, padding, padding);
				feeMetaAmountLayout.setTextAppearance(getBaseContext(), R.style.Black38Text);
				feeMetaAmountLayout.setText(buyFee.get(0));
				fee_row.addView(feeMetaAmountLayout, feeMetaAmount);
				
				TextView feeRealLayout = new TextView(this);
				feeRealLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				feeRealLayout.setGravity(Gravity.CENTER);
				feeRealLayout.setTextAppearance(getBaseContext(), R.style.Black38Text);
				feeRealLayout.setText(buyFee.get(1));
				fee_row.addView(feeRealLayout, feeReal);
				
				TextView oriFeeLayout = new TextView(this);
				oriFeeLayout.setGravity(Gravity.CENTER);
				oriFeeLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				oriFeeLayout.setTextAppearance(getBaseContext(), R.style.Black38Text);
				// Set after setTextAppearance so that the orange color overrides the style's text
				// color.
				oriFeeLayout.setTextColor(getResources().getColor(R.color.orange_v3_0));
				String ori_discout = "";
				// Any size other than exactly three, including four or more, leaves the third cell
				// empty.
				if(buyFee.size() == 3){
					ori_discout = buyFee.get(2);
				}
				oriFeeLayout.setText(ori_discout);
				fee_row.addView(oriFeeLayout, oriFee);
			
				table.addView(fee_row);
			}
		}
	}

	/***
	 *  动态生成赎回费率视图
	 */
	private void fillRedeemRateTable() {
		// Fills redemption_rate_layout with one two-cell row per redeemRate entry, using index 0
		// and index 1. A null list adds nothing, and an entry with fewer than two items throws
		// IndexOutOfBoundsException.
		TableLayout table = (TableLayout)findViewById(R.id.redemption_rate_layout);
		List<List<String>>feeProgress = detailResponse.data.redeemRate;
		if(feeProgress != null){
			for(List<String> buyFee : feeProgress){
				TableRow fee_row = new TableRow(this);
				
				TextView day = new TextView(this);
				day.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				day.setGravity(Gravity.CENTER);
				int padding = DataConverter.dp2px(12);
				day.setPadding(padding, padding, padding, padding);
				day.setTextAppearance(getBaseContext(), R.style.Black38Text);
				day.setText(buyFee.get(0));
				// Uses fresh params for each cell rather than header params. The 1dp bottom margin
				// leaves a gap under each cell.
				LayoutParams p = new TableRow.LayoutParams();
				p.bottomMargin = DataConverter.dp2px(1);
				fee_row.addView(day, p);
				
				TextView fee = new TextView(this);
				fee.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				fee.setGravity(Gravity.CENTER);
				fee.setTextAppearance(getBaseContext(), R.style.Black38Text);
				fee.setText(buyFee.get(1));
				LayoutParams pFee = new TableRow.LayoutParams();
				// MATCH_PARENT stretches the unpadded fee cell to the row height set by the padded
				// day cell. The 1dp left margin separates it from that cell.
				pFee.height = LayoutParams.MATCH_PARENT;
				pFee.leftMargin = DataConverter.dp2px(1);
				pFee.bottomMargin = DataConverter.dp2px(1);
				fee_row.addView(fee, pFee);
				
				table.addView(fee_row);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to 1000, the 申购 mode.
		this.rateType      = getIntent().getIntExtra("fund_rate_type", 1000);
		detailResponse     = (FundDetailResponse)getIntent().getSerializableExtra("fund_detail_response");
		// Only 1000, 1001 and 1002 are handled. Any other value sets neither a title nor a content
		// view.
		if(rateType == 1000){
			setTitle("申购须知");
			// setContentView must come before every findViewById and fill call below, because they
			// look up ids in this layout.
			setContentView(R.layout.activity_fund_buy_stock_info);
			TextView oriFee = (TextView)findViewById(R.id.ori_fee);
			// Both fee fields are shown as received, with % appended.
			oriFee.setText(detailResponse.data.oriFee + "%");
			TextView fee = (TextView)findViewById(R.id.fee);
			fee.setText(detailResponse.data.fee + "%");
			CommonSignleLine minAmountLayout = (CommonSignleLine)findViewById(R.id.min_amount);
			// fillAmountLimits, two lines down, writes min_amount again, so the text shown at the end
			// comes from there.
			minAmountLayout.setValue("" + detailResponse.data.minSubscript+"元");
			CommonSignleLine timeStatementLayout = (CommonSignleLine)findViewById(R.id.sell_date);
			timeStatementLayout.setValue(detailResponse.data.confirmPace);
			fillRateTable();
			fillAmountLimits();
			fillBankLimitTable();
		}else if(rateType == 1001){
			setTitle("赎回须知");
			setContentView(R.layout.activity_fund_sell_stock_info);
			// The sell layout gets only the redeem rate rows, the minimum redeem share and
			// refundPace. It has no bank table or maximum.
			fillRedeemRateTable();
			String minSell = "--";
			if(detailResponse.data.onSale == 0 ){
				   // 未在售，显示默认值
			}else {
				// Shares are counted in 份, not 元. For example, minRedemp "10" shows "10份", and
				// null shows "0份".
				minSell = detailResponse.data.minRedemp == null ? "0份" : detailResponse.data.minRedemp+"份";
			}
			CommonSignleLine minAmountLayout = (CommonSignleLine)findViewById(R.id.min_amount);
			minAmountLayout.setValue(minSell);
			CommonSignleLine timeStatementLayout = (CommonSignleLine)findViewById(R.id.sell_date);
			timeStatementLayout.setValue(detailResponse.data.refundPace);
		}else if(rateType == 1002){
			setTitle("认购须知");
			setContentView(R.layout.activity_fund_buy_stock_info);
			TextView oriFee = (TextView)findViewById(R.id.ori_fee);
			oriFee.setText(detailResponse.data.oriFee + "%");
			TextView fee = (TextView)findViewById(R.id.fee);
			fee.setText(detailResponse.data.fee + "%");
			// The 1002 mode reuses the buy layout and relabels its headers with 认购 wording before
			// any rows are added.
			TextView titleTvFeeHint = (TextView)findViewById(R.id.buy_rate);
			titleTvFeeHint.setText("认购费率");
			TextView titleTvFee = (TextView)findViewById(R.id.buy_amount);
			titleTvFee.setText("认购金额");
			TextView titleTvAmount = (TextView)findViewById(R.id.FeeAmountTitle);
			titleTvAmount.setText("认购金额");
			TextView titleTvAmountTips = (TextView)findViewById(R.id.FeeAmountValue);
			// Setting this text does not affect fillRateTable, which only takes this view's
			// LayoutParams.
			titleTvAmountTips.setText("0<认购金额<100万");
			CommonSignleLine timeStatementLayout = (CommonSignleLine)findViewById(R.id.sell_date);
			timeStatementLayout.setTitleTv("认购确认");
			timeStatementLayout.setValue("待认购结束、基金成立时确认份额");
			CommonSignleLine minAmountLayout = (CommonSignleLine)findViewById(R.id.min_amount);
			// fillAmountLimits below writes min_amount again, using the subscribe limits for this
			// type.
			minAmountLayout.setValue("" + detailResponse.data.minSubscript+"元");
			fillRateTable();
			fillAmountLimits();
			fillBankLimitTable();
		}
	}
	
}
