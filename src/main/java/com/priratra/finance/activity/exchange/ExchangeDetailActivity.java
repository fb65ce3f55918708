/*
 * Shows the detail screen for one exchange product and drives its buy button. onDataLoaded stores
 * the detail response in detailResponse, fills the header, the timeline and the three tabs, and
 * calls openProductAction to set the button's text, enabled state and click listener. While the
 * sale status is counting down or locked, an ExchangeDetailRefreshTask is scheduled every second,
 * and RefreshHandler turns message 35 into onTimerTick. Each tick moves nowCalendar forward one
 * second, writes it into the response's nowTime, sets the status to "1" once startSellingTime is
 * reached, and redraws the button. The certification reply from requestJoinHistory updates the
 * stored risk test flag, and checkRiskTestThenBuy then opens either the buy screen or the risk
 * test.
 */
package com.priratra.finance.activity.exchange;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.ProductDetailActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.ServiceRequest.ProductIdRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ExchangeDetailParam;
import com.priratra.finance.param.UserCertificationParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.ExchangeDetailResponse;
import com.priratra.finance.response.UserCertificationResponse;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.InvestRecordController;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.LoginState;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExchangeDetailActivity extends ProductDetailActivity {
	
	private RecyclerView faqRecyclerView;
	private RecyclerView investRecordView;
	private InvestRecordController investRecordController;
	/**
	 * Latest detail response. getSaleStatus, openProductAction, onTimerTick and startBuyActivity
	 * all read it, so none of them may run before the first load. onTimerTick changes its nowTime
	 * and status fields in place.
	 */
	private ExchangeDetailResponse detailResponse;
	private Button actionButton;
	
	private final int defaultStatus = 0;
	
	/**
	 * Created on the first load that is counting down or locked, and reused by later loads.
	 * onDestroy cancels it and sets it back to null.
	 */
	private Timer refreshTimer = null;
	/**
	 * Only the newest task is kept. A reload cancels the old task before it schedules a new one,
	 * so one ticker is active at a time.
	 */
	private TimerTask refreshTask = null;
	/**
	 * Screen clock. It starts at the device time, onDataLoaded replaces it with the server
	 * nowTime, and each tick then advances it by one second.
	 */
	private Calendar nowCalendar;
	RefreshHandler refreshHandler = null;

	public ExchangeDetailActivity(){
		// get current time
        nowCalendar = GregorianCalendar.getInstance();
	}
	
	/**
	 * Returns an empty string for null or empty input. Otherwise it converts the value with
	 * DateUtils.getCalendar and prints it in the given pattern.
	 */
	private String formatTime(String pattern,String times){
		if(TextUtils.isEmpty(times)){
			return "";
		}
		String result = DateUtils.printCalendarByPattern(DateUtils.getCalendar(times), pattern);
		return result;
	}
	
	/**
	 * Delivers timer ticks on the Looper of the thread that created it. It holds the activity only
	 * through a weak reference, so queued messages do not keep a destroyed screen alive. After the
	 * activity is collected, pending message 35 entries are removed instead of forwarded.
	 */
	static class RefreshHandler extends Handler {
	    private WeakReference<ExchangeDetailActivity> activityRef;
	    private RefreshHandler(ExchangeDetailActivity activity)
	    {
		activityRef = new WeakReference<ExchangeDetailActivity>(activity);
	    }

	    @Override
	    public void handleMessage(Message msg) {
		switch(msg.what){
		case 35:
		    if(null == activityRef.get()){
			removeMessages(35);
		    } else {
			activityRef.get().onTimerTick();
		    }
		    break;
		default:
		    break;
		}
	    }
	}
	
	/**
	 * Sends the certification request with the int array {18}. The reply goes to onRequestSuccess,
	 * which stores isRiskTest and then calls checkRiskTestThenBuy.
	 */
	final void requestJoinHistory(){
		RequestSender.startRequest(new UserCertificationParam(), ServiceMap.EXCHANGE_USER_CERTIFICATION, this, new int[]{18});
	}
	
	/**
	 * A non-null AccessStatus takes priority over everything else: the button shows its hint, uses
	 * LoginClickListener, and the sale logic is skipped. Otherwise the sale status picks one of
	 * three layouts. Each of those three ends with a BuyClickListener, even when the button is
	 * disabled.
	 */
	private void openProductAction(){
		// paied if need auth
		AccessStatus invest = AccessStatus.getExchangeStatusWithAuthenticate();
		if(invest != null){
			actionButton.setText(invest.getStatusHint(this));
			actionButton.setOnClickListener(new LoginClickListener(this, invest));
			return;
		}
		ExchangeStatus saleStatus = getSaleStatus();
		
	    	// Parsed before the branch because the locked case prints it. A null or non-numeric
	    	// startSellingTime throws NumberFormatException here.
	    	Calendar calendar=  Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(detailResponse.data.startSellingTime));
		// paied if counting down
		if(saleStatus.isCountingDown()){
		    // The countdown text is built from the current tick time against the start time, so
		    // each onTimerTick call updates it.
		    Calendar nowCa=  Calendar.getInstance();
			nowCa.setTimeInMillis(Long.parseLong(detailResponse.data.nowTime));
		    actionButton.setText(saleStatus.getStatusTextByCalendar(nowCa, calendar));
		    actionButton.setEnabled(false);
		}else if(saleStatus.isLocked()){
			// When locked, the button shows the start date and time followed by 开始 instead of a
			// countdown.
			String dateStr = DateUtils.printCalendarByPattern(calendar,"MM月dd日 HH:mm:ss");
			actionButton.setText(dateStr+"开始");
			actionButton.setEnabled(false);
		} else {
			// paied if normal status
			actionButton.setText(saleStatus.getButtonText());
			actionButton.setEnabled(saleStatus.isActionEffective());
		}
		// buy if clicked
		actionButton.setOnClickListener(new BuyClickListener(this));
	}
	
	/**
	 * Reads the risk test flag that onRequestSuccess caches. If the test is not done, the user
	 * goes to the risk test screen instead of the buy screen.
	 */
	private void checkRiskTestThenBuy(){
		if(LoginState.isUserRiskTest()){
			startBuyActivity();
		}else{
	    		IntentNavigator.goRiskTestActivity(this, false);
		}
	}
	
	/**
	 * Called once per second by RefreshHandler. The clock only advances while the status is
	 * counting down or locked. Example: if nowTime is 1000 ms before startSellingTime, one tick
	 * makes them equal, the status becomes "1", the task is cancelled, and openProductAction
	 * redraws the button in the same call.
	 */
	private void onTimerTick(){
		ExchangeStatus status = getSaleStatus();
		if (status.isCountingDown() || status.isLocked()) {
		    // Advances the server time copied in onDataLoaded instead of reading the device clock,
		    // so the countdown follows server time.
		    nowCalendar.add(Calendar.SECOND,1);
		    detailResponse.data.nowTime = nowCalendar.getTimeInMillis() + "";
			try{
				// Compares epoch millisecond values. If parsing fails, the exception is swallowed
				// and the status and task stay as they were.
				if(Long.parseLong(detailResponse.data.nowTime) >= Long.parseLong(detailResponse.data.startSellingTime)){
				    detailResponse.data.status = "1";
				    if (refreshTask != null) {
					refreshTask.cancel();
				    }
				}
			}catch(Exception e){
			    // Unhandle!!!
			}
			openProductAction();
		}else{
			// The status is no longer counting down or locked, so the per-second task stops.
			refreshTask.cancel();
		}
	}
	
	/**
	 * Combines the status code with nowTime and startSellingTime, so a change to either field in
	 * onTimerTick changes the result.
	 */
	private ExchangeStatus getSaleStatus(){
		return ExchangeStatus.getStatus(detailResponse.data.status,detailResponse.data.nowTime,detailResponse.data.startSellingTime);
	}
	
	final void startBuyActivity(){
	    Intent i = new Intent(ExchangeDetailActivity.this,ExchangeBuyActivity.class);
	    i.putExtra("PRODUCT_ID", detailResponse.data.productNo);
	    i.putExtra("StartAmount", detailResponse.data.startAmount);
	    i.putExtra("AppendAmount", detailResponse.data.appendAmount);
	    i.putExtra("ContractUrl", detailResponse.data.contractUrl);
	    // Exact decimal subtraction, e.g. total 100000 minus actual 35000.50 gives 64999.50. A
	    // null or non-numeric amount throws here.
	    i.putExtra("AvailableAmount", new BigDecimal(detailResponse.data.totalAmount).subtract(new BigDecimal(detailResponse.data.actualAmount)).toString());
	    startActivity(i);
	}

	/**
	 * The order is introduction, investment records, FAQ. The content views R.id.tab1..tab3 are
	 * filled in initViews.
	 */
	@Override
	protected List<TabHost.TabSpec> createTabs(TabHost tabHost) {
		
		View tab1 = View.inflate(this, R.layout.detail_tab_indicator, null);
		View tab2 = View.inflate(this, R.layout.detail_tab_indicator, null);
		View tab3 = View.inflate(this, R.layout.detail_tab_indicator, null);

		((TextView)tab1.findViewById(R.id.title)).setText("产品介绍");
		((TextView)tab2.findViewById(R.id.title)).setText("投资记录");
		((TextView)tab3.findViewById(R.id.title)).setText("常见问题");
		
		List<TabHost.TabSpec> specs = new ArrayList<TabHost.TabSpec>();
		specs.add(tabHost.newTabSpec("tab1")
				.setContent(R.id.tab1)
				.setIndicator(tab1));
		specs.add(tabHost.newTabSpec("tab2")
				.setContent(R.id.tab2)
				.setIndicator(tab2));
		specs.add(tabHost.newTabSpec("tab3")
				.setContent(R.id.tab3)
				.setIndicator(tab3));
		
		return specs;

	}
	
	/**
	 * Runs after the base setup. It binds the buy button and fills the three tab containers from
	 * createTabs. The record list gets its data from InvestRecordController for this product id,
	 * and the FAQ list from getFaqItems.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		
		actionButton  = (Button)findViewById(R.id.action);
		
		ViewGroup tab1 = (ViewGroup)findViewById(R.id.tab1);
		getLayoutInflater().inflate(R.layout.exchange_desc_tab, tab1, true);
		setTitle(R.string.exchange_detail);
		
		ViewGroup tab2 = (ViewGroup)findViewById(R.id.tab2);
		investRecordView = new RecyclerView(this);
		tab2.addView(investRecordView);
		investRecordView.setLayoutManager(new LinearLayoutManager(this));
		 investRecordView.addItemDecoration(new DividerItemDecoration(this, 1));
		investRecordView.setFocusableInTouchMode(false);
		investRecordController = InvestRecordController.generateInvestRecordController(this,getProductId(), InvestRecordController.InvestType.Exchange);
		investRecordController.bindView(investRecordView);
		
		ViewGroup tab3 = (ViewGroup)findViewById(R.id.tab3);
		faqRecyclerView = new RecyclerView(this);
		tab3.addView(faqRecyclerView);
		faqRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		faqRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		FAQinDetailAdapter faqInDetailAdapter = new FAQinDetailAdapter(getFaqItems(), this);
		faqRecyclerView.setAdapter(faqInDetailAdapter);
		faqRecyclerView.setFocusableInTouchMode(false);
	}

	@Override
	protected void onStatusChanged(AccessStatus invest) {
		super.onStatusChanged(invest);
	}

	@Override
	protected void onDataLoaded(BaseResponse response) {
		// The cast is unchecked, so the query built in buildQueryParam must return an
		// ExchangeDetailResponse.
		ExchangeDetailResponse exchangeDetailResp = (ExchangeDetailResponse)response;
		// buy button status
		detailResponse = exchangeDetailResp;
		ExchangeStatus saleStatus = getSaleStatus();
		// Stays 0 if nowTime is not numeric, which puts the clock at the epoch.
		long timeInsertedLong = 0;
		try{
			timeInsertedLong = Long.parseLong(exchangeDetailResp.data.nowTime);
		}catch(Exception e){
			// unhandled.
		}
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(timeInsertedLong);
		// Only the counting-down and locked states need a live clock. Pending ticks and the
		// previous task are cleared first so that a reload never leaves two tickers running. The
		// Timer itself is reused.
		if (saleStatus.isCountingDown() || saleStatus.isLocked()){
            // Copies into the field; the local nowCalendar declared above shadows it.
            this.nowCalendar.setTimeInMillis(nowCalendar.getTimeInMillis());
            if (null == refreshHandler) {
                refreshHandler = new RefreshHandler(ExchangeDetailActivity.this);
            }
            refreshHandler.removeMessages(35);
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new ExchangeDetailRefreshTask(ExchangeDetailActivity.this);
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
            // The first tick comes one second after load, then one every second. At a fixed rate,
            // delayed runs are caught up in quick succession.
            refreshTimer.scheduleAtFixedRate(refreshTask, 1000, 1000);
        }
		
		// header
		View header = findViewById(R.id.header);
		// name & source
		((TextView)header.findViewById(R.id.plan_name)).setText(exchangeDetailResp.data.productName);
		((TextView)header.findViewById(R.id.plan_source)).setText(exchangeDetailResp.data.projectSource);
		// status
		ImageView statusIcon = (ImageView)header.findViewById(R.id.plan_status);
		// A resource id of zero means the status has no badge, so the icon is hidden.
		if(saleStatus.getDetailImageRes()!=0){
			statusIcon.setImageResource(saleStatus.getDetailImageRes());
			statusIcon.setVisibility(View.VISIBLE);
		}else{
			statusIcon.setVisibility(View.GONE);
		}
		// money
		TextView totalAmount = (TextView)header.findViewById(R.id.total_amount);
		Double total = Double.parseDouble(exchangeDetailResp.data.totalAmount);
		// Totals of 10000 or more are shown in units of 万 with the fraction cut off by the int
		// cast: 125000 shows as 12万元, while 9999 shows as 9999元.
		if(total>=10000){
			totalAmount.setText(TextSpanUtils.getText((int)(total/10000) + "","万元", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
		}else{
			totalAmount.setText(TextSpanUtils.getText(exchangeDetailResp.data.totalAmount,"元", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
		}
		//rate
		((TextView)header.findViewById(R.id.rate)).setText(TextSpanUtils.getText(exchangeDetailResp.data.annualRate, "%", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
		//lock time
		((TextView)header.findViewById(R.id.lock_time)).setText(TextSpanUtils.getText(exchangeDetailResp.data.productPeriod+"", "天", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
		// ratio
		final ProgressBar pb = (ProgressBar)header.findViewById(R.id.finishRatio_pb);
		final TextView pt = (TextView)header.findViewById(R.id.finishRatio_text);
		pt.setText(exchangeDetailResp.data.getFinishRatioText()+"%");
		// The bar's range is 0 to 10000. The value from getFinishRatio is animated from 0 on that
		// scale over one second.
		pb.setMax(10000);
		ValueAnimator va = ValueAnimator.ofInt(0, exchangeDetailResp.data.getFinishRatio());
		va.addUpdateListener(new ExchangeDetailProgressUpdateListener(this, pb));
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.setDuration(1000);
		va.start();

		// start
		((TextView)header.findViewById(R.id.start_amount)).setText(exchangeDetailResp.data.startAmount+"元起");
		// remain
		((TextView)header.findViewById(R.id.remain_amount)).setText("剩余"+new BigDecimal(detailResponse.data.totalAmount).subtract(new BigDecimal(detailResponse.data.actualAmount)).toString()+"元");
		// succeed
		TextView planAmount = ((TextView)header.findViewById(R.id.plan_amount));
		// Stays false if either amount fails to parse, which shows the minimum amount text instead
		// of the reached message.
		boolean collectSuccessed = false;
		try{
			collectSuccessed = Double.parseDouble(exchangeDetailResp.data.actualAmount) >= Double.parseDouble(exchangeDetailResp.data.minSuccessAmount);
		}catch(Exception e){
			//do nothing
		}
		if (collectSuccessed) {
			planAmount.setText("达到最低募集金额");
		} else {
			planAmount.setText("最低募集"+ exchangeDetailResp.data.minSuccessAmount +"元");
		}
		// join, lock etc... time
		long startSellingTimeLong = Long.parseLong(exchangeDetailResp.data.startSellingTime);
		Calendar startSellingCalendar = Calendar.getInstance();	
		startSellingCalendar.setTimeInMillis(startSellingTimeLong);
		
		long startInterestDateLong = Long.parseLong(exchangeDetailResp.data.startInterestDate);
		Calendar lockCalendar = Calendar.getInstance();	
		lockCalendar.setTimeInMillis(startInterestDateLong);
		
		long endInterestDateLong = Long.parseLong(exchangeDetailResp.data.endInterestDate);
		Calendar quitCalendar = Calendar.getInstance();	
		quitCalendar.setTimeInMillis(endInterestDateLong);
		
		TextView lockPeriod = (TextView)findViewById(R.id.lock_time_in_perriod);
		TextView joinTime = (TextView)findViewById(R.id.join_time);
		TextView lockTime = (TextView)findViewById(R.id.start_lock_time);
		TextView quitTime = (TextView)findViewById(R.id.quit_time);
		
		// The join and lock times show month, day and time. The quit time shows a two-digit year
		// and no time.
		lockPeriod.setText("期限" + exchangeDetailResp.data.productPeriod + "天");
		joinTime.setText(formatTime( "MM月dd日HH:mm", exchangeDetailResp.data.startSellingTime));
		lockTime.setText(formatTime( "MM月dd日HH:mm", exchangeDetailResp.data.startInterestDate));
		quitTime.setText(formatTime("yy年MM月dd日", exchangeDetailResp.data.endInterestDate));
		
		// Buy, full and buy-now states select the join step, and the profit state selects the
		// lock-start step. Any other state clears all three indicators.
		if (saleStatus instanceof ExchangeStatus.BuyStatus || saleStatus instanceof ExchangeStatus.FullStatus || saleStatus instanceof ExchangeStatus.BuyNowStatus) {
			findViewById(R.id.join_time_indicator).setSelected(true);
		}else if (saleStatus instanceof ExchangeStatus.ProfitStatus) {
			findViewById(R.id.start_lock_time_indicator).setSelected(true);
		}else{
			findViewById(R.id.join_time_indicator).setSelected(false);
			findViewById(R.id.start_lock_time_indicator).setSelected(false);
			findViewById(R.id.end_time_indicator).setSelected(false);
		}
		
		// product type
		((TextView)findViewById(R.id.product_type)).setText(exchangeDetailResp.data.productType);
		
		// risk level
		TextView risk = (TextView)findViewById(R.id.risk_level);
		
		// Maps the risk code to a label. An unknown or null code leaves the layout's existing
		// text.
		if ("L".equals(exchangeDetailResp.data.riskLevel)) {
			risk.setText("低");
		}else if("M".equals(exchangeDetailResp.data.riskLevel)){
			risk.setText("中");
		}else if("H".equals(exchangeDetailResp.data.riskLevel)){
			risk.setText("高");
		}else if("ML".equals(exchangeDetailResp.data.riskLevel)){
			risk.setText("中低");
		}else if("MH".equals(exchangeDetailResp.data.riskLevel)){
			risk.setText("中高");
		}
		
		// income description
		((TextView)findViewById(R.id.income_desc)).setText(exchangeDetailResp.data.profitDesc);
		
		// contract
		TextView contract  = ((TextView)findViewById(R.id.contract));
		contract.setText("查看产品合同书及相关文件");
		final String contractUrl = exchangeDetailResp.data.contractUrl;
		contract.setOnClickListener(new ContractClickListener(this, contractUrl));
		
		Calendar gc = GregorianCalendar.getInstance();
		gc.setTimeInMillis(nowCalendar.getTimeInMillis());

		// Run last so the button reflects the response stored above.
		openProductAction();
	}

	@Override
	protected String[] getFaqItems() {
		return getResources().getStringArray(R.array.exchange_faq);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.exchange_detail;
	}

	@Override
	protected ProductIdRequest buildQueryParam() {
        	// The service chosen here fixes the response type that onDataLoaded casts to.
        	ProductIdRequest detailReq = new ProductIdRequest();
        	detailReq.productIdParam = new ExchangeDetailParam();
		detailReq.serviceMap = ServiceMap.EXCHANGE_DETAIL;
		return detailReq;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK. Request code 0 redraws the button and 261 goes straight to the
		// buy screen.
		if(resultCode == Activity.RESULT_OK){
		    if (requestCode == 0) {
			openProductAction();
		    }else if (requestCode == 261) {
			startBuyActivity();
		    }
		}
	}
	
	@Override
	public void onDestroy(){
		// Cancelling the Timer stops further runs of the per-second task. purge drops the
		// cancelled tasks from its queue.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onRequestSuccess(NetworkTask task) {
		// The base class handles the reply first. Only the certification reply is acted on here:
		// it stores isRiskTest on the shared user object before checkRiskTestThenBuy runs.
		super.onRequestSuccess(task);
		switch(task.key){
		case EXCHANGE_USER_CERTIFICATION:{
			BaseApplication.getContext().getUserVo().isRiskTest = ((UserCertificationResponse)task.response).data.isRiskTest;
			checkRiskTestThenBuy();
			break;
		}
		default:
		    break;
		}
	}

}
