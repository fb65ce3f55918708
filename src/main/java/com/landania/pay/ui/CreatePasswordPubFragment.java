/*
 * Drives the corporate set-trade-password screen: onCreateView parses the JSON arguments into an
 * entity and takes its encryption random. onViewCreated binds the views, fills them from that
 * entity and sets up two secure password keyboards. Click listeners then send an SMS code request
 * and the final password request over HTTP. Every network and validation result is posted as a
 * numbered message to one Handler, which updates the UI, runs the 60-second SMS countdown, and
 * either finishes the activity or swaps in a failure fragment. The fields contentShowing,
 * isSuccess and the static isback are shared by these paths and decide the result code handed back
 * to the activity.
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
import com.landania.pay.model.Sdk_CreatePasswordEntity;
import com.landania.pay.model.Sdk_CreatePasswordSuccessEntity;
import com.landania.pay.model.Sdk_CreatePasswordSureEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;

/**
 * 对公设置密码页面
 */
public class CreatePasswordPubFragment extends Fragment{
	/**
	 * Static, so one value is shared by every instance of the fragment; it is set to true when a
	 * submit starts and read by setResultAnswer to pick the result code.
	 */
	public static Boolean isback;
	/**
	 * Encryption random taken from the arguments in onCreateView; it must be set before
	 * onViewCreated hands it to each keyboard as the cipher key.
	 */
	private String random ;
	ImageView btnCreateAccountCheck;
	private RelativeLayout rl_yuyin;
	/**
	 * While true, the countdown thread sleeps and ticks. It is set false on success or failure, so
	 * the remaining loop iterations stop ticking and the reset message is posted at once.
	 */
	boolean contentShowing = true;
	/**
	 * Seconds left on the SMS button. Case 10 decrements before showing, so the first tick after
	 * "60秒" shows 59, and case 9 restores 60.
	 */
	int time = 60;
	/**
	 * Flipped by the agreement checkbox row; submit refuses to go on while this is false.
	 */
	boolean isAgree = false;
	@SuppressWarnings("unused")
	private RelativeLayout rlCreateAccountAgreeIv, rlCreateAccountAgreeTv;
	private TextView tv_yuyin, tvShow1;
	private TextView tvCompanyName;
	private TextView tvCompanyIdCode;
	private TextView tvReprName;
	private TextView tvReprIdType;
	private TextView tvReprIdCode;
	private TextView tvMobile;
	private TextView tvClientName;
	private TextView tvIdCode;
	PassGuardEdit pgePay;//交易密码
	PassGuardEdit pgeAffirm;//交易密码确认
	EditText etSms;
	String strSms; //签约 短信验证码
	Button btnSubmit;
	Button btnSendSmsCheck;
	/**
	 * Set true only by message 114, just before setResultAnswer runs, so that path hands back
	 * result code 1.
	 */
	boolean isSuccess = false;
	View pwdAdaptationView;
	/**
	 * Ciphertext from the pay keyboard, read on submit and sent as tradePwd.
	 */
	String payStr = "";//密文
	String jsondata = "";
	Activity mActivity;
	/**
	 * Starts as an empty entity and is replaced by the parsed arguments when they carry jsondata;
	 * the views and every request read their values from it.
	 */
	Sdk_CreatePasswordEntity createPasswordEntity = new Sdk_CreatePasswordEntity();
	/**
	 * Filled from the submit response; message 114 reads its context to pass back to the activity.
	 */
	Sdk_CreatePasswordSuccessEntity createPasswordSuccessEntity;
	
