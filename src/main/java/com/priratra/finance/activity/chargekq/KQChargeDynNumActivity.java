/*
 * Shows the card a quick-pay charge will use and asks for a phone number, then requests a dynamic
 * number for that charge. onCreate reads a pay-detail response from the intent, and initViews
 * fills the card labels from it. initViews also wires the phone field's watcher and the next
 * button back to this activity. A debounced tap on next calls requestDynNum, which sends the
 * request and shows a loading dialog that the user cannot cancel. onRequestEnd closes that dialog.
 * On success a centred toast appears, and two seconds later SuccessRedirect runs with a bundle
 * holding the response and the request param.
 */
package com.priratra.finance.activity.chargekq;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.KQDynNumParam;
import com.priratra.finance.response.KQDynNumResponse;
import com.priratra.finance.response.KQPayDetailResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.NextButtonUpdater;
import com.priratra.finance.utils.EditTextWatcher;

/**
 * 认证页
 */
public class KQChargeDynNumActivity extends BaseActivity implements NextButtonUpdater{
	/**
	 * Elapsed-realtime of the last accepted click; starting at 0 lets the first tap through.
	 */
	private long lastClickTime = 0;
	private KQPayDetailResponse payDetail;
	private EditText phoneEdit;
	private View nextButton;
	private Dialog loadingDialog;
	/**
	 * Splits the card number into groups of four, e.g. "6222021234567" becomes "6222 0212 3456 7";
	 * a null or empty number gives "".
	 */
	private CharSequence formatCardNo(String cardNo){
		CharSequence formatedNo="";
		if(!TextUtils.isEmpty(cardNo)){
			StringBuilder builder=new StringBuilder();
			for(int i=0;i<cardNo.length();i++){
				builder.append(cardNo.charAt(i));
				// The second test stops a trailing space when the length is a multiple of four, so
				// 16 digits give "xxxx xxxx xxxx xxxx".
				if(((i+1)%4==0)&&(i!=cardNo.length()-1)){
					builder.append(" ");
				}
			}
			formatedNo=builder;
		}
		return formatedNo;
	}
	private void initViews() {
		((TextView) findViewById(R.id.card_owner)).setText(payDetail.data.encryptCardHolderName);
		((TextView) findViewById(R.id.tvBankName)).setText(payDetail.data.bankName);
		((TextView) findViewById(R.id.tvIdCardNo)).setText(payDetail.data.encryptCardHolderId);
		((TextView) findViewById(R.id.tvCardNo)).setText(formatCardNo(payDetail.data.cardNo));
		phoneEdit=(EditText) findViewById(R.id.edtMobile);
		// Passes this activity as the NextButtonUpdater the watcher works with.
		phoneEdit.addTextChangedListener(new EditTextWatcher(this));
		nextButton=findViewById(R.id.next);
		// Routes taps to this activity's onClick.
		nextButton.setOnClickListener(this);
	}
	private void showSuccessAndRedirect(KQDynNumResponse response,KQDynNumParam param){
		// A custom-view toast built on the application context so it can be centred with its own
		// layout.
		Toast successToast=new Toast(getApplicationContext());
		successToast.setGravity(Gravity.CENTER, 0, 0);
		View view=View.inflate(getApplicationContext(), R.layout.toast_add_card_succ,null);
		successToast.setView(view);
		TextView tvNotice=(TextView) view.findViewById(R.id.tv_notice);
		tvNotice.setText(getString(R.string.dyn_num_success));
		successToast.show();
		
		Bundle bundle=new Bundle();
		// The SMS-code activity reads these two extras under the same key strings, spelling
		// included.
		bundle.putSerializable("kqDynNumReponse", response);
		bundle.putSerializable("kqDynNumParam", param);
		//给出移动的提示后，跳转到认证界面
		Handler redirectHandler=new Handler();
		// The two-second delay leaves the success toast on screen before SuccessRedirect runs.
		redirectHandler.postDelayed(new SuccessRedirect(this, bundle), 2000);
	}
	
	private void requestDynNum(){
		String phone=phoneEdit.getText().toString();
		KQDynNumParam param=new KQDynNumParam();
		param.amount=payDetail.data.amount;
		param.bankCode=payDetail.data.bankCode;
		param.externalRefNumber=payDetail.data.externalRefNumber;
		param.pan=payDetail.data.cardNo;
		param.isFree=payDetail.data.isFree;
		param.phoneNO=phone;
		// The dialog is created after the request starts; onRequestEnd dismisses whatever
		// loadingDialog holds for this service key.
		RequestSender.startRequest(param,ServiceMap.QUICK_PAY_DYN_NUM,this);
		loadingDialog=new Dialog(this, R.style.dialog_normal);
		loadingDialog.setContentView(R.layout.dialog_auth_card);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Ignores a second tap within 200 ms, e.g. a tap 150 ms after the last one, which would
		// otherwise send a duplicate request and stack a second dialog.
		if (SystemClock.elapsedRealtime() - lastClickTime < 200)
            return;
		lastClickTime = SystemClock.elapsedRealtime();
		switch (v.getId()) {
		case R.id.next:
			requestDynNum();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_comfirm_info_kq);
		setTitle(R.string.charge);
		// The key must match the sender's spelling. initViews reads payDetail.data straight away,
		// so this extra must be present.
		payDetail = (KQPayDetailResponse)getIntent().getSerializableExtra("comfirmInfo");
		initViews();
	}
	
	@Override
	public void onRequestEnd(NetworkTask task) {
		super.onRequestEnd(task);
		switch(task.key){
		case QUICK_PAY_DYN_NUM:
			// Closes the dialog that requestDynNum opened.
			loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case QUICK_PAY_DYN_NUM:
			// The response and the param both come back on the task and are forwarded to the next
			// screen.
			KQDynNumResponse response=(KQDynNumResponse) task.response;
			KQDynNumParam param=(KQDynNumParam) task.param;
			showSuccessAndRedirect(response,param);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void updateNextButton() {
		// Any input shorter than 11 characters keeps next disabled, e.g. 10 digits; 11 or more
		// enables it.
		if (TextUtils.isEmpty(phoneEdit.getText()) || phoneEdit.getText().toString().length() < 11)
			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);
	}
}
