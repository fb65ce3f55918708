/*
 * Shows a transfer confirmation screen built from a JSON argument, takes a trading password
 * through a PassGuardEdit control and posts it with the order data to the server. onCreateView
 * parses the "jsondata" argument into transfereeEntity, then onViewCreated fills the views, sets
 * up the password keyboard and wires the reset-password, submit and back buttons. Network
 * callbacks report through message codes posted to mHandler: 12 shows a toast, 114 sets the
 * activity result and finishes, and 115 swaps in a FailFragment. showDialog and hideDialog share
 * one loading dialog. The activity result is chosen from the isback and isSuccess flags, or set to
 * 3 directly by the back button.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_TransfereeEntity;
import com.landania.pay.model.Sdk_TransfereeSuccessEntity;
import com.landania.pay.model.Sdk_TransfereeSureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AssginsFragment extends Fragment {
	PassGuardEdit pgePay;
	Button btnSubmit;
	/**
	 * Per-order value taken from transfereeEntity.getRandomForEnc() in onViewCreated; it becomes
	 * the password control's cipher key, so it must be set before InitGuardEdit runs.
	 */
	private String random; // 随机密钥
	private TextView tvOrder,tvProjectName,tvKind,tvTransferVol,tvAmt,tvResetPWD;
	private TextView tv_assgins_targFundAcc; // 目标账户号
	View pwdAdaptationView; 
	/**费用部分的显示*/
	private LinearLayout layout_feiyongmingcheng1,layout_feiyongmingcheng2,layout_feiyongmingcheng3;
	private LinearLayout layout_feiyong1,layout_feiyong2,layout_feiyong3;
	private TextView tv_feiyongmingcheng1,tv_feiyongmingcheng2,tv_feiyongmingcheng3;
	private TextView tv_feiyong1,tv_feiyong2,tv_feiyong3;
	DialogLoading dialogLoading;
	private ImageView cmbc_backBtn;
	/**
	 * Raw argument JSON, kept so the reset-password fragment can be handed the same payload.
	 */
	String jsondata= "";
	Sdk_TransfereeEntity transfereeEntity;
	boolean contentShowing = true;
	Sdk_TransfereeSuccessEntity transfereeSuccessEntity;
	/**
	 * Static, so shared by every instance of this fragment; set true once a submit passes the
	 * password checks, and setResultAnswer uses it to choose between result 1 or 2 and result 3.
	 */
	public static Boolean isback;
	/**
	 * Set true only in the 114 branch, just before setResultAnswer, so that result 1 is chosen;
	 * reset to false when the server returns PERR or MERR.
	 */
	boolean isSuccess = false;
	/**
	 * Encrypted password output read from the control at submit time and sent as tradePwd.
	 */
	String payStr = "";
	Activity mActivity;
	 /**
	  * 设置暗码键盘控制参数，通过读取配置文件中的参数进行设置
	  * @param pge 输入控件
	  */
	 private void SetGuardEditOther(PassGuardEdit pge)	 
	 {		
		// Public key and its signature are read from the properties file by key name; with
		// encryption on and random as cipher key, the control's output is tied to this order's
		// value.
		pge.setPublicKey(0, Tool.getPropertiesURL(mActivity,"RSA_PUBLIC_KEY"), Tool.getPropertiesURL(mActivity,"RSA_PUBLIC_KEY_SIG"));		
		pge.setEncrypt(true);//加密
		pge.setCipherKey(random);
		pge.setIsBlankSpace(false);//不支持空格
		// These two actions show and hide pwdAdaptationView with the keyboard, so that view must
		// already be looked up when this runs.
		pge.setKeyBoardShowAction(showAction);
		pge.setKeyBoardHideAction(hideAction);
	 }
	 /***
	  * 回调
	  */
	 
	Handler mHandler = new Handler(){  
          @Override  
          public void handleMessage(Message msg){             
                  switch(msg.what){
                  case 12:
	            	// msg.obj must hold the toast text; every sender of code 12 sets it to a
	            	// String.
	            	Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
	            	break;
                  case 114:
                	 
                	   // Flags are set before setResultAnswer so it picks result 1; the activity
                	   // is then finished with that result.
                	   contentShowing = false;
                		isSuccess = true;
                		setResultAnswer(transfereeSuccessEntity.getContext());
                		   mActivity.finish();
	            	break;
	            case 115:
	            	 contentShowing = false;
	            	 ((TextView)mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName()))).setText("交易失败");
	            	 Bundle mBundle = new Bundle();
            		 // The FailFragment receives the raw response body, or the synthetic failure
            		 // JSON built in onFail, under "jsondata".
            		 mBundle.putString("jsondata", (String)msg.obj);
            		 mBundle.putString("transName", "受让交易失败！");
	            	 FailFragment mFailFragment = new FailFragment();
	            	 mFailFragment.setArguments(mBundle);
            		 FragmentTransaction fragmentTransaction = mActivity.getFragmentManager()  
            				 .beginTransaction();  
            		 fragmentTransaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), mFailFragment);  
            		 // commitAllowingStateLoss lets the swap commit even if the activity has
            		 // already saved its state.
            		 fragmentTransaction.commitAllowingStateLoss();  
	            	 break;
                 default:
                         
                         break;
                 }
         }  
  };
	/**
	 * 隐藏加载提示框
	 * 
	 * @param activity
	 */
	void hideDialog(final Activity activity) {

		try {
			// Waits one second on the calling thread before queuing the dismiss, so the loading
			// dialog stays up at least that long after a reply.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null check makes repeated calls harmless; the field is cleared so showDialog
				// starts fresh.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// Layout and view ids are looked up by name in the host package's resources throughout
		// this class.
		View mView = inflater.inflate(getResources().getIdentifier("cmbc_assgins_fragment", "layout", mActivity.getPackageName()), null);
		if(getArguments()!=null){
			Bundle mBundle = getArguments();
			// The "jsondata" argument is required: without it transfereeEntity stays null and
			// onViewCreated cannot read the order.
			if(mBundle.containsKey("jsondata")){
				 jsondata = mBundle.getString("jsondata");
				transfereeEntity = JSON.parseObject(jsondata, Sdk_TransfereeEntity.class);
			}
		}
		return mView;
	}
	@Override
	public void onDestroyView() {
		
		if(pgePay!= null){
			// Releases the password control before the view is torn down; the field is nulled so
			// no later call reaches a released control.
			pgePay.destory();
			pgePay=null;
		}
		super.onDestroyView();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Read first, because InitGuardEdit below passes it to the control as cipher key.
		random = transfereeEntity.getRandomForEnc();
		tvOrder =(TextView) view.findViewById(getResources().getIdentifier("tv_assgins_OrderId", "id", mActivity.getPackageName()));
		tvProjectName =(TextView) view.findViewById(getResources().getIdentifier("tv_assgins_PrdName", "id", mActivity.getPackageName()));
		tvKind =(TextView) view.findViewById(getResources().getIdentifier("tv_assgins_kind", "id", mActivity.getPackageName()));
		tvTransferVol =(TextView) view.findViewById(getResources().getIdentifier("tv_assgins_TransferVol", "id", mActivity.getPackageName()));
		tvAmt =(TextView) view.findViewById(getResources().getIdentifier("tv_assgins_Amt", "id", mActivity.getPackageName()));
		btnSubmit= (Button) view.findViewById(getResources().getIdentifier("btn_transferee_submit", "id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_assgins_pay", "id", mActivity.getPackageName()));
		tv_assgins_targFundAcc = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_targFundAcc", "id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName()));
		
		/**费用部分的控件 开始*/
		tv_feiyongmingcheng1 = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_feiyongmingcheng1", "id", mActivity.getPackageName()));
		tv_feiyong1 = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_feiyong1", "id", mActivity.getPackageName()));
		tv_feiyongmingcheng2 = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_feiyongmingcheng2", "id", mActivity.getPackageName()));
		tv_feiyong2 = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_feiyong2", "id", mActivity.getPackageName()));
		tv_feiyongmingcheng3 = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_feiyongmingcheng3", "id", mActivity.getPackageName()));
		tv_feiyong3 = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_feiyong3", "id", mActivity.getPackageName()));
		
		layout_feiyongmingcheng1 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_assgins_feiyongmingcheng1", "id", mActivity.getPackageName()));
		layout_feiyong1 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_assgins_feiyong1", "id", mActivity.getPackageName()));
		
		layout_feiyongmingcheng2 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_assgins_feiyongmingcheng2", "id", mActivity.getPackageName()));
		layout_feiyong2 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_assgins_feiyong2", "id", mActivity.getPackageName()));
		
		layout_feiyongmingcheng3 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_assgins_feiyongmingcheng3", "id", mActivity.getPackageName()));
		layout_feiyong3 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_assgins_feiyong3", "id", mActivity.getPackageName()));
		
		
		/**费用部分的控件 结束*/
		pwdAdaptationView =  view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));
		// The back button lives in the activity's layout, not this fragment's view, so it is found
		// through mActivity.
		cmbc_backBtn = 	(ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
		
		/**如果有费用的话，就显示*/
		if( transfereeEntity.getFeeName1()!=null){
			layout_feiyongmingcheng1.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng1.setText(transfereeEntity.getFeeName1());
		}else{
			layout_feiyongmingcheng1.setVisibility(View.GONE);
		}
		if( transfereeEntity.getFee1()!=null){
			layout_feiyong1.setVisibility(View.VISIBLE);
			tv_feiyong1.setText(transfereeEntity.getFee1()+"元");

		}else{
			layout_feiyong1.setVisibility(View.GONE);
		}
		if( transfereeEntity.getFeeName2()!=null){
			layout_feiyongmingcheng2.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng2.setText(transfereeEntity.getFeeName2());
		}else{
			layout_feiyongmingcheng2.setVisibility(View.GONE);
		}
		if( transfereeEntity.getFee2()!=null){
			layout_feiyong2.setVisibility(View.VISIBLE);
			tv_feiyong2.setText(transfereeEntity.getFee2()+"元");
		}else{
			layout_feiyong2.setVisibility(View.GONE);
		}
		if( transfereeEntity.getFeeName3()!=null){
			layout_feiyongmingcheng3.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng3.setText(transfereeEntity.getFeeName3());
		}else{
			layout_feiyongmingcheng3.setVisibility(View.GONE);
		}
		if( transfereeEntity.getFee3()!=null){
			layout_feiyong3.setVisibility(View.VISIBLE);
			tv_feiyong3.setText(transfereeEntity.getFee3()+"元");
		}else{
			layout_feiyong3.setVisibility(View.GONE);
		}
		/**如果有费用的话，就显示*/
		InitGuardEdit(pgePay,random);// 初始化passguard控件
		tvOrder.setText(transfereeEntity.getOrderId());
		tvProjectName.setText(transfereeEntity.getPrdName());
		tvKind.setText(transfereeEntity.getTransName());
		tvTransferVol.setText(transfereeEntity.getTransferVol()+"份");
		  // Only the amount goes through Tool.decimalFormat; the transfer volume is shown as
		  // received with "份" appended.
		  String amt = Tool.decimalFormat(transfereeEntity.getAmt());
		tvAmt.setText(amt+"元");
		/**目标账户号*/
		if(transfereeEntity.getTargFundAcc()!=null){
			tv_assgins_targFundAcc.setText(transfereeEntity.getTargFundAcc());
		}else{
			// A missing target account is shown as "暂无" rather than left blank.
			tv_assgins_targFundAcc.setText("暂无");
		}
		
		tvResetPWD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ResetPwdFragment mResetPwdFragment  = new ResetPwdFragment();
				Bundle mSendBundle = new Bundle();
				// The reset-password screen gets the same order JSON plus transFlag 108.
				mSendBundle.putString("jsondata", jsondata);
				mSendBundle.putInt("transFlag", 108);
				mResetPwdFragment.setArguments(mSendBundle);
				 FragmentTransaction fragmentTransaction = mActivity.getFragmentManager()  
						 .beginTransaction();  
				 fragmentTransaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), mResetPwdFragment);  
				 fragmentTransaction.commitAllowingStateLoss();  
			}
		});
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Disabled at once to block repeated taps; every exit path turns it back on: no
				// network, failed password check, onSuccess and onFail.
				btnSubmit.setClickable(false);
				/** 验证网络 */
				boolean isConnected = Tool.isConnectedNow(mActivity);
				if (isConnected == false) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				}
				// encryptOnly posts its own format toast when it returns false, so this branch
				// only re-enables the button.
				boolean isValid = encryptOnly(pgePay);
				if(isValid){
				 payStr = pgePay.getOutput1();
				showDialog(mActivity, "交易中，请稍候！");
				// Set before the request so setResultAnswer later treats this as a submitted
				// transaction.
				isback = true;
						Sdk_TransfereeSureEntity  sureEntity = new Sdk_TransfereeSureEntity(transfereeEntity.getSecuNo(),
								   transfereeEntity.getUsrId(),
								   transfereeEntity.getToken(),
								   transfereeEntity.getOrderId(),
								   transfereeEntity.getBussNo(),
								   payStr,
								   transfereeEntity.getTransCode(),
								   null,
								   transfereeEntity.getFundAcc(),
								   transfereeEntity.getFeeName1(),
								   transfereeEntity.getFee1(),
								   transfereeEntity.getFeeName2(),
								   transfereeEntity.getFee2(),
								   transfereeEntity.getFeeName3(),
								   transfereeEntity.getFee3());
						// channel is the constant "1401"; every other field comes from the entity
						// built above.
						NameValuePair[] data = { new NameValuePair("secuNo", sureEntity.getSecuNo()),
								                 new NameValuePair("usrId", sureEntity.getUsrId()), 
								   new NameValuePair("token", sureEntity.getToken()),
								   new NameValuePair("orderId", sureEntity.getOrderId()),
								   new NameValuePair("bussNo", sureEntity.getBussNo()),
								   new NameValuePair("tradePwd", sureEntity.getTradePwd()),
								   new NameValuePair("channel", "1401"),
								   new NameValuePair("transCode", sureEntity.getTransCode()),
								   new NameValuePair("feeName1", sureEntity.getFeeName1()),
								   new NameValuePair("fee1", sureEntity.getFee1()),
								   new NameValuePair("feeName2", sureEntity.getFeeName2()),
								   new NameValuePair("fee2", sureEntity.getFee2()),
								   new NameValuePair("feeName3", sureEntity.getFeeName3()),
								   new NameValuePair("fee3", sureEntity.getFee3()),
								   new NameValuePair("fundAcc", sureEntity.getFundAcc()) };
						// Base URL comes from the "URL" key of the properties file, with the
						// transfer-apply path appended.
						String durl = Tool.getPropertiesURL(mActivity,"URL") +"tradeBank/trans/doTransferApplyByCust.json";
						Tool.showLog("durl="+durl);
						Sdk_HttpTool.doPost( durl,
								data, 
								new Sdk_ResponseListener() {

							@Override
							public void onSuccess(String body) {
								btnSubmit.setClickable(true);
								hideDialog(mActivity);
								// A null body, an empty body and the literal text "null" are all
								// treated as a timeout and shown as a toast.
								if (body == null || "null".equals(body) || "".equals(body)) {
									Message msg = new Message();
									msg.what = 12;
									msg.obj = "网络超时，请重试！";
									mHandler.sendMessage(msg);
									return;
								}
									contentShowing = false;
									 transfereeSuccessEntity = JSON.parseObject(body, Sdk_TransfereeSuccessEntity.class);
									 Tool.showLog("TransfereeSuccessJson="+body.toString());
									 // Type "S" means success and goes to 114; otherwise the same
									 // body is parsed again as a failure entity.
									 if("S".equals(transfereeSuccessEntity.getType())){
										    mHandler.sendEmptyMessage(114);
									 }else{
										    Sdk_FailureEntity mFailureEntity = JSON.parseObject(body, Sdk_FailureEntity.class);
										    // PERR and MERR return codes only show the server's
										    // retMsg as a toast, so the user stays on this screen
										    // and can retry; any other code goes to the failure
										    // screen through 115.
										    if(ConstantValue.PERR.equals(mFailureEntity.getRetCode())||
												   ConstantValue.MERR.equals(mFailureEntity.getRetCode())){
											   	isSuccess = false;
											   	   Message msg = new Message();
													msg.what = 12;
													msg.obj =mFailureEntity.getRetMsg();
										    mHandler.sendMessage(msg);
										    	}else{
					    						   	   Message msg = new Message();
					    					    		   msg.what = 115;
					    					    		   msg.obj =body;
										    			   mHandler.sendMessage(msg);
												    }
									    }
								}
								@Override
								public void onFail(String errorType, String errorMsg) {
									btnSubmit.setClickable(true);
									hideDialog(mActivity);
									   Message msg = new Message();
										// connectTimeoutException becomes a toast; ioException is
										// turned into a failure JSON with an empty retCode and a
										// "result unknown" message and shown through the failure
										// screen; anything else is shown as errorType and errorMsg
										// joined by a colon, for example "x:y".
										if(errorType!= null && errorType.equals("connectTimeoutException")){
											msg.what = 12;
											msg.obj = "网络连接失败，请确认网络后重新发起交易！";
										}else if(errorType != null && errorType.equals("ioException")){
											Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
											failureEntity.setRetCode("");
											failureEntity.setRetMsg("交易结果未知，请查询交易明细及账户余额！");
											String failJson = JSON.toJSONString(failureEntity);
											msg.what = 115;
											msg.obj =failJson;
										}else{
											msg.what = 12;
											msg.obj = errorType+":"+errorMsg;
										}
										mHandler.sendMessage(msg);
								}
						});
				}else{
					btnSubmit.setClickable(true);
				}
			}
		});
		cmbc_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Sets result 3 directly and finishes without going through setResultAnswer.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});
		
		super.onViewCreated(view, savedInstanceState);
	}

	
	
	
	
	/**
	 * 设置暗码键盘属性
	 * 
	 * @param pge
	 *            PassGuardEdit控件对象
	 * @param random
	 *            加密随机数
	 */
	public void InitGuardEdit(PassGuardEdit pge, String random) {
		// Keys press visibly and the symbol keyboard is hidden, so only letters and digits can be
		// typed.
		pge.setButtonPress(true);// 设置控件是否支持键盘点击效果
		// Checked per key while typing, so each entered character must be a single letter or
		// digit.
		pge.setInputRegex("[0-9a-zA-Z]");// 设置输入过程中的正则判断
		// Checked on submit: needs at least one digit and one letter, in either order; "a1" and
		// "1a" match, "123456" and "abcdef" do not.
		pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");// 设置提交时的正则判断
		
		pge.setSymbolKeyboardDisplay(false);//设置是否显示符号键盘		

		// Key, cipher and keyboard actions are applied before initPassGuardKeyBoard builds the
		// keyboard.
		SetGuardEditOther(pge);// 把配置文件中的属性再设置

		pge.initPassGuardKeyBoard();

	}
	
	/**
	 * 密码控件加密方法
	 * 
	 * @param pge
	 *            PassGuardEdit控件
	 * @return boolean 验证成功
	 */
	public boolean encryptOnly(PassGuardEdit pge) {
		// 支持至少6位符合正则式的密码
		boolean isSuccess = false;
		// Three checks in order, all sending the same toast: no control or getOutput3() of 0,
		// fewer than 6 characters, then the regex from InitGuardEdit; "abc123" passes, "a1b2"
		// fails on length and "abcdefg" fails the regex.
		if (pge == null || pge.getOutput3() == 0) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
		} else if (pge.getInputLength() < 6) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
		} else if (!pge.checkMatch()) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}
	final doAction showAction = new doAction(){
		@Override
		public void doActionFunction(){
			// Shown while the password keyboard is up and hidden again by hideAction.
			pwdAdaptationView.setVisibility(View.VISIBLE);
			
		}
	};
	final doAction hideAction = new doAction(){
		@Override
		public void doActionFunction(){
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};
	/**
	 * 发送短信验证码
	 * 
	 * @param smsCheckEntity
	 */
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity) {
		// Without a network the loading dialog is hidden and a toast posted; no request is sent.
		boolean isConnected = Tool.isConnectedNow(mActivity);
		if (isConnected == false) {
			hideDialog(mActivity);
			   Message msg = new Message();
				msg.what = 12;
				msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		}else{
			Tool.showLog("绑卡发送验证码url="+Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json");
			// Code 6 is posted before the loading dialog is shown.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity,"发送验证码，请稍候！");
			NameValuePair[] data = {new NameValuePair("secuNo", smsCheckEntity.getSecuNo()),
					new NameValuePair("usrId", smsCheckEntity.getUsrId()),
					new NameValuePair("token", smsCheckEntity.getToken()),
					new NameValuePair("orderId", smsCheckEntity.getOrderId()),
					new NameValuePair("bussNo", smsCheckEntity.getBussNo()),
					new NameValuePair("mobile", smsCheckEntity.getMobile()),
					new NameValuePair("transCode", smsCheckEntity.getTransCode()),
					new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
					new NameValuePair("issueMode", smsCheckEntity.getIssueMode())};
			// Posts the SMS code request to the "sendMsgCode.json" path under the configured base
			// URL.
			Sdk_HttpTool.doPost(Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json", data, 
					new Sdk_ResponseListener() {

				@Override
				public void onSuccess(String body) {
					hideDialog(mActivity);
					// Starts empty, so a body that is not JSON or lacks retCode ends in code 8;
					// only "0000" yields code 7.
					String retCode = "";
					if(body != null && !"null".equals(body) && !"".equals(body)){
						try {
							JSONObject jsonObject = new JSONObject(body);
							retCode = jsonObject.getString("retCode");
							jsonObject.getString("retMsg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if("0000".equals(retCode)){
							mHandler.sendEmptyMessage(7);
						}else{
							mHandler.sendEmptyMessage(8);
						}
					}else{
						   Message msg = new Message();
							msg.what = 12;
							// An empty, null or "null" body is reported as no network.
							msg.obj = "当前无网络，请您联网！";
						mHandler.sendMessage(msg);
					}
				}
				@Override
				public void onFail(String errorType, String errorMsg) {
					hideDialog(mActivity);
						   Message msg = new Message();
							msg.what = 12;
							// Transport failures are shown as errorType and errorMsg joined by a
							// colon.
							msg.obj = errorType+":"+errorMsg;
						mHandler.sendMessage(msg);
				}
			});
		}
	}
	void showDialog(final Activity activity,final String msg) {
		// Runs on the UI thread; any open dialog is dismissed first so only one loading dialog
		// exists at a time.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(activity,msg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog cannot be dismissed by back or outside taps, so it stays until
				// hideDialog is called.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}
	
	
	
	// 回调平台
	public void setResultAnswer(String  context) {

		Intent mIntent = new Intent();
		// The server's context string is passed back to the caller under "context".
		mIntent.putExtra("context", context);
		if(contentShowing){
			contentShowing = false;
		}
		// After a submit the result is 1 when isSuccess is set and 2 otherwise; without a submit
		// it is 3.
		if(isback){
			if(isSuccess){
			mActivity.setResult(1,mIntent);
			}else{
				mActivity.setResult(2,mIntent);
			}
		}else{
			mActivity.setResult(3,mIntent);
			
		}

	}


}
