/*
 * Runs the final confirmation step of a batch transfer: the screen shows the order and fund
 * account, collects a trade password and an SMS code, and posts them to the server. onCreateView
 * parses the "jsondata" argument into an entity, and onViewCreated builds the password keyboard
 * and wires every button from that entity. Background network callbacks never touch views
 * directly: they post numbered messages to mHandler, which updates the send-code button, shows
 * toasts, or ends the flow. The final outcome goes back to the host activity as result code 1, 2
 * or 3 through setResultAnswer.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.adapter.Sdk_ResultSetListAdapter;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_BatchTranferTradeEntity;
import com.landania.pay.model.Sdk_BatchTranferTradeInEntity;
import com.landania.pay.model.Sdk_BatchTranferTradeOutEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects its host activity to contain the main_layout_375930324 container, because the
 * reset-password and failure screens are swapped into it, and a cmbc_backBtn view in the
 * activity's own layout.
 */
public class BatchTranferTradeFragment extends Fragment{
	RelativeLayout rl_yuyin;
	Sdk_BatchTranferTradeEntity batchTranferTradeEntity;
	Sdk_BatchTranferTradeOutEntity batchTranferTradeOutEntity;
	/**
	 * Raw argument JSON, kept so it can be passed unchanged to ResetPwdFragment.
	 */
	String jsondata = "";
	Button btnSendSmsCheck;
	EditText etSms;
	
