/*
 * Runs a screen where a private customer sets a trade password: it shows customer details parsed
 * from a JSON argument, takes the password twice in secure input controls, an SMS or voice code
 * and agreement consent, then posts them to the server. Every request goes through
 * Sdk_HttpTool.doPost, and its listener reports back to mHandler by message code: 6 to 10 drive
 * the SMS button and countdown, 12 shows a toast, 114 ends with success and 115 opens a failure
 * page. The entity and random value parsed in onCreateView must exist before onViewCreated
 * configures the controls and fills the labels. A non-cancelable loading dialog is shown before
 * each request and hidden in each callback. The flags isAgree, isback, isSuccess and
 * contentShowing decide what setResultAnswer passes back to the activity.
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
import org.json.JSONObject;

public class CreatePasswordPriFragment extends Fragment {
	/**
	 * Random factor from the request entity, used as the cipher key of both password controls; it
	 * stays null when no "jsondata" argument was given.
	 */
	private String random;
	RelativeLayout rl_yuyin;
	View pwdAdaptationView;
	private TextView tvKind, tvClientName, tvIdCode, tvMobile,tvShow1;
	private TextView tv_yuyin;
	PassGuardEdit pgePay, pgeAffirm;
	Sdk_CreatePasswordSuccessEntity createPasswordSuccessEntity;
	/**
	 * Cleared once a final result is reached; the countdown thread checks it and stops sending
	 * tick messages.
	 */
	boolean contentShowing = true;
	ImageView btnCreateAccountCheck;
	private RelativeLayout rlCreateAccountAgreeIv, rlCreateAccountAgreeTv;
	EditText etSms;
	Button btnSendSmsCheck;
	/**
	 * Seconds left on the SMS button, counted down by message 10 and reset to 60 by message 9.
	 */
	int time = 60;
	boolean isAgree = false;
	/**
	 * Static, so it is shared by every instance; the submit handler sets it true before posting,
	 * and setResultAnswer reads it to choose the result code.
	 */
	public static Boolean isback;
	boolean isSuccess = false;
	Button btnSubmit;
	DialogLoading dialogLoading;
	Activity mActivity;
	String strSms, payStr = "";
	String jsondata = "";
	Sdk_CreatePasswordEntity createPasswordEntity = new Sdk_CreatePasswordEntity();
	
	/**
	 * Created without a looper argument, so it handles messages on the thread that creates the
	 * fragment; network callbacks send message codes here instead of touching views themselves.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 6 arrives when an SMS request starts, and disabling the button blocks a second
			// request while one is running.
			case 6:
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;
			case 7:// 短信发送成功
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("60秒");
				// The button already shows 60, and each tick below pre-decrements time, so the
				// labels run 59, 58 and on down to 0; then message 9 puts time back to 60.
				timeOneMinute();
				break;
			case 8:// 短信发送失败
				Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！",
						Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 9:// 倒计时结束
				time = 60;
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 10:// 短信验证码倒计时
				btnSendSmsCheck
						.setText(String.valueOf(--time) + "秒");
				break;
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			case 114:// 成功
				contentShowing = false;
				isSuccess = true;
				// isSuccess is set just above, before this call, so setResultAnswer sees it and
				// returns code 1 when isback is true.
				setResultAnswer(createPasswordSuccessEntity.getContext());
				mActivity.finish();
				break;
			case 115:// 跳到失败页面
				contentShowing = false;
				// The title view belongs to the host activity, not to this fragment's layout, so
				// it is looked up through mActivity.
				TextView tvTitle = (TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"cmbc_titletTxtView", "id",
								mActivity.getPackageName()));
				tvTitle.setText("交易失败");
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", (String) msg.obj);
				bundle.putString("transName", "设置密码失败！(对私)");
				FailFragment failFragment = new FailFragment();
				failFragment.setArguments(bundle);
				FragmentTransaction transaction = mActivity.getFragmentManager()
						.beginTransaction();
				transaction
						.replace(
								getResources().getIdentifier(
										"main_layout_375930324", "id",
										mActivity.getPackageName()),
								failFragment);
				// Allows state loss, so the commit does not throw if the activity has already
				// saved its state by the time the network response arrives.
				transaction.commitAllowingStateLoss();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached here because later callbacks run off the UI thread and use mActivity rather than
		// calling getActivity again.
		mActivity = getActivity();
		View view = inflater.inflate(getResources().getIdentifier(
				"cmbc_create_password_pri_fragment", "layout",
				mActivity.getPackageName()), null);
		// Without arguments the default empty entity is kept and random stays null, and
		// onViewCreated still uses both.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("jsondata")) {
				jsondata = bundle.getString("jsondata");
				createPasswordEntity = JSON.parseObject(jsondata,
						Sdk_CreatePasswordEntity.class);
				random = createPasswordEntity.getRandomForEnc();
			}
		}
		return view;
	}

	/**
	 * 关闭密码控件
	 */
	@Override
	public void onDestroyView() {
		// The secure controls are released and nulled before super so that no destroyed control is
		// used again.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		if (pgeAffirm != null) {
			pgeAffirm.destory();
			pgeAffirm = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		tvKind = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_create_password_transName", "id",
				mActivity.getPackageName()));
		tvClientName = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_create_password_clientName", "id",
				mActivity.getPackageName()));
		tvIdCode = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_create_password_idCode", "id", mActivity.getPackageName()));
		tvMobile = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_create_password_mobile", "id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier(
				"pge_create_password_pay", "id", mActivity.getPackageName()));
		pgeAffirm = (PassGuardEdit) view.findViewById(getResources()
				.getIdentifier("pge_create_password_affirm", "id",
						mActivity.getPackageName()));
		etSms = (EditText) view.findViewById(getResources().getIdentifier(
				"et_sms_check", "id", mActivity.getPackageName()));
		btnSendSmsCheck = (Button) view.findViewById(getResources().getIdentifier(
				"btn_sms_check", "id", mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier(
				"btn_create_password_submit", "id",
				mActivity.getPackageName()));
		rlCreateAccountAgreeIv = (RelativeLayout) view.findViewById(getResources()
				.getIdentifier("rl_create_password_check", "id",
						mActivity.getPackageName()));
		btnCreateAccountCheck = (ImageView) view
				.findViewById(getResources().getIdentifier(
						"btn_create_password_check_iv", "id",
						mActivity.getPackageName()));
		rlCreateAccountAgreeTv = (RelativeLayout) view.findViewById(getResources()
				.getIdentifier("rl_create_password_check_tv", "id",
						mActivity.getPackageName()));
		tvShow1 = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_password_check", "id", mActivity.getPackageName()));
		rl_yuyin = (RelativeLayout) view.findViewById(getResources().getIdentifier(
				"rl_create_password_yuyin", "id", mActivity.getPackageName()));
		tv_yuyin = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_create_password_yuyin", "id", mActivity.getPackageName()));
		pwdAdaptationView = view.findViewById(getResources().getIdentifier(
				"pwdAdaptationView", "id", mActivity.getPackageName()));
		// Both controls get the same rules and cipher key, so the two entries can be compared and
		// encrypted together later by Tool.encryptDouble.
		InitGuardEdit(pgePay, random);
		InitGuardEdit(pgeAffirm, random);
		tvKind.setText(createPasswordEntity.getTransName());
		tvClientName.setText(createPasswordEntity.getClientName());
		tvIdCode.setText(createPasswordEntity.getIdCode());
		tvMobile.setText(createPasswordEntity.getMobile());
		Tool.setColorTextCheck(mActivity, tvShow1);
		rlCreateAccountAgreeIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles consent and swaps the check box image; checkIsAgree reads isAgree when
				// the user submits.
				if (!isAgree) {
					isAgree = true;
					btnCreateAccountCheck.setImageResource(mActivity
							.getResources().getIdentifier(
									"cmbc_check_box_selected", "drawable",
									mActivity.getPackageName()));
				} else {
					isAgree = false;
					btnCreateAccountCheck.setImageResource(mActivity
							.getResources().getIdentifier(
									"cmbc_check_box_unselected", "drawable",
									mActivity.getPackageName()));
				}
			}
		});
		rlCreateAccountAgreeTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the protocol page address from the configured base URL, the trans code
				// and the secu number; for example trans code T1 and secu number S2 give base +
				// "tradeBank/protocol/T1_S2.htm".
				String url = Tool.getPropertiesURL(mActivity, "URL")
						+ "tradeBank/protocol/"
						+ createPasswordEntity.getTransCode() + "_"
						+ createPasswordEntity.getSecuNo() + ".htm";
				Intent intent = new Intent(mActivity, AgreeSdkActivity.class);
				intent.putExtra("agreeurl", url);
				mActivity.startActivity(intent);
			}
		});
		btnSendSmsCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// The last argument is the issue mode: "0" here for a text message, "1" in the
					// voice handler below.
					SMSCheckEntity smsCheckEntity = new SMSCheckEntity(
							createPasswordEntity.getSecuNo(),
							createPasswordEntity.getUsrId(),
							createPasswordEntity.getToken(),
							createPasswordEntity.getOrderId(),
							createPasswordEntity.getBussNo(),
							createPasswordEntity.getFundAcc(),
							createPasswordEntity.getMobile(),
							createPasswordEntity.getTransCode(), "0");
					sendSmsCheckRequest(smsCheckEntity);
					// The voice code option appears after the first SMS tap, whatever the outcome
					// of the request.
					rl_yuyin.setVisibility(View.VISIBLE);
			}
		});
		tv_yuyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
				} else {
					Tool.showLog("绑卡发送语音url="
							+ Tool.getPropertiesURL(
									mActivity.getApplicationContext(), "URL")
							+ "tradeBank/trans/sendMsgCode.json");
					showDialog(mActivity, "发送语音验证码，请稍候！");
					// Same fields as the SMS request, but with issue mode "1"; unlike
					// sendSmsCheckRequest it does not disable the SMS button or start the
					// countdown.
					final SMSCheckEntity smsCheckEntity = new SMSCheckEntity(
							createPasswordEntity.getSecuNo(),
							createPasswordEntity.getUsrId(),
							createPasswordEntity.getToken(),
							createPasswordEntity.getOrderId(),
							createPasswordEntity.getBussNo(),
							createPasswordEntity.getFundAcc(),
							createPasswordEntity.getMobile(),
							createPasswordEntity.getTransCode(), "1");
					NameValuePair[] value = {
							new NameValuePair("secuNo", smsCheckEntity
									.getSecuNo()),
							new NameValuePair("usrId", smsCheckEntity
									.getUsrId()),
							new NameValuePair("token", smsCheckEntity
									.getToken()),
							new NameValuePair("orderId", smsCheckEntity
									.getOrderId()),
							new NameValuePair("bussNo", smsCheckEntity
									.getBussNo()),
							new NameValuePair("mobile", smsCheckEntity
									.getMobile()),
							new NameValuePair("transCode", smsCheckEntity
									.getTransCode()),
							new NameValuePair("fundAcc", smsCheckEntity
									.getFundAcc()),
							new NameValuePair("issueMode", smsCheckEntity
									.getIssueMode()) };
					// Posts to the same endpoint as sendSmsCheckRequest; only the issueMode value
					// differs.
					Sdk_HttpTool.doPost(Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")+ "tradeBank/trans/sendMsgCode.json",
							value, new Sdk_ResponseListener() {
								@Override
								public void onFail(String s1, String s2) {
									hideDialog(mActivity);
									Message msg = new Message();
									msg.what = 12;
									msg.obj = s1 + ":" + s2;

									mHandler.sendMessage(msg);
								}

								@Override
								public void onSuccess(String js) {
									hideDialog(mActivity);
									if (js != null
											&& !"null".equals(js) && !"".equals(js)) {
										Tool.showLog("time t=" + js);
										String retMsg = "";
										String retCode = "";
										JSONObject obj;
										try {
											obj = new JSONObject(js);
											retCode = obj.getString("retCode");
											retMsg = obj.getString("retMsg");
										} catch (JSONException e) {
											retMsg = "获取语音验证码出错，请您再试一次！";
											e.printStackTrace();
										}
										Message msg = new Message();
										msg.what = 12;
										// If the body is not valid JSON, retCode stays empty and
										// an error message is shown instead of the call notice.
										if ("0000".equals(retCode)) {
											msg.obj = "您的手机将在60秒内收到555-0100的电话，请接听";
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
							});
				}
			}
		});
		// The submit button is made non-clickable at the start of each attempt, to stop repeated
		// taps, and every early return and both listener callbacks make it clickable again.
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSubmit.setClickable(false);
				// Checks run in order (consent, network, SMS code, password check and encryption),
				// and the first one that fails ends the attempt with its own toast.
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
				// strSms must be read before notNullSmsCheck, which validates this field and not
				// the text view.
				strSms = etSms.getText().toString();

				if (!notNullSmsCheck()) {
					btnSubmit.setClickable(true);
					return;
				}

				// Password rules and encryption are handled by Tool.encryptDouble; a false result
				// means it rejected the input.
				if (!Tool.encryptDouble(mActivity, pgePay, pgeAffirm)) {
					btnSubmit.setClickable(true);
					return;
				}
				String durl = Tool.getPropertiesURL(mActivity, "URL")
						+ "tradeBank/trans/doCreatePassword.json";
				Tool.showLog("durl=" + durl);
				showDialog(mActivity, "正在修改密码，请稍候！");
				// Read from the pay control, which SetGuardEditOther set up with encrypted output.
				payStr = pgePay.getOutput1();
				// Marks that a submit request was sent, which moves setResultAnswer from code 3 to
				// code 1 or 2.
				isback = true;
				Sdk_CreatePasswordSureEntity createPasswordSureEntity = new Sdk_CreatePasswordSureEntity(createPasswordEntity.getSecuNo(), 
	    				createPasswordEntity.getUsrId(), createPasswordEntity.getToken(), createPasswordEntity.getOrderId(), createPasswordEntity.getBussNo(),
	    				createPasswordEntity.getClientName(), createPasswordEntity.getIdCode(), createPasswordEntity.getMobile(), payStr, strSms, 
	    				createPasswordEntity.getIdType(), createPasswordEntity.getFundAcc());
				// Posts the password request with a fixed channel value of "1401"; the fields come
				// from the confirmation entity built just above.
				Sdk_HttpTool.doPost(durl, new NameValuePair[] {
			    		new NameValuePair("secuNo", createPasswordSureEntity.getSecuNo()),
			    		new NameValuePair("usrId", createPasswordSureEntity.getUsrId()),
			    		new NameValuePair("token", createPasswordSureEntity.getToken()),
			    		new NameValuePair("orderId", createPasswordSureEntity.getOrderId()),
			    		new NameValuePair("bussNo", createPasswordSureEntity.getBussNo()),
			    		new NameValuePair("tradePwd", createPasswordSureEntity.getTradePwd()),
			    		new NameValuePair("channel", "1401"),
			    		new NameValuePair("messageCode", createPasswordSureEntity.getMessageCode()),
			    		new NameValuePair("idType", createPasswordSureEntity.getIdType()),
			    		new NameValuePair("fundAcc", createPasswordSureEntity.getFundAcc())
			    }, new Sdk_ResponseListener() {
			    
			    @Override
			    public void onSuccess(String js) {
			    		 btnSubmit.setClickable(true);
				  		 hideDialog(mActivity);
					  	 // An empty body or the text "null" is treated as a timeout, and the user
					  	 // stays on the page.
					  	 if (js == null || "".equals(js) || "null".equals(js)) {
					  	  Message msg = new Message();
					  	  msg.what = 12;
					  	  msg.obj = "网络超时，请重试！";
					  	  mHandler.sendMessage(msg);
					  	  return;
					  	 }
					  	 // The body is parsed as the success entity first; its type field decides
					  	 // which branch follows.
					  	 createPasswordSuccessEntity = JSON.parseObject(js, Sdk_CreatePasswordSuccessEntity.class);
					  	 Tool.showLog("CardBindSuccessJson=" + js.toString());
					  	 // Any type other than "S" is a failure, and the same body is parsed again
					  	 // as a failure entity to read its code and message.
					  	 if (!"S".equals(createPasswordSuccessEntity.getType())) {// 失败页面
					  	  Sdk_FailureEntity failure = JSON.parseObject(js, Sdk_FailureEntity.class);
					  	  // For the PERR and MERR codes only the message is shown and the user can
					  	  // try again on this page; any other code goes to the failure page with
					  	  // the raw body.
					  	  if (ConstantValue.PERR.equals(failure.getRetCode())||ConstantValue.MERR.equals(failure.getRetCode())) {
					  	   isSuccess = false;
					  	   Message msg = new Message();
					  	   msg.what = 12;
								msg.obj = failure.getRetMsg();
								mHandler.sendMessage(msg);
					  	  } else {
					  	   Message msg = new Message();
					  	   msg.what = 115;
					  	   msg.obj = js;
					  	   mHandler.sendMessage(msg);
					  	  }
					  	 } else {
					  	  // A type of "S" triggers message 114, which returns the result to the
					  	  // caller and finishes the activity.
					  	  mHandler.sendEmptyMessage(114);
					  	 }
					  }
			    
			    @Override
			    public void onFail(String s1, String s2) {
			     btnSubmit.setClickable(true);
			     hideDialog(mActivity);
			     Message msg = new Message();
			     msg.what = 12;
			     msg.obj = s1 + ":" + s2;
			     mHandler.sendMessage(msg);
			    }
				});
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Created with the fragment, so they already exist when SetGuardEditOther registers them; they
	 * show the spacer view while the secure keyboard is up and hide it again after.
	 */
	final doAction showAction = new doAction() {
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.VISIBLE);
		};
	};
	final doAction hideAction = new doAction() {
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		};
	};

	// 设置安全控件其他内容
	private void SetGuardEditOther(PassGuardEdit passGuardEdit) {
		// The public key and its signature are read from the configuration properties under the
		// keys RSA_PUBLIC_KEY and RSA_PUBLIC_KEY_SIG.
		passGuardEdit.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		passGuardEdit.setEncrypt(true); // 设置密码加密输出
		passGuardEdit.setIsBlankSpace(false);// 设置输入框内是否支持空格，不支持
		// Uses the field random and not InitGuardEdit's parameter; onViewCreated passes that same
		// field, so the values agree.
		passGuardEdit.setCipherKey(random);// 设置随机因子
		passGuardEdit.setKeyBoardShowAction(showAction);// 设置显示键盘时执行的方法
		passGuardEdit.setKeyBoardHideAction(hideAction);// 设置隐藏键盘时执行的方法
	}

	final boolean notNullSmsCheck() {
		boolean notNull = false;
		// Empty input gives a missing-code toast and a length under 6 gives a format toast; for
		// example "12345" fails and "123456" passes, with no check on the characters used.
		if (etSms.getText() == null || "".equals(strSms)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您还没有输入短信验证码！";
			mHandler.sendMessage(msg);
		} else if (strSms.length() < 6) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "验证码输入错误";
			mHandler.sendMessage(msg);
		} else {
			notNull = true;
		}

		return notNull;
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param smsCheckEntity
	 */
	public void sendSmsCheckRequest(final SMSCheckEntity smsCheckEntity) {
		// Without a network only a toast is shown; the button is neither disabled nor counted
		// down.
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		} else {
			Tool.showLog("绑卡发送验证码url="
					+ Tool.getPropertiesURL(mActivity.getApplicationContext(),
							"URL") + "tradeBank/trans/sendMsgCode.json");
			// Disables the button and shows the waiting label before the loading dialog opens.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");
			NameValuePair[] value = {
					new NameValuePair("secuNo", smsCheckEntity.getSecuNo()),
					new NameValuePair("usrId", smsCheckEntity.getUsrId()),
					new NameValuePair("token", smsCheckEntity.getToken()),
					new NameValuePair("orderId", smsCheckEntity.getOrderId()),
					new NameValuePair("bussNo", smsCheckEntity.getBussNo()),
					new NameValuePair("mobile", smsCheckEntity.getMobile()),
					new NameValuePair("transCode",
							smsCheckEntity.getTransCode()),
					new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
					new NameValuePair("issueMode", smsCheckEntity.getIssueMode()) };
			Sdk_HttpTool.doPost(Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json", value,
					new Sdk_ResponseListener() {
						@Override
						public void onFail(String s1, String s2) {
							hideDialog(mActivity);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = s1 + ":" + s2;
							mHandler.sendMessage(msg);
							// Every failure path ends with message 8, which puts the button label
							// back and enables the button so the user can retry.
							mHandler.sendEmptyMessage(8);
						}

						@Override
						public void onSuccess(String js) {
							hideDialog(mActivity);
							if (js != null
									&& !"null".equals(js) && !"".equals(js)) {
								String retCode = "";
								JSONObject obj;
								try {
									obj = new JSONObject(js);
									retCode = obj.getString("retCode");
									obj.getString("retMsg");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// If the body is not valid JSON, retCode stays empty and the
								// result is the same as a server error, message 8.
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
								mHandler.sendEmptyMessage(8);
							}
						}
					});
		}
	}

	void showDialog(Activity activity, final String msg) {
		final Activity a = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any dialog already open is dismissed first, so only one loading dialog exists
				// and the field always points to the one shown.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(a, msg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog cannot be dismissed by the user; only hideDialog closes it.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

	void hideDialog(Activity activity) {
		try {
			// Sleeps one second on the calling thread, which is the response listener's thread
			// here, before the dismissal is posted to the UI thread.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});
	}

	// 60秒倒计时，每秒通知一次，结束后恢复发送按钮
	final void timeOneMinute() {
		// Runs on its own thread, so the one-second sleeps do not block the UI; each tick posts
		// message 10 to mHandler.
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 60; i++) {
						// Once contentShowing is false the remaining iterations skip both the
						// sleep and the tick, so the loop ends at once and goes straight to
						// message 9.
						if (contentShowing) {
							Thread.sleep(1000);
							if (mHandler != null) {
								mHandler.sendEmptyMessage(10);
							}
						}
					}
					// Sent after all 60 iterations, or sooner when ticks were skipped, and it
					// enables the SMS button again.
					if (mHandler != null) {
						mHandler.sendEmptyMessage(9);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void InitGuardEdit(PassGuardEdit passGuardEdit, String random) {
		passGuardEdit.setButtonPress(true); // 设置按钮按下时是否有效果
		// Each typed character must be a letter or a digit; no symbol keyboard is shown.
		passGuardEdit.setInputRegex("[0-9a-zA-Z]"); // 设置输入限制
		// Read as a whole-string pattern, it needs a letter and a digit to appear: "abc123" and
		// "1a" match, and "123456" or "abcdef" do not.
		passGuardEdit
				.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		passGuardEdit.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(passGuardEdit);
		passGuardEdit.initPassGuardKeyBoard();// 初始化密码控件
	}

	/**
	 * 判断是否同意协议
	 * 
	 * @param protocolName
	 * @return
	 */
	protected boolean checkIsAgree(String protocolName) {
		if (!isAgree) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您尚未浏览并同意《" + protocolName + "》";
			mHandler.sendMessage(msg);
			return false;
		}
		return true;
	}

	/**
	 * 校验密码格式
	 */
	public boolean encryptOnly(PassGuardEdit pge) {
		boolean isNotNull = false;
		// All three checks show the same format message; they cover an empty output, fewer than 6
		// characters, and a failed pattern match.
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
			isNotNull = true;
		}
		return isNotNull;
	}

	public void setResultAnswer(String result) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("context", result);
		// Clears contentShowing so that a running countdown stops sending ticks after the result
		// is set.
		if (contentShowing) {
			contentShowing = false;
		}
		// Result codes: 1 when a submit was sent and succeeded, 2 when it was sent but not marked
		// successful, and 3 when no submit was sent.
		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1, resultIntent);
			} else {
				mActivity.setResult(2, resultIntent);
			}
		} else {
			mActivity.setResult(3, resultIntent);
		}
	}

}
