/*
 * Redemption form for a fund holding. onCreate requests FUND_SELL_DETAIL for the product and
 * channel from the intent, and on success bindDetail fills the holding figures before the blank
 * cover is removed. Each edit of the share field updates the shared sellShare and remainShare
 * fields, the button text and the enabled state. submit checks these fields against the available
 * shares and the minimum holding before showing a cash password dialog. A successful FUND_SELL
 * response opens FundSellLandingActivity with the trade data and closes this screen.
 */
package com.priratra.finance.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundSellDetailParam;
import com.priratra.finance.response.FundSellDetailResponse;
import com.priratra.finance.response.FundSellResponse;
import com.priratra.finance.ui.dialog.CashPasswordDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DialogFactory;
import com.priratra.finance.utils.TextWatchers;

import java.math.BigDecimal;

/**
 * 基金赎回页面
 */
public class FundSellActivity extends BlankIfRequestFailActivity {
	/**
	 * Read from the PRODUCT_ID extra and sent as fundcode in the detail request.
	 */
	String 					productId;
	String      			fundChannel;
	@Bind(R.id.remain_amount_title)
	TextView                tvSellRatesTitle;
	@Bind(R.id.remain_amount)
	TextView                tvSellRates;
	@Bind(R.id.unit)
	TextView                tvSellRatesTips;
	
	// 卖出份额
	@Bind(R.id.join_money_title)
	TextView                tvSellAmountTitle;
	@Bind(R.id.join_money)
	EditText                edtSellShare;
	@Bind(R.id.big_unit)
	TextView                tvSellShareUnit;
	
	@Bind(R.id.rematin_amount)
	TextView                tvRemainShare;
		
	@Bind(R.id.bottom_tips)
	TextView                tvBottomTips;
	@Bind(R.id.fund_bank_tips)
	TextView 				bank;
	
	// 赎回到账卡片
	@Bind(R.id.redeem_card)
	LinearLayout            redeemCard;
	// 确认出售
	@Bind(R.id.action)
	Button 					btnAction;
	
	/** 复用的提示 Toast */  
	Toast toast;
	/**
	 * Holds the last value parsed from the share field, or null after unparsable text. submit
	 * reads it.
	 */
	BigDecimal sellShare;
	// 可用份额
	private BigDecimal availableShares = BigDecimal.ZERO;
	/**
	 * minRedemp and minHold stay null until bindDetail sets them. A null from the server becomes
	 * zero.
	 */
	private BigDecimal minRedemp;
	private BigDecimal minHold;
	// 剩余份额
	private BigDecimal  remainShare;
	
	/**
	 * Available shares are the held shares minus the shares already being redeemed (e.g. 1000 -
	 * 200 = 800), shown first as the remaining share.
	 */
	private void bindDetail(FundSellDetailResponse response){
		FundSellDetailResponse.Data data = response.data;
		availableShares         = data.shares.subtract(data.redempShares);
		remainShare             = new BigDecimal(availableShares.toString());
		tvRemainShare.setText(remainShare.toString());
		edtSellShare.addTextChangedListener(new TextWatchers.DecimalTextWatcher(Double.MAX_VALUE));
		minHold                 = data.minHold == null ? BigDecimal.ZERO : data.minHold;
		minRedemp 				= data.minRedemp == null
								  ? BigDecimal.ZERO : data.minRedemp;
		// Disabled here so nothing can be submitted until an edit runs updateNextButton.
		btnAction.setEnabled(false);
		edtSellShare.addTextChangedListener(new SellShareLimitWatcher(this));
		// For example, minRedemp 100 gives the hint 100份起, and zero gives 0份起.
		edtSellShare.setHint(minRedemp +"份起");
		tvBottomTips.setText(data.refundPace);
		bank.setText(getString(R.string.fund_redeem_bind_card_tips, data.bank));
	}
	
	void initViews(){
	   // Needs the content view already set, so onCreate calls initViews only after
	   // setContentView.
	   ButterKnife.bind(this);
	   
	   tvSellRatesTitle.setText("赎回手续费参考赎回须知 (由基金公司收取)");
	   tvSellRates.setVisibility(View.GONE);
	   tvSellRatesTips.setVisibility(View.GONE);
	   
	   tvSellAmountTitle.setText("卖出份额");
	   tvSellShareUnit.setText("份");
	   edtSellShare.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	   btnAction.setText("确认卖出");
	   redeemCard.setVisibility(View.VISIBLE);
	   // A single Toast is reused, and each message replaces its text instead of creating another
	   // toast.
	   toast = Toast.makeText(this, "", Toast.LENGTH_LONG); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		productId = getIntent().getStringExtra("PRODUCT_ID");
		fundChannel = getIntent().getStringExtra("fundChannel");
		setTitle("赎回");
		setContentView(R.layout.activity_fund_sell);
		
		initViews();
		
		FundSellDetailParam param = new FundSellDetailParam();
		param.fundcode 	   = productId;
		param.fundChannel  = fundChannel;
		RequestSender.startRequest(param, ServiceMap.FUND_SELL_DETAIL,
					this, new int[] { 18, 4 });
	}
	