	DialogLoading dialogLoading;
	/**
	 * Every UI change from the background callbacks goes through here, by message code. 6 locks
	 * the SMS button, 7 confirms sending and starts the countdown, 8 reports a send error and
	 * unlocks, 9 resets the button and counter, 10 is one countdown tick, 12 shows msg.obj as a
	 * toast, 114 finishes with success and 115 shows the failure page.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 6:
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;
			case 7:
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("60秒");
				timeOneMinute();
				break;
			case 8:
				Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 9:
				time = 60;
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 10:
				btnSendSmsCheck.setText(--time + "秒");
				break;
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
				
			case 114://创建密码成功
				contentShowing = false;
				isSuccess = true;
				// Runs before finish so the activity carries the result; isSuccess is already true
				// here, so the code chosen is 1 when isback is true.
				setResultAnswer(createPasswordSuccessEntity.getContext());
				mActivity.finish();
				break;
				
			case 115:
				contentShowing = false;
				// The title view and the container below are looked up by name in the host
				// activity's package, so the host layout must define both.
				TextView tvWord = (TextView) mActivity.findViewById(
						getResources().getIdentifier("cmbc_titletTxtView","id", mActivity.getPackageName()));
				tvWord.setText("交易失败");
				
				Bundle failureBundle = new Bundle();
				// The raw response JSON goes to the failure fragment under the jsondata key.
				failureBundle.putString("jsondata", (String)msg.obj);
				failureBundle.putString("transName", "设置密码失败！（对公）");
				FragmentManager createAccountFailureFm = mActivity.getFragmentManager();
				FragmentTransaction createAccountFailureFt = createAccountFailureFm.beginTransaction();
				FailFragment createAccountFailureFragment = new FailFragment();
				createAccountFailureFragment.setArguments(failureBundle);
				createAccountFailureFt.replace(getResources().getIdentifier("main_layout_375930324","id", mActivity.getPackageName()), createAccountFailureFragment);
				// Commits while allowing state loss, so the swap still goes through if the
				// activity state has already been saved.
				createAccountFailureFt.commitAllowingStateLoss();
				break;
			}
		}
	};
	
	
	/**
	 * Runs the countdown on a plain thread that only posts messages, since views are changed on
	 * the handler's thread. After 60 iterations it posts 9 to re-enable the button. It gets there
	 * sooner once contentShowing is false, because those iterations neither sleep nor post.
	 */
	final void timeOneMinute() {
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 60; i++) {
						if(contentShowing){
							Thread.sleep(1 * 1000);
							if(mHandler!= null)
								mHandler.sendEmptyMessage(10);
						}
					}
					if(mHandler!= null)
						mHandler.sendEmptyMessage(9);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Gives the keyboard both RSA keys from properties, turns on encryption, bars spaces and uses
	 * random as the cipher key. The show and hide actions toggle the spacer view so the layout
	 * adapts to the keyboard.
	 */
	private void SetGuardEditOther(PassGuardEdit keyboard) {
		keyboard.setPublicKey(0,Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),//RSA公钥
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));//RSA签名公钥
		keyboard.setEncrypt(true);
		keyboard.setIsBlankSpace(false);
		keyboard.setCipherKey(random);
		keyboard.setKeyBoardShowAction(showAction);
		keyboard.setKeyBoardHideAction(hideAction);
	}

	//自适应
	final doAction showAction = new doAction() {
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
	};
		
	final doAction hideAction = new doAction() {
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Limits each typed character to letters and digits and hides the symbol keyboard. The match
	 * regex, checked later, needs a digit-then-letter or letter-then-digit run, so abc123 passes
	 * while 123456 and abcdef fail. initPassGuardKeyBoard is called last, after every setting is
	 * in place.
	 */
	public void InitGuardEdit(PassGuardEdit keyboard, String nowSecretKey) {
		keyboard.setButtonPress(true);
		keyboard.setInputRegex("[0-9a-zA-Z]");
		keyboard.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		keyboard.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(keyboard);
		keyboard.initPassGuardKeyBoard();
	}

	/**
	 * Until the checkbox row has been ticked, this posts the agreement toast naming the given
	 * protocol and returns false.
	 */
	protected boolean checkIsAgree(String name) {
		if (isAgree) {
			return true;
		} else {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您尚未浏览并同意《"+name+"》";
			mHandler.sendMessage(msg);
			return false;
		}
	}

	/**
	 * Returns true only when the keyboard exists, getOutput3 is nonzero, at least six characters
	 * are entered and the match regex holds. Every other case posts the same format toast; for
	 * example, five characters stop at the length check.
	 */
	public boolean encryptOnly(PassGuardEdit pge) {
		if (pge != null && 0 != pge.getOutput3()) {
			if (pge.getInputLength() < 6) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);
				return false;
			} else if (!pge.checkMatch()) {
				Message msg2 = new Message();
				msg2.what = 12;
				msg2.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg2);
				return false;
			}
		} else {
			Message msg2 = new Message();
			msg2.what = 12;
			msg2.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg2);
			return false;
		}
		return true;
	}

	/** 判断短信验证码是否为空 */
	final boolean notNullSmsCheck() {
		// strSms must be read from etSms before this call, as the submit listener does. An empty
		// string is rejected first, then anything under six characters, so 12345 gets the
		// wrong-code toast.
		if (etSms.getText() == null || "".equals(strSms)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您还没有输入短信验证码！";
			mHandler.sendMessage(msg);
			return false;
		} else if (strSms.length() < 6) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "验证码输入错误";
			mHandler.sendMessage(msg);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Blocks the calling thread for one second, then posts the dismiss to the UI thread, so the
	 * loading dialog stays up at least that long after a response.
	 */
	void hideDialog(Activity activity) {
		try {
			Thread.sleep(1 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		// The layout is found by name in the host package and inflated without a parent.
		View view = inflater.inflate(getResources().getIdentifier("cmbc_create_password_pub_fragment","layout", mActivity.getPackageName()) , null);
		if (getArguments() != null){
			Bundle argsBundle = getArguments();
			// Without jsondata the entity stays empty and random stays null.
			if(argsBundle.containsKey("jsondata")){
				jsondata = argsBundle.getString("jsondata");
				createPasswordEntity = JSON.parseObject(jsondata, Sdk_CreatePasswordEntity.class);
				random = createPasswordEntity.getRandomForEnc();//加密因子
			}
		}
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Releases both keyboards before the view goes away; the fields are cleared so a later
		// call cannot reach them again.
		if(pgePay!=null){
			pgePay.destory();
			pgePay = null;
		}
		if(pgeAffirm!=null){
			pgeAffirm.destory();
			pgeAffirm = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Every view is resolved by resource name at runtime, so each name must exist in the
		// inflated layout, or findViewById returns null.
		tvCompanyName = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_clientName","id", mActivity.getPackageName()));
		tvCompanyIdCode = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_idCode","id", mActivity.getPackageName()));
		tvReprName = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_reprName","id", mActivity.getPackageName()));
		tvReprIdType = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_reprIdType","id", mActivity.getPackageName()));
		tvReprIdCode = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_reprIdCode","id", mActivity.getPackageName()));
		tvMobile = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_mobile","id", mActivity.getPackageName()));
		tvClientName = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_actorName","id", mActivity.getPackageName()));
		tvIdCode = (TextView)view.findViewById(getResources().getIdentifier("tv_create_password_company_actorIdCode","id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit)view.findViewById(getResources().getIdentifier("pge_create_password_company_pay","id", mActivity.getPackageName()));/**交易密码*/
		pgeAffirm = (PassGuardEdit)view.findViewById(getResources().getIdentifier("pge_create_password_company_affirm","id", mActivity.getPackageName()));/**交易密码确认*/
		etSms = (EditText)view.findViewById(getResources().getIdentifier("et_sms_check","id", mActivity.getPackageName()));
		btnSendSmsCheck = (Button)view.findViewById(getResources().getIdentifier("btn_sms_check","id", mActivity.getPackageName()));/** 短信验证码 */
		btnSubmit = (Button)view.findViewById(getResources().getIdentifier("btn_create_password_company_submit","id", mActivity.getPackageName()));
		rlCreateAccountAgreeIv = (RelativeLayout)view.findViewById(getResources().getIdentifier("rl_create_password_company_check","id", mActivity.getPackageName()));
		btnCreateAccountCheck = (ImageView)view.findViewById(getResources().getIdentifier("btn_create_password_company_check_iv","id", mActivity.getPackageName()));
		rlCreateAccountAgreeTv = (RelativeLayout)view.findViewById(getResources().getIdentifier("rl_create_password_company_check_tv","id", mActivity.getPackageName()));
		tvShow1 = (TextView)view.findViewById(getResources().getIdentifier("tv_password_company_check","id", mActivity.getPackageName()));
		pwdAdaptationView = (View) view.findViewById(getResources().getIdentifier("pwdAdaptationView","id", mActivity.getPackageName()));

		// Both keyboards get the same settings and the same cipher key.
		InitGuardEdit(pgePay, random);
		InitGuardEdit(pgeAffirm, random);
		
		tvCompanyName.setText(createPasswordEntity.getClientName());
		tvCompanyIdCode.setText(createPasswordEntity.getIdCode());
		tvReprName.setText(createPasswordEntity.getReprName());
		tvReprIdType.setText(createPasswordEntity.getReprIdTypeName());
		tvReprIdCode.setText(createPasswordEntity.getReprIdCode());
		tvMobile.setText(createPasswordEntity.getMobile());
		tvClientName.setText(createPasswordEntity.getActorName());
		tvIdCode.setText(createPasswordEntity.getActorIdCode());
		
		Tool.setColorTextCheck(mActivity,tvShow1);
		// Each tap toggles isAgree and swaps the checkbox image to match.
		rlCreateAccountAgreeIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!isAgree) {
					isAgree = true;
					btnCreateAccountCheck.setImageResource(mActivity.getResources().getIdentifier("cmbc_check_box_selected","drawable", mActivity.getPackageName()));
				} else {
					isAgree = false;
					btnCreateAccountCheck.setImageResource(mActivity.getResources().getIdentifier("cmbc_check_box_unselected","drawable", mActivity.getPackageName()));
				}
			}
		});

		rlCreateAccountAgreeTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The protocol page URL is the configured base plus transCode and secuNo;
				// transCode T with secuNo S gives base + tradeBank/protocol/T_S.htm.
				String url = Tool.getPropertiesURL(mActivity,"URL")+ "tradeBank/protocol/"+createPasswordEntity.getTransCode()+"_"
								+ createPasswordEntity.getSecuNo()+ ".htm";
				Intent intent = new Intent(mActivity, AgreeSdkActivity.class);
				intent.putExtra("agreeurl", url);
				mActivity.startActivity(intent);
			}
		});

		btnSendSmsCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The last argument is the issue mode sent with the request.
				SMSCheckEntity createSMSCheckEntity = new SMSCheckEntity(
						createPasswordEntity.getSecuNo(), 
						createPasswordEntity.getUsrId(),
						createPasswordEntity.getToken(),
						createPasswordEntity.getOrderId(),
						createPasswordEntity.getBussNo(),
						createPasswordEntity.getFundAcc(),
						createPasswordEntity.getMobile(),
						createPasswordEntity.getTransCode(), "0");
				sendSmsCheckRequest(createSMSCheckEntity);
			}
		});

		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button stays unclickable while the checks run and the request is pending.
				// Each early return and both response callbacks make it clickable again, so a
				// second tap is ignored meanwhile.
				btnSubmit.setClickable(false);
				
				if (!checkIsAgree(Tool.protocol_sfxy)) {
					btnSubmit.setClickable(true);
					return;
				}
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				}
				// Read here because notNullSmsCheck tests the strSms field, not the view.
				strSms = etSms.getText().toString();
				if (!notNullSmsCheck()) {
					btnSubmit.setClickable(true);
					return;
				}
				// Both keyboards are checked together by the Tool helper; a false result stops the
				// submit here.
				if (!Tool.encryptDouble(mActivity,pgePay, pgeAffirm)) {
					btnSubmit.setClickable(true);
					return;
				}
				String url = Tool.getPropertiesURL(mActivity,"URL")+ "tradeBank/trans/doCreatePassword.json";
				Tool.showLog("durl=" + url);
				
				showDialog(mActivity, "正在修改密码，请稍候！");
				// Only the pay keyboard's ciphertext is sent; the confirm keyboard takes part only
				// in the check above.
				payStr = pgePay.getOutput1();//得到最终输入的值(密文)
				// Records that a submit was made, which setResultAnswer later reads.
				isback = true;
				Sdk_CreatePasswordSureEntity cpse = new Sdk_CreatePasswordSureEntity(
						createPasswordEntity.getSecuNo(), 
						createPasswordEntity.getUsrId(),
						createPasswordEntity.getToken(),
						createPasswordEntity.getOrderId(),
						createPasswordEntity.getBussNo(),
						createPasswordEntity.getClientName(),
						createPasswordEntity.getIdCode(),
						createPasswordEntity.getMobile(), 
						payStr, 
						strSms,
						createPasswordEntity.getIdType(),
						createPasswordEntity.getFundAcc());
				// Fields go out as form pairs built from the sure-entity, with channel fixed.
				Sdk_HttpTool.doPost(url,new NameValuePair[] {
						new NameValuePair("secuNo", cpse.getSecuNo()),
						new NameValuePair("usrId", cpse.getUsrId()),
						new NameValuePair("token", cpse.getToken()),
						new NameValuePair("orderId", cpse.getOrderId()),
						new NameValuePair("bussNo", cpse.getBussNo()),
						new NameValuePair("tradePwd", cpse.getTradePwd()),
						new NameValuePair("channel", "1401"),
						new NameValuePair("messageCode", cpse.getMessageCode()),
						new NameValuePair("idType", cpse.getIdType()),
						new NameValuePair("fundAcc", cpse.getFundAcc())},
						
				new Sdk_ResponseListener(){
					@Override
					public void onFail(String retCode, String retMsg) {
						// Both callbacks re-enable submit and close the dialog before reporting.
						btnSubmit.setClickable(true);
						hideDialog(mActivity);
						Message msg = new Message();
						msg.what = 12;
						msg.obj = retCode+":"+retMsg;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(String data) {
						btnSubmit.setClickable(true);
						hideDialog(mActivity);
						// A null body, an empty body or the literal text null is reported as a
						// timeout.
						if (data == null || "null".equals(data) || "".equals(data)) {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = "网络超时，请重试！";
							mHandler.sendMessage(msg);
							return;
						}
						createPasswordSuccessEntity = JSON.parseObject(data, Sdk_CreatePasswordSuccessEntity.class);
						Tool.showLog("createPasswordSuccessEntity=" + data.toString());
						
						// Any type other than S is a failure. retCodes PERR and MERR only toast
						// and leave the form open for another try; any other code opens the
						// failure page through message 115.
						if (!"S".equals(createPasswordSuccessEntity.getType())) {
							Sdk_FailureEntity failureEntity = JSON.parseObject(data, Sdk_FailureEntity.class);
							
							if(ConstantValue.PERR.equals(failureEntity.getRetCode()) || ConstantValue.MERR.equals(failureEntity.getRetCode())){
							   isSuccess = false;
							   Message msg = new Message();
							   msg.what = 12;
							   msg.obj = failureEntity.getRetMsg();
							   mHandler.sendMessage(msg);
							}else{
								Message msg = new Message();
								msg.what = 115 ;
								msg.obj = data;
								mHandler.sendMessage(msg);
							}
						} else {
							mHandler.sendEmptyMessage(114);
						}
					}
			   });
			   
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Posts 6 to lock the button and shows the loading dialog before sending. The response then
	 * picks between 7, which starts the countdown, and 8 or 9, which unlock the button.
	 */
	public void sendSmsCheckRequest(SMSCheckEntity sen) {
		// When offline, it returns before locking the button, so the user can tap again.
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
			return;
		}

		String url = Tool.getPropertiesURL(mActivity.getApplicationContext(),"URL")
				+ "tradeBank/trans/sendMsgCode.json";
		Tool.showLog("绑卡发送验证码url="+ url);
		mHandler.sendEmptyMessage(6);
		showDialog(mActivity, "发送验证码，请稍候！");
		
		NameValuePair[] data = {
			new NameValuePair("secuNo", sen.getSecuNo()),
			new NameValuePair("usrId", sen.getUsrId()),
			new NameValuePair("token", sen.getToken()),
			new NameValuePair("orderId", sen.getOrderId()),//订单id
			new NameValuePair("bussNo", sen.getBussNo()),//业务号
			new NameValuePair("mobile", sen.getMobile()),
			new NameValuePair("transCode", sen.getTransCode()),
			new NameValuePair("fundAcc", sen.getFundAcc()),//资金账号
			new NameValuePair("issueMode", sen.getIssueMode())//获取验证码方式
		};
		 
		Sdk_HttpTool.doPost(url, data,new Sdk_ResponseListener() {
			public void onFail(String retCode, String retMsg) {
				hideDialog(mActivity);
				Message msg = new Message();
				msg.what = 12;
				msg.obj = retCode + ":" + retMsg;
				mHandler.sendMessage(msg);
				mHandler.sendEmptyMessage(9);
			}

			public void onSuccess(String data) {
				hideDialog(mActivity);
				if (data != null && !"null".equals(data) && !"".equals(data)) {
					org.json.JSONObject json = null;
					String retCode = "";
					@SuppressWarnings("unused")
					String retMsg = "";
					try {
						json = new org.json.JSONObject(data);
						// If parsing throws, retCode stays empty, and the result below is treated
						// as a failure.
						retCode = json.getString("retCode");
						retMsg = json.getString("retMsg");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Only retCode 0000 counts as sent.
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
		});
	}
	
	/**
	 * setResult gets 1 when isback and isSuccess are both true, 2 when only isback is true, and 3
	 * when isback is false; the context string rides along under context. Clearing contentShowing
	 * stops any running countdown.
	 */
	public void setResultAnswer(String context) {
		Intent data = new Intent();
		data.putExtra("context", context);

		if (contentShowing)
			contentShowing = false;

		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1, data);
			} else {
				mActivity.setResult(2, data);
			}
		} else {
			mActivity.setResult(3, data);
		}
	}
	
	/**
	 * Dismisses any dialog still showing first, so the field only ever refers to one.
	 */
	void showDialog(final Activity activity, final String title) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				// The dialog cannot be cancelled by back or by outside taps, so only hideDialog or
				// a later showDialog removes it.
				dialogLoading = new DialogLoading(activity, title);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}
}