	String strSms;
	Button btnSubmit;
	PassGuardEdit pgePay;
	private ImageView cmbc_backBtn;
	DialogLoading dialogLoading;
	Activity mActivity;
	private TextView tvOrder,tvFundAcc;
	private ListViewForScrollView resultSetListView;
	private Sdk_ResultSetListAdapter resultSetListAdapter;
	private TextView tvResetPWD;
	private TextView tv_yuyin;
	/**
	 * Stays true while this screen is active; the countdown thread only sleeps and ticks while it
	 * is true, and messages 114 and 115 clear it when the screen is left.
	 */
	boolean contentShowing = true;
	private String random;
	View pwdAdaptationView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity=getActivity();
		// The layout is found by name at run time through getIdentifier, as every view and layout
		// in this class is, so renaming a resource breaks lookup only at run time.
		View view = inflater.inflate(getResources().getIdentifier("cmbc_batch_tranfer_trade_fragment", "layout", mActivity.getPackageName()), null);
		// Without a "jsondata" argument batchTranferTradeEntity stays null and onViewCreated fails
		// on its first line, so callers must always supply it.
		if(this.getArguments()!=null&&this.getArguments().containsKey("jsondata")){
			Bundle bundle = this.getArguments();
			jsondata = bundle.getString("jsondata");
			batchTranferTradeEntity = JSON.parseObject(jsondata,Sdk_BatchTranferTradeEntity.class);
		}
		return view;
	}
	@Override
	public void onDestroyView() {
		// Releases the password control's resources and drops the reference so that a later
		// onDestroyView call does nothing.
		if(pgePay!=null){pgePay.destory();pgePay=null;}
		super.onDestroyView();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This must be assigned before InitGuardEdit, because SetGuardEditOther reads the random
		// field, not its parameter, when it sets the cipher key.
		random = batchTranferTradeEntity.getRandomForEnc();
		
		tvOrder = (TextView) view.findViewById(getResources().getIdentifier("tv_trans_apply_orderId", "id", mActivity.getPackageName()));
		tvFundAcc = (TextView) view.findViewById(getResources().getIdentifier("tv_trans_apply_fundAcc", "id", mActivity.getPackageName()));
		
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_trans_apply_pay", "id", mActivity.getPackageName()));
		etSms = (EditText) view.findViewById(getResources().getIdentifier("et_sms_check", "id", mActivity.getPackageName()));
		btnSendSmsCheck = (Button) view.findViewById(getResources().getIdentifier("btn_sms_check", "id", mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_trans_apply_sure", "id", mActivity.getPackageName()));
		
		rl_yuyin = (RelativeLayout) view.findViewById(getResources().getIdentifier("rl_trans_apply_yuyin", "id", mActivity.getPackageName()));
		tv_yuyin = (TextView) view.findViewById(getResources().getIdentifier("tv_trans_apply_yuyin", "id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName()));
		
		resultSetListView=(ListViewForScrollView) view.findViewById(getResources().getIdentifier("resultSetListView", "id", mActivity.getPackageName()));
		// The adapter shows the entity's result-set rows using the cmbc_resultset_bathtrace_item
		// row layout.
		resultSetListAdapter=new Sdk_ResultSetListAdapter(mActivity, batchTranferTradeEntity.getResultSetList(),
				getResources().getIdentifier("cmbc_resultset_bathtrace_item", "layout", mActivity.getPackageName()));
		resultSetListView.setAdapter(resultSetListAdapter);
		
		InitGuardEdit(pgePay,random);
		pwdAdaptationView = view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));
		
		// The back button belongs to the activity's title bar, so it is looked up on mActivity
		// rather than on this fragment's view.
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
		
		tvOrder.setText(batchTranferTradeEntity.getOrderId());
		tvFundAcc.setText(batchTranferTradeEntity.getFundAcc());
		tvResetPWD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the password-reset screen in place of this one. It forwards the same
				// jsondata, so that screen can reuse the session fields, together with the flag
				// value 116.
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
				
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", jsondata);
				bundle.putInt("transFlag", 116);
				resetPwdFragment.setArguments(bundle);
				FragmentManager fragmentManager = mActivity.getFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), resetPwdFragment);
				// commitAllowingStateLoss lets the swap go ahead even if the activity has already
				// saved its state, instead of throwing.
				transaction.commitAllowingStateLoss(); 
			}
		});
		btnSendSmsCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// This entity differs from the voice-code request only in its last argument, "0"
				// here and "1" there.
				SMSCheckEntity smsCheckEntity = new SMSCheckEntity(batchTranferTradeEntity.getSecuNo(), batchTranferTradeEntity.getUsrId(),
						batchTranferTradeEntity.getToken(), batchTranferTradeEntity.getOrderId(), null,
						batchTranferTradeEntity.getFundAcc(), null, batchTranferTradeEntity.getTransCode(), "0");
				sendSmsCheckRequest(smsCheckEntity);
				
				// The voice-code option appears only after a text code has been asked for once.
				rl_yuyin.setVisibility(View.VISIBLE);
			}
	
		});
		tv_yuyin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The voice-code request does not go through sendSmsCheckRequest, so it leaves the
				// send button and countdown alone and reports back only through toasts (message
				// 12).
				if(!Tool.isConnectedNow(mActivity)){
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
				}else{
					Tool.showLog("开户发送语音url="+Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")+"tradeBank/trans/sendMsgCode.json");
					showDialog(mActivity, "发送语音验证码，请稍候！");  
					SMSCheckEntity smsCheckEntity = new SMSCheckEntity(batchTranferTradeEntity.getSecuNo(), batchTranferTradeEntity.getUsrId(),
							batchTranferTradeEntity.getToken(), batchTranferTradeEntity.getOrderId(), null,
							batchTranferTradeEntity.getFundAcc(), null, batchTranferTradeEntity.getTransCode(), "1");
					NameValuePair secuNo = new NameValuePair("secuNo", smsCheckEntity.getSecuNo());
					NameValuePair usrId = new NameValuePair("usrId", smsCheckEntity.getUsrId());
					NameValuePair token = new NameValuePair("token", smsCheckEntity.getToken());
					NameValuePair orderId = new NameValuePair("orderId", smsCheckEntity.getOrderId());
					NameValuePair bussNo = new NameValuePair("bussNo", smsCheckEntity.getBussNo());
					NameValuePair mobile = new NameValuePair("mobile", smsCheckEntity.getMobile());
					NameValuePair transCode = new NameValuePair("transCode", smsCheckEntity.getTransCode());
					NameValuePair fundAcc = new NameValuePair("fundAcc", smsCheckEntity.getFundAcc());
					NameValuePair issueMode = new NameValuePair("issueMode", smsCheckEntity.getIssueMode());
					NameValuePair pairs[] = { secuNo,usrId,token,orderId,bussNo,mobile,transCode,fundAcc,issueMode };
					String dURL = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
							+ "tradeBank/trans/sendMsgCode.json";
					Sdk_HttpTool.doPost(dURL, pairs, new Sdk_ResponseListener() {
						public void onSuccess(String json) {
							hideDialog(mActivity);
							// A null body, the literal text "null" and an empty body are all
							// treated as a timeout.
							if (json != null && !"null".equals(json) && !"".equals(json)) {
								Tool.showLog("time t="+json);
								String retCode = "";
								String retMsg = "";
								// If the body is not valid JSON, retCode stays "" and the toast
								// shows the fallback text set in the catch block.
								try {
									JSONObject j = new JSONObject(json);
									retCode = j.getString("retCode");
									retMsg = j.getString("retMsg");
								} catch (JSONException e) {
									retMsg = "获取语音验证码出错，请您再试一次！";
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.what = 12;
								// Only retCode "0000" counts as success; any other code shows the
								// server's retMsg.
								if ("0000".equals(retCode)) {
									msg.obj = "您的手机将在60秒内收到95568的电话，请接听";
								} else {
									msg.obj = retMsg;
								}
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = 12;
								msg.obj = "网络超时，请重试！";
								mHandler.sendMessage(msg);
							}
						}
	
						public void onFail(String retCode, String retMsg) {
							hideDialog(mActivity);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = retCode + ":" + retMsg;
							mHandler.sendMessage(msg);
						}
	
					});
				}
			}
		});
		// The button is disabled on click to block double submission, and every path that ends the
		// attempt turns it back on: no network, a failed check, or either network callback.
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new OnClickListener() {
			/**
			 * 校验短信验证码是否已输入且不少于6位
			 */
			private boolean notNullSmsCheck() {
				// Checks the text captured into strSms by onClick. For example "12345" fails the
				// length test, "123456" passes, and an empty string gives the "not entered"
				// message.
				if (etSms.getText() != null && !"".equals(strSms)) {
					if (strSms.length() < 6) {
						Message msg = new Message();
						msg.what = 12;
						msg.obj = "验证码输入错误";
						mHandler.sendMessage(msg);
						return false;
					}
					return true;
				} else {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "您还没有输入短信验证码！";
					mHandler.sendMessage(msg);
					return false;
				}
			}

			@Override
			public void onClick(View v) {
				btnSubmit.setClickable(false);
				if(!Tool.isConnectedNow(mActivity)){
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
				}else{
					// strSms must be read here, before notNullSmsCheck runs, because the check
					// works on this field.
					strSms = etSms.getText().toString();
					if (!notNullSmsCheck()) {
						btnSubmit.setClickable(true);
					} else if (!encryptOnly(pgePay)) {
						btnSubmit.setClickable(true);
					} else {
						// Read only after encryptOnly has accepted the input; this value is sent
						// as tradePwd.
						payStr = pgePay.getOutput1();
						showDialog(mActivity, "发起客户交易中，请稍候！");
						// Marks that a submission was made, so that setResultAnswer reports 1 or 2
						// instead of 3.
						isback = true;
						Sdk_BatchTranferTradeInEntity batchTranferTradeInEntity = new Sdk_BatchTranferTradeInEntity(batchTranferTradeEntity.getSecuNo(),
								batchTranferTradeEntity.getUsrId(), batchTranferTradeEntity.getToken(), batchTranferTradeEntity.getOrderId(),
								"", payStr, strSms,batchTranferTradeEntity.getTotalCount(),batchTranferTradeEntity.getFundAcc());
						NameValuePair secuNo = new NameValuePair("secuNo", batchTranferTradeInEntity.getSecuNo());
						NameValuePair usrId = new NameValuePair("usrId", batchTranferTradeInEntity.getUsrId());
						NameValuePair token = new NameValuePair("token", batchTranferTradeInEntity.getToken());
						NameValuePair orderId = new NameValuePair("orderId", batchTranferTradeInEntity.getOrderId());
						NameValuePair bussNo = new NameValuePair("bussNo", batchTranferTradeInEntity.getBussNo());
						NameValuePair tradePwd = new NameValuePair("tradePwd", batchTranferTradeInEntity.getTradePwd());
						NameValuePair channel = new NameValuePair("channel", "1401");
						NameValuePair messageCode = new NameValuePair("messageCode", batchTranferTradeInEntity.getMessageCode());					
						NameValuePair totalCount = new NameValuePair("totalCount", batchTranferTradeInEntity.getTotalCount());
						NameValuePair fundAcc = new NameValuePair("fundAcc", batchTranferTradeInEntity.getFundAcc());
						NameValuePair pairs[] = { secuNo, usrId, token, orderId, bussNo,tradePwd,channel ,messageCode, totalCount,fundAcc};
						String durl = Tool.getPropertiesURL(mActivity, "URL")+ "tradeBank/trans/doBatchTranferTrade.json";
						Tool.showLog("durl="+durl);
						Sdk_HttpTool.doPost(durl, pairs, new Sdk_ResponseListener() {
							public void onSuccess(String json) {
								btnSubmit.setClickable(true);
								hideDialog(mActivity);
								batchTranferTradeOutEntity = null;
								try {
									// A body that fails to parse leaves the entity null, and that
									// case is shown as a network timeout.
									batchTranferTradeOutEntity = JSON.parseObject(json, Sdk_BatchTranferTradeOutEntity.class);
								} catch (RuntimeException e) {
									e.printStackTrace();
								}
								if (batchTranferTradeOutEntity == null) {
									Message msg = new Message();
									msg.what = 12;
									msg.obj = "网络超时，请重试！";
									mHandler.sendMessage(msg);
									return;
								}
								Tool.showLog("OpenAccountCompanySuccessJson=" + json.toString());
								// Type "S" means success and goes to message 114. Any other type
								// is parsed again as a failure entity.
								if ("S".equals(batchTranferTradeOutEntity.getType())) {
									mHandler.sendEmptyMessage(114);
								}else{
									Sdk_FailureEntity failureEntity = JSON.parseObject(json, Sdk_FailureEntity.class);
									// A PERR or MERR return code keeps the user on this screen
									// with a toast so they can correct the password or code and
									// try again. Any other failure code replaces the screen with
									// FailFragment through message 115.
									if (ConstantValue.PERR.equals(failureEntity.getRetCode()) || ConstantValue.MERR.equals(failureEntity.getRetCode())) {
										isSuccess = false;
										Message msg = new Message();
										msg.what = 12;
										msg.obj = failureEntity.getRetMsg();
										mHandler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 115;
										msg.obj = json;
										mHandler.sendMessage(msg);
									}
								}
							}
	
							public void onFail(String retCode, String retMsg) {
								btnSubmit.setClickable(true);
								hideDialog(mActivity);
								Message msg = new Message();
								msg.what = 12;
								msg.obj = retCode + ":" + retMsg;
								mHandler.sendMessage(msg);
							}
	
						});
					}
				}
			}
		});
		cmbc_backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving with the back button reports result 3, the same code setResultAnswer
				// uses when nothing was submitted.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * Sends the text-message code request and drives the send button through messages 6 to 9. A
	 * body that is null, "null" or empty is reported as having no network and re-enables the
	 * button with message 9.
	 */
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity) {
		if(!Tool.isConnectedNow(mActivity)){
			// When offline, any loading dialog still showing is dismissed before the toast.
			if (dialogLoading != null) {
				dialogLoading.dismiss();
				dialogLoading = null;
			}
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		}else{
			Tool.showLog("绑卡发送验证码url="+Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")+"tradeBank/trans/sendMsgCode.json");
			// Message 6 disables the button before the request goes out. Message 7 (then the
			// countdown and 9), message 8, or message 9 after a failed request turns it back on.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");  
			NameValuePair secuNo = new NameValuePair("secuNo", smsCheckEntity.getSecuNo());
			NameValuePair usrId = new NameValuePair("usrId", smsCheckEntity.getUsrId());
			NameValuePair token = new NameValuePair("token", smsCheckEntity.getToken());
			NameValuePair orderId = new NameValuePair("orderId", smsCheckEntity.getOrderId());
			NameValuePair bussNo = new NameValuePair("bussNo", smsCheckEntity.getBussNo());
			NameValuePair mobile = new NameValuePair("mobile", smsCheckEntity.getMobile());
			NameValuePair transCode = new NameValuePair("transCode", smsCheckEntity.getTransCode());
			NameValuePair fundAcc = new NameValuePair("fundAcc", smsCheckEntity.getFundAcc());
			NameValuePair issueMode = new NameValuePair("issueMode", smsCheckEntity.getIssueMode());
			NameValuePair pairs[] = { secuNo, usrId, token, orderId, bussNo, mobile, transCode, fundAcc, issueMode };
			String dURL = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json";
			Sdk_HttpTool.doPost(dURL, pairs, new Sdk_ResponseListener() {
				public void onSuccess(String json) {
					hideDialog(mActivity);
					if (json != null && !"null".equals(json) && !"".equals(json)) {
						String retCode = "";
						String retMsg = "";
						try {
							JSONObject j = new JSONObject(json);
							retCode = j.getString("retCode");
							retMsg = j.getString("retMsg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ("0000".equals(retCode)) {
							mHandler.sendEmptyMessage(7);
						} else {
							mHandler.sendEmptyMessage(8);
						}
					} else {
						Message msg = new Message();
						msg.what = 12;
						msg.obj = "当前无网络，请您联网！";
						mHandler.sendMessage(msg);
						mHandler.sendEmptyMessage(9);
					}
				}
	
				public void onFail(String retCode, String retMsg) {
					hideDialog(mActivity);
					Message msg = new Message();
					msg.what = 12;
					msg.obj = retCode + ":" + retMsg;
					mHandler.sendMessage(msg);
					mHandler.sendEmptyMessage(9);
				}
	
			});
		}
	}
	/**
	 * Gives the password control the public key and signature from properties, turns on encryption
	 * keyed by the random field, and hooks up the keyboard show and hide actions.
	 */
	private void SetGuardEditOther(PassGuardEdit passGuardEdit) {
		passGuardEdit.setPublicKey(0, Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		passGuardEdit.setEncrypt(true); // 设置是否加密
		passGuardEdit.setCipherKey(random);
		passGuardEdit.setKeyBoardShowAction(showAction);
		passGuardEdit.setKeyBoardHideAction(hideAction);
		// 可选
		passGuardEdit.setIsBlankSpace(false);

	}
	/**
	 * Shows the placeholder view while the secure keyboard is open and hides it again when the
	 * keyboard closes; both actions read pwdAdaptationView when they run.
	 */
	final doAction showAction = new doAction() {
		/**
		 * 键盘弹出时显示占位视图
		 */
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
	};

	final doAction hideAction = new doAction() {
		/**
		 * 键盘收起时隐藏占位视图
		 */
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};
	/**
	 * 加密
	 * 
	 * @param passGuardEdit
	 *            当前密码输入控件
	 * @return 密码是否合法
	 */
	public boolean encryptOnly(PassGuardEdit passGuardEdit) {
		// 此处可以对密码输入框里的密码作合法性判断，如输入为空等情况。
		if (passGuardEdit == null || passGuardEdit.getOutput3() == 0) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		} else if (passGuardEdit.getInputLength() < 6) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		} else if (!passGuardEdit.checkMatch()) {// 匹配
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		}

		return true;
	}
	/**
	 * 初始化密码控件
	 * 
	 * @param pge_pay
	 *            当前密码输入控件
	 * @param security_rand
	 *            随机数
	 */

	public void InitGuardEdit(PassGuardEdit pge_pay, String security_rand) {
		// 开启按钮高亮提示
		pge_pay.setButtonPress(true);
		// 设置接受的输入，这里示例2种输入，数字、字母
		pge_pay.setInputRegex("[0-9a-zA-Z]");
		// 设置匹配规则，这里的示例是最少6位且数字和字母的组合
		String passwd_checkregexstring = "(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}";
		pge_pay.setMatchRegex(passwd_checkregexstring);

		// 是否开启特殊字符
		pge_pay.setSymbolKeyboardDisplay(false);

		// Key and cipher setup has to come before initPassGuardKeyBoard, so that the keyboard
		// starts with them already in place.
		SetGuardEditOther(pge_pay);
		pge_pay.initPassGuardKeyBoard();
	}
	/**
	 * Returns isAgree. When it is false, it toasts the given agreement name and returns false.
	 */
	protected boolean checkIsAgree(String swiftCode) {
		if (!isAgree) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您尚未浏览并同意《" + swiftCode + "》";
			mHandler.sendMessage(msg);
			return false;
		} else {
			return true;
		}

	}
	
	/**
	 * Runs the 60-second countdown on a background thread. Each of the 60 passes sleeps one second
	 * and posts message 10, so the button reads "59秒" and goes down to "0秒". Message 9 then resets
	 * time to 60 and enables the button. If contentShowing turns false, the remaining passes skip
	 * the sleep and message 9 is sent at once.
	 */
	final void timeOneMinute() {
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 60; i++) {
						if (contentShowing) {
							sleep(1000);
							if (mHandler != null) {
								mHandler.sendEmptyMessage(10);
							}
						}
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(9);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	/**
	 * Every view change from network callbacks and the countdown thread arrives here. Codes 6 to
	 * 10 run the send-code button, 12 shows msg.obj as a toast, 114 ends the flow with success,
	 * and 115 replaces the screen with the failure page.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 9:// 60秒倒计时完成可以重新获取验证码
				time = 60;
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 6:// 获取验证码
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;
			case 7:// 获取验证成功
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("60秒");
				timeOneMinute();
				break;
			case 8:// 获取验证出错
				Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 10:// 倒计时秒
				btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
				break;
			case 114:// 提交申请的成功处理
				contentShowing = false;
				isSuccess = true;
				// isback and isSuccess are both true at this point, so the activity gets result 1
				// with the server's context string before it finishes.
				setResultAnswer(batchTranferTradeOutEntity.getContext());
				mActivity.finish();
				break;
			case 115:// 交易失败
				contentShowing = false;
				((TextView) mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName()))).setText("交易失败");
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", (String) msg.obj);
				bundle.putString("transName", "客户发起交易失败！");
				FailFragment damFragment = new FailFragment();
				damFragment.setArguments(bundle);
				FragmentManager fragmentManager = mActivity.getFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), damFragment);
				ft.commitAllowingStateLoss();
				break;
			case 12:
				// msg.obj must be non-null here, since it is converted with toString.
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	String payStr = "";
	/**
	 * Always replaces any dialog already showing rather than stacking a second one. The dialog
	 * cannot be cancelled by the user, so it stays up until hideDialog runs.
	 */
	void showDialog(final Activity mainActivity, final String mess) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(mainActivity, mess);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

	/**
	 * Pauses the calling thread for one second, then dismisses the dialog on the UI thread. Each
	 * network callback calls this first, so every result is handled at least a second after it
	 * arrives.
	 */
	void hideDialog(Activity mActivity) {
		try {
			Thread.sleep(1000);// 休息1秒
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});

	}


	private boolean isAgree = false;
	boolean isSuccess = false;
	/**
	 * Picks the activity result: 1 if a submission was made and succeeded, 2 if one was made but
	 * did not succeed, and 3 if none was made. The intent carries the given string as the
	 * "context" extra.
	 */
	public void setResultAnswer(String context) {
		Intent intent = new Intent();
		intent.putExtra("context", context);
		if (contentShowing) {
			contentShowing = false;
		}
		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1, intent);
			} else {
				mActivity.setResult(2, intent);
			}
		} else {
			mActivity.setResult(3, intent);
		}
	}
	/**
	 * Countdown value shown on the send button: message 10 decrements it and message 9 puts it
	 * back to 60.
	 */
	int time = 60;
	/**
	 * Being static, this flag is shared by every instance of the fragment, and it is only ever set
	 * to true in this class.
	 */
	public static Boolean isback;
}