	@Override
	public void onRequestFail(NetworkTask task) {
		// Only status 3020 on a FUND_SELL task gets the wrong-trading-password dialog with the
		// server's message. Every other failure goes to the parent's handling.
		if (task.key == ServiceMap.FUND_SELL && task.response.status == 3020) {
			DialogFactory.createWrongTradingPasswordDialog(this, task.response.message).show();
		} else {
			super.onRequestFail(task);
		}
	}
	
	@Override
	public void onRequestSuccess(NetworkTask task) {
		// super runs first for every key, and then the key decides the follow-up.
		super.onRequestSuccess(task);
		switch (task.key) {
		case FUND_SELL_DETAIL:
			FundSellDetailResponse sellDetail = (FundSellDetailResponse) task.response;
			bindDetail(sellDetail);
			// The cover is removed only after bindDetail has filled the views.
			hideBlankCover();
			break;
		case FUND_SELL:
			FundSellResponse response = (FundSellResponse)task.response;
			Intent intent = new Intent(this, FundSellLandingActivity.class);
			intent.putExtra(FundSellLandingActivity.TRADE_INFO_KEY,response.data);
			startActivity(intent);
			// finish removes the form, so going back from the landing page does not return to it.
			finish();
			break;
		}
	}
	
	/**
	 * 监听份额变更事件， 以更新剩余份额等信息. 
	 */
	@OnTextChanged(value = R.id.join_money, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onSellShareChanged(CharSequence sequence) {
	   // With 800 available, input 120.5 leaves 679.5. Input 900 leaves -100, which is shown as 0
	   // while remainShare keeps -100. Unparsable text, such as an empty field, resets sellShare
	   // to null and the remaining share to the full available amount.
	   try{
		  sellShare = new BigDecimal(sequence.toString());
		  // 卖出份额为零时， 显示确认按钮
		  if(sellShare.compareTo(BigDecimal.ZERO)==0){
			  btnAction.setText("确认");
		  }else {
			  btnAction.setText("确认卖出"+DataConverter.getMoneyString(sellShare, 2, true)+"份");
		  }
		  remainShare = availableShares.subtract(sellShare);
		  if(remainShare.compareTo(BigDecimal.ZERO)>=0){
			 tvRemainShare.setText(""+remainShare);
		  }else {
			 tvRemainShare.setText("0");
		  }
		  
	   }catch(NumberFormatException e){
		  sellShare = null;
		  remainShare = new BigDecimal(availableShares.toString());
		  tvRemainShare.setText(remainShare.toString());
		  btnAction.setText("确认");
	   }
	}

	
	/**
	 * 增加按钮禁用逻辑, 以控制提交按钮
	 */
	@OnTextChanged(value = R.id.join_money, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void updateNextButton(CharSequence sequence){
	   // Disables the button and shows the toast when the input is at or below zero, or positive
	   // but below a positive minRedemp, and only while minRedemp is below the available shares.
	   // With minRedemp 100 and 800 available, 50 or 0 disables the button and 150 enables it.
	   // With 80 available, any parsable input enables it. Unparsable text leaves the button
	   // unchanged.
	   try{
		  sellShare = new BigDecimal(sequence.toString());
		  // 低于最小赎回份额且最小赎回份额小于可用份额时禁用
		  if( (minRedemp.compareTo(BigDecimal.ZERO)==1 
			   && sellShare.compareTo(minRedemp)<0
			   || sellShare.compareTo(BigDecimal.ZERO)<=0
			   || sellShare == null)
			   && minRedemp.compareTo(availableShares) == -1 ){
			 btnAction.setEnabled(false);
			 toast.setText("赎回份额不可低于"+minRedemp+"份");
			 toast.show();
		  }else {
			  btnAction.setEnabled(true);
		  }
	   }catch(NumberFormatException e){
		   
	   }
	}
	
	
	@OnClick(R.id.action)
	void submit() {
		// Recorded before any check, so the event fires on every tap, including rejected ones.
		AnalyticsEvents.onEvent("SellFundPageSell");
		// 未输入有效份额时不提交
		if(sellShare == null){
			return;
		}
		// Rejecting sales above the available shares also means remainShare, computed from the
		// same input, is not negative in the next check.
		if(sellShare.compareTo(availableShares)==1){
			toast.setText("赎回份额超出可用份额");
			toast.show();
			return;
		}
		// 剩余份额不可低于最低持有份额
		if( minHold.compareTo(BigDecimal.ZERO)==1 
			   &&remainShare.compareTo(BigDecimal.ZERO)!=0
			   && remainShare.compareTo(minHold)==-1
		){
			// With minHold 100 and 800 available, selling 750 leaves 50 and is rejected. Selling
			// 800 leaves 0, and selling 700 leaves 100; both pass.
			toast.setText(getString(R.string.tips_less_than_min_hold_share, minHold+""));
			toast.show();
			return;
		}
		// Confirmation continues in SellPasswordListener, which receives this activity and the
		// dialog.
		CashPasswordDialog dialog = new CashPasswordDialog(this);
		dialog.setPositiveButton(null, new SellPasswordListener(this, dialog));
		dialog.show();
	}
	
}
