/*
 * Shows a transfer-application order parsed from the "jsondata" argument, collects an SMS or voice
 * verification code and an encrypted trading password, and posts them to the server to confirm the
 * transfer. Network callbacks mostly report back by posting numbered messages to mHandler, which
 * updates the SMS button, shows toasts, finishes the activity with a result, or swaps in a failure
 * fragment. onCreateView must set jsondata and transApplyEntity before onViewCreated reads them.
 * onViewCreated also sets up the password widget, and onDestroyView tears it down. contentShowing
 * gates the SMS countdown thread, and setResultAnswer picks the activity result code from
 * isSuccess and the static isback flag.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_TransApplyEntity;
import com.landania.pay.model.Sdk_TransApplySuccessEntity;
import com.landania.pay.model.Sdk_TransApplySureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TransApplyFragment extends Fragment
{
	/**
	 * Order details parsed in onCreateView; onViewCreated reads it without a null check, so the
	 * fragment expects a "jsondata" argument.
	 */
	Sdk_TransApplyEntity transApplyEntity;
	/**
	 * Replaced only with a non-null parse of a confirm response; message 114 reads its context to
	 * build the activity result.
	 */
	Sdk_TransApplySuccessEntity transApplySuccessEntity;
	
	/**
	 * Raw order JSON, kept so the reset-password screen can be opened with the same order.
	 */
	String jsondata="";
	
	/**
	 * Set from etSms on each submit click before notNullSmsCheck validates it.
	 */
	String strSms;
	
	private TextView tvOrder;
	private TextView tvKind;
	private TextView tvAmt;
	private TextView tvTransferVol;
	private TextView tvFundAcc;
	private TextView tvBank;
	private TextView tvAccName;
	
	RelativeLayout rl_yuyin;
	private TextView tv_yuyin;
	private TextView tvResetPWD;
	
	private ImageView cmbc_backBtn;
	Button btnSubmit;
	PassGuardEdit pgePay;
	
	Button btnSendSmsCheck;
	EditText etSms;
	
	private boolean isAgree=false;
	
	Activity mActivity;
	
	/**
	 * While true, the countdown thread sleeps and ticks; success, failure and setResultAnswer set
	 * it false.
	 */
	boolean contentShowing=true;
	
	/**
	 * Static, so it is shared by every instance; set true once a confirm request is sent, and
	 * setResultAnswer uses it to choose between result 3 and results 1 or 2.
	 */
	public static Boolean isback;
	/**是否申请转让成功*/
	boolean isSuccess=false;
	
	/**
	 * Per-order cipher key from getRandomForEnc, handed to the password widget as its cipher key.
	 */
	private String random;
	
	/**
	 * Shown and hidden by the keyboard callbacks below, so it only has to exist by the time the
	 * keyboard first opens.
	 */
	View pwdAdaptationView;
	/**
	 * Seconds left on the SMS button; message 10 decrements it and message 9 resets it to 60.
	 */
	int time=60;
	
	/**
	 * Encrypted password output from getOutput1, taken only after encryptOnly has accepted the
	 * input.
	 */
	String payStr="";
	
	
	final doAction showAction=new doAction(){

		@Override
		public void doActionFunction()
		{
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
		
	};
	
	final doAction hideAction=new doAction(){

		@Override
		public void doActionFunction()
		{
			pwdAdaptationView.setVisibility(View.GONE);
		}
		
	};
	
	/**
	 * Loads the RSA public key and its signature from the properties file and turns on encryption
	 * with the field random, not a parameter. It must run after random is assigned and before
	 * initPassGuardKeyBoard.
	 */
	private void SetGuardEditOther(PassGuardEdit tempPge)
	{
		tempPge.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		tempPge.setEncrypt(true);
		tempPge.setCipherKey(random);
		tempPge.setKeyBoardShowAction(showAction);
		tempPge.setKeyBoardHideAction(hideAction);
		//不允许输入空格
		tempPge.setIsBlankSpace(false);
		return;
	}
	
	/**
	 * Runs on a background thread so the UI thread is never put to sleep. Sixty iterations, each
	 * sleeping one second then posting 10, are followed by one 9 that restores the button.
	 */
	final void timeOneMinute()
	{
		Thread t=new Thread(){

			@Override
			public void run()
			{	
				try
				{
					for(int i=0;i<60;i++)
					{
						// Ticks and sleeps only while the screen content is still showing.
						if(contentShowing)
						{
							Thread.sleep(1000);
							if(mHandler!=null)
							{
								mHandler.sendEmptyMessage(10);
							}
						}
					}
					if(mHandler!=null)
					{
						mHandler.sendEmptyMessage(9);
					}
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			
		};
		t.start();
	}
	
	/**
	 * Limits key entry to letters and digits, and the match regex needs at least one letter and
	 * one digit. For example, "abc123" matches through the letters-then-digit branch, while
	 * "123456" matches neither branch.
	 */
	public void InitGuardEdit(PassGuardEdit tempPge,String cipherKey)
	{
		tempPge.setButtonPress(true);
		
		tempPge.setInputRegex("[0-9a-zA-Z]");
		tempPge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");  //数字和字母的组合

		tempPge.setSymbolKeyboardDisplay(false);
		// SetGuardEditOther has to come before initPassGuardKeyBoard so the key and actions are in
		// place when the keyboard is built.
		SetGuardEditOther(tempPge);
		tempPge.initPassGuardKeyBoard();
	}
	
	/**
	 * Handles UI updates on the main thread. 6 and 8 lock and unlock the SMS button, 7, 10 and 9
	 * drive the countdown, 12 toasts msg.obj, 114 finishes on success, and 115 shows the failure
	 * screen.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Code request failed: the button becomes clickable again so the user can retry.
				case 8:
					Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", Toast.LENGTH_LONG).show();
					btnSendSmsCheck.setText("发送验证码");
					btnSendSmsCheck.setEnabled(true);
					
					break;
					
				// Sent before the code request goes out, so the button cannot be pressed twice
				// while it is pending.
				case 6:
					btnSendSmsCheck.setEnabled(false);
					btnSendSmsCheck.setText("正在获取验证");
					break;
					
				case 7:
					Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG)
					.show();
					// Shows 60 immediately; the first tick then shows 59 because message 10
					// pre-decrements.
					btnSendSmsCheck.setText(60 + "秒");
					timeOneMinute();
					break;
					
				// End of countdown: the counter is reset so the next send starts again at 60.
				case 9:
					time=60;
					btnSendSmsCheck.setText("发送验证码");
					btnSendSmsCheck.setEnabled(true);
					break;
					
				case 10:
					// With time starting at 60, the first tick shows 59 and the sixtieth shows 0,
					// just before message 9 arrives.
					btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
					break;
					
				// Shared toast path; every validation and network error in this fragment posts its
				// text here.
				case 12:
					Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				
				// isSuccess must be true before setResultAnswer runs; with isback already set by
				// the submit, the result code is 1.
				case 114:
					contentShowing=false;					
					isSuccess=true;
					setResultAnswer(transApplySuccessEntity.getContext());
					mActivity.finish();
					
					break;
				
					//客户发起失败
				case 115:
					// Stops the countdown, retitles the activity, and replaces the container with
					// FailFragment, which gets the raw response as its jsondata.
					contentShowing=false;
					// The title view lives in the activity layout, so it is looked up there rather
					// than in the fragment view.
					TextView titleTxtView=(TextView)mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName()));						
					titleTxtView.setText("交易失败");
					
					Bundle mBundle=new Bundle();
					mBundle.putString("jsondata", (String)msg.obj);
					
					mBundle.putString("transName", "客户发起交易失败！");
					FailFragment f1;
					FragmentTransaction ft1;
					f1 = new FailFragment();
					f1.setArguments(mBundle);
					ft1=mActivity.getFragmentManager().beginTransaction();
					ft1.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()),f1);
					ft1.commitAllowingStateLoss();
					
					break;
					
				default:
					break;
				
			}
		}
	};
	//判断是否勾选协议
	protected boolean checkIsAgree(String agreeName)
	{
		if(!isAgree)
			{
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "您尚未浏览并同意《"+agreeName+"》";
				mHandler.sendMessage(msg);
				return false;
			}
		return true;
	}
	
	/**
	 * Runs three checks in order and stops at the first failure with the same toast: a null widget
	 * or getOutput3() of 0, fewer than 6 characters, then checkMatch against the match regex.
	 */
	public boolean encryptOnly(PassGuardEdit pge)
	{
		if(pge==null||pge.getOutput3()==0)
		{
			Message msg=new Message();
			msg.what=12;
			msg.obj="交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		}else if(pge.getInputLength()<6)
		{
			Message msg=new Message();
			msg.what=12;
			msg.obj="交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		}else{
			if(!pge.checkMatch())
			{
				Message msg=new Message();
				msg.what=12;
				msg.obj="交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);
				return false;
			}
		}
		return true;
	}
	
	//隐藏掉等待界面
	void hideDialog(Activity activity)
	{
		try
		{
			Thread.sleep(1000);
			
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		activity.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{				
				if(dialogLoading!=null)
				{
					dialogLoading.dismiss();
					dialogLoading=null;
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Captured here because the handler, listeners and resource lookups all use mActivity.
		mActivity=getActivity();
		
		// Layout and view ids are resolved by name through getIdentifier against the host package,
		// not through compiled R constants.
		final View v=inflater.inflate(getResources().getIdentifier("cmbc_trans_apply_fragment", "layout", mActivity.getPackageName()),null);
		
		if(getArguments()!=null)
		{
			Bundle mBundle=getArguments();
			
			// Without this key, jsondata stays empty and transApplyEntity stays null.
			if(mBundle.containsKey("jsondata"))
			{
				this.jsondata=mBundle.getString("jsondata");
				this.transApplyEntity
					=JSON.parseObject(jsondata,Sdk_TransApplyEntity.class);
			}
		}
		
		return v;
	}

	@Override
	public void onDestroyView()
	{
		// Releases the password widget when the view goes away and drops the reference.
		if (pgePay!=null)
		{
			pgePay.destory();
			pgePay=null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// random has to be read before InitGuardEdit below, because SetGuardEditOther passes it to
		// the widget as the cipher key.
		random=transApplyEntity.getRandomForEnc();
		
		tvOrder=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_orderId", "id", mActivity.getPackageName()));
		tvKind=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_transName", "id", mActivity.getPackageName()));
		tvAmt=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_amt", "id", mActivity.getPackageName()));
		tvTransferVol=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_vol", "id", mActivity.getPackageName()));
		tvFundAcc=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_fundAcc", "id", mActivity.getPackageName()));
		tvBank=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_targFundAcc", "id", mActivity.getPackageName()));
		tvAccName=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_businName", "id", mActivity.getPackageName()));
		pgePay=(PassGuardEdit)view.findViewById(getResources().getIdentifier("pge_trans_apply_pay", "id", mActivity.getPackageName()));
		etSms=(EditText)view.findViewById(getResources().getIdentifier("et_sms_check", "id", mActivity.getPackageName()));
		btnSendSmsCheck=(Button)view.findViewById(getResources().getIdentifier("btn_sms_check", "id", mActivity.getPackageName()));
		btnSubmit=(Button)view.findViewById(getResources().getIdentifier("btn_trans_apply_sure", "id", mActivity.getPackageName()));
		rl_yuyin=(RelativeLayout)view.findViewById(getResources().getIdentifier("rl_trans_apply_yuyin", "id", mActivity.getPackageName()));
		tv_yuyin=(TextView)view.findViewById(getResources().getIdentifier("tv_trans_apply_yuyin", "id", mActivity.getPackageName()));
		tvResetPWD=(TextView)view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName()));
		
		InitGuardEdit(pgePay, random);
		
		// Assigned after InitGuardEdit, which is fine because the show and hide actions only fire
		// once the keyboard opens.
		pwdAdaptationView=view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));		
		
		tvOrder.setText(transApplyEntity.getOrderId());
		tvKind.setText(transApplyEntity.getTransName());
		// Amount goes through Tool.decimalFormat, then gets the yuan suffix; the volume gets the
		// shares suffix.
		String amt=Tool.decimalFormat(transApplyEntity.getAmt());
		tvAmt.setText(amt+"元");
		tvTransferVol.setText(transApplyEntity.getVol()+"份");
		tvFundAcc.setText(transApplyEntity.getFundAcc());
		tvBank.setText(transApplyEntity.getTargFundAcc());
		tvAccName.setText(transApplyEntity.getBusinName());
		
		// The back button belongs to the activity layout, so it is found on mActivity.
		cmbc_backBtn=(ImageView)mActivity.findViewById(mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
		
		btnSendSmsCheck.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same fields as the voice request below, except the last argument: "0" here, "1"
				// there.
				SMSCheckEntity smsCheckEntity = new SMSCheckEntity(transApplyEntity.getSecuNo(), 
						transApplyEntity.getUsrId(), transApplyEntity.getToken(), transApplyEntity.getOrderId(),
						null, transApplyEntity.getFundAcc(), null, transApplyEntity.getTransCode(), "0");
				
				sendSmsCheckRequest(smsCheckEntity);
				
				// The voice-code option is revealed only after the first SMS request.
				rl_yuyin.setVisibility(View.VISIBLE);
			}
		});
		
		tv_yuyin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The voice path posts its own request instead of calling sendSmsCheckRequest, so
				// it neither locks the SMS button nor starts the countdown.
				if (!Tool.isConnectedNow(mActivity))
				{
					Message msg1=new Message();
					msg1.what=12;
					msg1.obj="当前无网络，请您联网！";
					mHandler.sendMessage(msg1);
				}
				else
				{
					Tool.showLog("开户发送语音url="+Tool.getPropertiesURL(mActivity.getApplicationContext(),"URL")+
							"tradeBank/trans/sendMsgCode.json");
					
					showDialog(mActivity,"发送语音验证码，请稍候！");
					SMSCheckEntity smsCheckEntity = new SMSCheckEntity(transApplyEntity.getSecuNo(), 
							transApplyEntity.getUsrId(), transApplyEntity.getToken(), transApplyEntity.getOrderId(),
							null, transApplyEntity.getFundAcc(), null, transApplyEntity.getTransCode(), "1");
					
					NameValuePair[] data =
							{new NameValuePair("secuNo", smsCheckEntity.getSecuNo()),
									new NameValuePair("usrId", smsCheckEntity.getUsrId()),
									new NameValuePair("token", smsCheckEntity.getToken()),
									new NameValuePair("orderId", smsCheckEntity.getOrderId()),
									new NameValuePair("bussNo", smsCheckEntity.getBussNo()),
									new NameValuePair("mobile", smsCheckEntity.getMobile()),
									new NameValuePair("transCode", smsCheckEntity.getTransCode()),
									new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
									new NameValuePair("issueMode", smsCheckEntity.getIssueMode())
									};
					
					Sdk_HttpTool.doPost(Tool.getPropertiesURL(mActivity.getApplicationContext(),"URL")+"tradeBank/trans/sendMsgCode.json", data,
							new Sdk_ResponseListener()
								
							{
								@Override
								public void onFail(final String code, String msg)
								{
									hideDialog(mActivity);
									Message msg1=new Message();
									msg1.what=12;
									msg1.obj=code+":"+msg;
									
									mHandler.sendMessage(msg1);
										
								}

								@Override
								public void onSuccess(String response)
								{	
									hideDialog(mActivity);
									// A null response, the literal "null" or an empty string are
									// all treated as a timeout.
									if ((response==null)||"null".equals(response)||"".equals(response))
									{										
										Message msg1=new Message();
										msg1.what=12;
										msg1.obj="网络超时，请重试！";
										mHandler.sendMessage(msg1);
									}
									else
									{
										Tool.showLog("time t="+response);
										JSONObject jObject;
										// Stays empty if parsing fails, so the else branch shows
										// the fallback text set in the catch.
										String retCode="";
										String retMsg="";
										
										try
										{
											jObject=new JSONObject(response);
											retCode=jObject.getString("retCode");
											retMsg=jObject.getString("retMsg");
										} catch (JSONException e)
										{
											e.printStackTrace();
											retMsg="获取语音验证码出错，请您再试一次！";
										}
																				
										Message msg1=new Message();
										msg1.what=12;
										
										// A parse failure shows a generic error message.
										if ("0000".equals(retCode))
										{
											msg1.obj="您的手机将在60秒内收到99999的电话，请接听";
										}
										else
										{
											msg1.obj=retMsg;
										}
										
										mHandler.sendMessage(msg1);									
									}
									
								}															
								
							});
				}				
			}
		});
		
		tvResetPWD.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
		    	// Opens the reset-password screen for the same order, passing the original
		    	// jsondata and transFlag 113.
		    	ResetPwdFragment f1;
				f1 = new ResetPwdFragment();
				
				Bundle mBundle=new Bundle();
				mBundle.putString("jsondata", jsondata);
				mBundle.putInt("transFlag", 113);
				f1.setArguments(mBundle);
				FragmentTransaction ft1=mActivity.getFragmentManager().beginTransaction();
				ft1.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()),f1);
				ft1.commitAllowingStateLoss();
			}
		});
		
		cmbc_backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Result 3 matches what setResultAnswer returns when no submit has been sent.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Blocks double submits. Each early exit below re-enables the button, and both
				// network callbacks re-enable it when the request ends.
				btnSubmit.setClickable(false);
				if (!Tool.isConnectedNow(mActivity))
				{
					Message msg1=new Message();
					msg1.what=12;
					msg1.obj="当前无网络，请您联网！";
					mHandler.sendMessage(msg1);
					btnSubmit.setClickable(true);
				}
				else
				{
					// Read before validation because notNullSmsCheck checks the field, not the
					// EditText.
					strSms=etSms.getText().toString();
					if (!notNullSmsCheck())
					{
						btnSubmit.setClickable(true);
					}else if(!encryptOnly(pgePay))
					{
						btnSubmit.setClickable(true);
					}else
					{
						payStr = pgePay.getOutput1();
						showDialog(mActivity, "发起客户交易中，请稍候！");
						
						// Set before the request so any later setResultAnswer returns 1 or 2
						// instead of 3.
						isback=true;
						
						// bussNo is passed as an empty string; the password is sent as the
						// encrypted payStr.
						Sdk_TransApplySureEntity transApplySureEntity = 
								new Sdk_TransApplySureEntity(transApplyEntity.getSecuNo(),
										transApplyEntity.getUsrId(),transApplyEntity.getToken(),
										transApplyEntity.getOrderId(),"",payStr, strSms, transApplyEntity.getFundAcc());
						
						NameValuePair[] data =
						{new NameValuePair("secuNo", transApplySureEntity.getSecuNo()),
								new NameValuePair("usrId", transApplySureEntity.getUsrId()),
								new NameValuePair("token", transApplySureEntity.getToken()),
								new NameValuePair("orderId", transApplySureEntity.getOrderId()),
								new NameValuePair("bussNo", transApplySureEntity.getBussNo()),
								new NameValuePair("tradePwd", transApplySureEntity.getTradePwd()),
								new NameValuePair("channel", "1401"),
								new NameValuePair("messageCode", transApplySureEntity.getMessageCode()),
								new NameValuePair("fundAcc", transApplySureEntity.getFundAcc())};
						
						String durl=Tool.getPropertiesURL(mActivity,"URL")+"tradeBank/trans/doTransApplyByCust.json";
						Tool.showLog("durl="+durl);
						
						Sdk_HttpTool.doPost(durl,data,
						
							new Sdk_ResponseListener()
							{
								
								@Override
								public void onFail(final String code, String msg)
								{
									btnSubmit.setClickable(true);
									
									hideDialog(mActivity);
									
									Message msg1=new Message();
									msg1.what=12;								
									msg1.obj=code+":"+msg;
									
									mHandler.sendMessage(msg1);
								}
								
								@Override
								public void onSuccess(String response)
								{
									btnSubmit.setClickable(true);
									hideDialog(mActivity);
									
									// parsed stays null for an empty response or a parse
									// exception, and both cases fall into the timeout toast
									// without touching transApplySuccessEntity.
									Sdk_TransApplySuccessEntity parsed=null;
									try
									{
										if (response!=null&&!"".equals(response))
										{
											parsed=JSON.parseObject(response, Sdk_TransApplySuccessEntity.class);
										}
									} catch (RuntimeException e)
									{
										e.printStackTrace();
									}
									if (parsed==null)
									{
										Message msg=new Message();
										msg.what=12;
										msg.obj="网络超时，请重试！";
										mHandler.sendMessage(msg);
										return;
									}
									transApplySuccessEntity=parsed;
									Tool.showLog("OpenAccountCompanySuccessJson="+response.toString());
									
									// Type "S" is success; any other type is parsed again as a
									// failure entity to read its code.
									if ("S".equals(transApplySuccessEntity.getType()))
									{
										mHandler.sendEmptyMessage(114);
									}
									else
									{			
										
										Sdk_FailureEntity failure=JSON.parseObject(response, Sdk_FailureEntity.class);
										// PERR and MERR keep the user on this screen with a toast
										// so they can correct and resubmit; every other code goes
										// to the failure screen through message 115.
										if (ConstantValue.PERR.equals(failure.getRetCode())||ConstantValue.MERR.equals(failure.getRetCode()))
										{
											isSuccess=false;
											Message msg=new Message();
											msg.what=12;
											msg.obj=failure.getRetMsg();
											mHandler.sendMessage(msg);
										}
										else
										{
											Message msg=new Message();
											msg.what=115;
											msg.obj=response;
											mHandler.sendMessage(msg);
										}

									}
								}
							});
					}
				}									
			}
			
			// An empty code gives "not entered", and anything shorter than 6 characters gives
			// "wrong code". For example, "12345" is rejected and "123456" passes.
			private boolean notNullSmsCheck()
			{
				if (etSms.getText()==null||"".equals(strSms))
				{
					Message msg=new Message();
					msg.what=12;
					msg.obj="您还没有输入短信验证码！";
					mHandler.sendMessage(msg);
					return false;
				}else if(strSms.length()<6){
					Message msg=new Message();
					msg.what=12;
					msg.obj="验证码输入错误";
					mHandler.sendMessage(msg);
					return false;
				}else{
					return true;
				}
			}
		});																
	    super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * When offline, it only toasts and the button stays usable. Otherwise it locks the button with
	 * 6, shows the loading dialog and posts the request. A "0000" retCode gives 7, which starts
	 * the countdown; every other outcome gives 8.
	 */
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity)
	{
		if (!Tool.isConnectedNow(mActivity))
		{
			Message msg=new Message();
			msg.what=12;
			msg.obj="当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		}
		else
		{
			
			Tool.showLog("绑卡发送验证码url="+Tool.getPropertiesURL(mActivity.getApplicationContext(),"URL")+
					"tradeBank/trans/sendMsgCode.json");
			
			mHandler.sendEmptyMessage(6);		
			showDialog(mActivity, "发送验证码，请稍候！");
			
			NameValuePair[] data =
					{new NameValuePair("secuNo", smsCheckEntity.getSecuNo()),
							new NameValuePair("usrId", smsCheckEntity.getUsrId()),
							new NameValuePair("token", smsCheckEntity.getToken()),
							new NameValuePair("orderId", smsCheckEntity.getOrderId()),
							new NameValuePair("bussNo", smsCheckEntity.getBussNo()),
							new NameValuePair("mobile", smsCheckEntity.getMobile()),
							new NameValuePair("transCode", smsCheckEntity.getTransCode()),
							new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
							new NameValuePair("issueMode", smsCheckEntity.getIssueMode())
							};
			
			Sdk_HttpTool.doPost(Tool.getPropertiesURL(mActivity.getApplicationContext(),"URL")+"tradeBank/trans/sendMsgCode.json", data, new Sdk_ResponseListener()
			{
				@Override
				public void onFail(String code, String msg)
				{									
					hideDialog(mActivity);
					
					Message msg1=new Message();
					msg1.what=12;
					msg1.obj=code+":"+msg;				
					mHandler.sendMessage(msg1);
					// Both the error toast and message 8 are posted, so the button is unlocked
					// after a failure.
					mHandler.sendEmptyMessage(8);
				}

				@Override
				public void onSuccess(String response)
				{
					hideDialog(mActivity);
					
					if (response!=null&&!"null".equals(response)&&!"".equals(response))
					{
						String retCode="";
						JSONObject jObject;
						try
						{
							jObject=new JSONObject(response);
							retCode=jObject.getString("retCode");
							jObject.getString("retMsg");
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
						
						// retCode stays empty when the JSON cannot be parsed, which also leads to
						// message 8.
						if ("0000".equals(retCode))
						{
							mHandler.sendEmptyMessage(7);
						}
						else
						{
							mHandler.sendEmptyMessage(8);
						}
						
					}else{
						
						// An empty reply is reported as no network, and the button is unlocked
						// through message 8.
						Message msg1=new Message();
						msg1.what=12;
						msg1.obj="当前无网络，请您联网！";
						mHandler.sendMessage(msg1);
						mHandler.sendEmptyMessage(8);
					}
					
				}									
				
			});
		}		
	}
	
	/**
	 * Result 1 means submitted and succeeded, 2 means submitted without success, 3 means nothing
	 * was submitted. For example, a submit followed by type "S" sets isback and isSuccess to true
	 * and gives 1. The Intent always carries the given context under "context".
	 */
	public void setResultAnswer(String context)
	{
		Intent data=new Intent();
		data.putExtra("context", context);
		
		// Stops any running countdown from ticking after a result is chosen.
		if (contentShowing)
		{
			contentShowing=false;
		}
		if (isback) {
			if (isSuccess)
			{
				mActivity.setResult(1, data);
			}
			else
			{
				mActivity.setResult(2, data);
			}
		} else {
			mActivity.setResult(3, data);
		}
	}
	
	
	/**
	 * Shared by showDialog and hideDialog; both change it only inside runOnUiThread, so updates
	 * stay on the UI thread.
	 */
	DialogLoading dialogLoading;
	/**
	 * Replaces any dialog already showing with a new one that has no title and cannot be cancelled
	 * by back or outside touches; only hideDialog removes it.
	 */
	void showDialog(final Activity activity,final String mess)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{				
				if(dialogLoading!=null)
				{
					dialogLoading.dismiss();
					dialogLoading=null;
				}
				
				dialogLoading=new DialogLoading(activity, mess);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}
}
