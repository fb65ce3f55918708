/*
 * Shows a card-unbinding form filled from a JSON argument, collects an SMS or voice code and a
 * password typed into a PassGuardEdit field, and posts them to the unbind endpoint. Network
 * callbacks and a countdown thread never touch views directly; they post numbered messages to
 * mHandler, where 6 to 10 drive the SMS button, 12 shows a toast, and 114 and 115 handle the two
 * submit outcomes. onCreateView must parse cardUnbindEntity before onViewCreated, which reads it
 * to fill the labels, to key the password field and to build every request. A successful unbind
 * sets the activity result and finishes; a failure whose code is neither PERR nor MERR replaces
 * this fragment with FailFragment.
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
import com.landania.pay.model.Sdk_CardUnbindEntity;
import com.landania.pay.model.Sdk_CardUnbindSuccessEntity;
import com.landania.pay.model.Sdk_CardUnbindSureEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared between the click listeners, the HTTP callbacks, the countdown thread and mHandler
 * is held in these fields, so a change to one path can show up in another.
 */
public class UnbindCardFragment extends Fragment {

	Activity mActivity;
	/**
	 * Parsed only when the arguments carry "jsondata"; onViewCreated and every click handler read
	 * it, so the fragment expects that argument to be set.
	 */
	Sdk_CardUnbindEntity cardUnbindEntity; // 填写以下信息有关的所有实体变量
	/**
	 * Written by the submit callback and read later by message 114, which passes its getContext()
	 * into the activity result.
	 */
	Sdk_CardUnbindSuccessEntity cardUnbindSuccessEntity;

	private TextView tvRealName; // 户名
	private TextView tvIdCode; // id
	private TextView tvMobile; // 手机号
	private TextView tvBank; // 银行
	private TextView tvBankAcc; // 银行卡号
	private TextView tvResetPWD; // 重置密码
	Button btnSubmit; // 提交
	Button btnSendSmsCheck;// 短信验证码
	EditText etSms;
	RelativeLayout rl_yuyin;

	// 动态获取
	private String random;
	private ImageView cmbc_backBtn;
	private TextView tv_yuyin;

	private boolean isAgree = false;// 是否已勾选同意
	/**
	 * True while the form is shown; the countdown thread only sleeps and ticks while it holds, and
	 * messages 114, 115 and setResultAnswer clear it.
	 */
	boolean contentShowing = true;
	/**
	 * Picks result 1 over 2 in setResultAnswer once a submit has started.
	 */
	boolean isSuccess = false;
	/**
	 * Seconds left on the SMS button: message 10 decrements it before display and message 9 resets
	 * it to 60.
	 */
	int time = 60;// 消息倒计时
	/**
	 * The password field's getOutput1 string, sent as tradePwd.
	 */
	String payStr = "";// 加密后内容
	/**
	 * Raw argument string, kept so the reset-password screen receives the same data.
	 */
	String jsondata = "";
	DialogLoading dialogLoading;
	/**
	 * Toggled by showAction and hideAction when the secure keyboard opens or closes.
	 */
	View pwdAdaptationView; // 安全键盘弹出时显示的适配视图

	/**
	 * Released and nulled in onDestroyView.
	 */
	PassGuardEdit pgePay;
	/**
	 * Static, so its value is shared by every instance of this fragment; set to true when a submit
	 * request is built, and read by setResultAnswer to choose between results 1 or 2 and result 3.
	 */
	public static Boolean isback;// 是否已提交解绑

	// 键盘弹出时显示适配视图
	final doAction showAction = new doAction() {
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
	};

	// 键盘隐藏时隐藏适配视图
	final doAction hideAction = new doAction() {
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		// Layouts and ids are resolved by name through getIdentifier here and below, so each name
		// must exist in the host package; an unknown name yields id 0.
		View rootView = inflater.inflate(getResources().getIdentifier("cmbc_un_bind_card_fragment", "layout", mActivity.getPackageName()), null);
		if (getArguments() != null) {
			Bundle bd = getArguments();
			if (bd.containsKey("jsondata")) {
				jsondata = bd.getString("jsondata");
				cardUnbindEntity = JSON.parseObject(jsondata, Sdk_CardUnbindEntity.class);
			}
		}
		return rootView;
	}

	/**
	 * Destroys the secure keyboard field before the view hierarchy is torn down, and nulls it so
	 * encryptOnly sees null afterwards.
	 */
	@Override
	public void onDestroyView() {
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must run before InitGuardEdit, because SetGuardEditOther sets the cipher key from this
		// field rather than from its parameter.
		random = cardUnbindEntity.getRandomForEnc();
		tvRealName = (TextView) view.findViewById(getResources().getIdentifier("tv_notbind_name", "id", mActivity.getPackageName()));
		tvIdCode = (TextView) view.findViewById(getResources().getIdentifier("tv_notbind_id", "id", mActivity.getPackageName()));
		tvMobile = (TextView) view.findViewById(getResources().getIdentifier("tv_notbind_phonenumber", "id", mActivity.getPackageName()));
		tvBank = (TextView) view.findViewById(getResources().getIdentifier("tv_notbind_bank", "id", mActivity.getPackageName()));
		tvBankAcc = (TextView) view.findViewById(getResources().getIdentifier("tv_notbind_cardnumber", "id", mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_card_unbind_submit", "id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_notbind_pay", "id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName()));
		// Configures the password field once it has been found and random is known.
		InitGuardEdit(pgePay, random);
		btnSendSmsCheck = (Button) view.findViewById(getResources().getIdentifier("btn_sms_check", "id", mActivity.getPackageName()));
		etSms = (EditText) view.findViewById(getResources().getIdentifier("et_sms_check", "id", mActivity.getPackageName()));
		rl_yuyin = (RelativeLayout) view.findViewById(getResources().getIdentifier("rl_notbindcard_yuyin", "id", mActivity.getPackageName()));
		// Searched in the activity's layout, not this fragment's view, so the back button belongs
		// to the host screen.
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
		tv_yuyin =  (TextView) view.findViewById(getResources().getIdentifier("tv_notbindcard_yuyin", "id", mActivity.getPackageName()));
		// 安全键盘的适配视图
		pwdAdaptationView = view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));

		tvRealName.setText(cardUnbindEntity.getClientName());
		tvIdCode.setText(cardUnbindEntity.getIdCode());
		tvMobile.setText(cardUnbindEntity.getMobile());
		tvBank.setText(cardUnbindEntity.getBankName());
		tvBankAcc.setText(cardUnbindEntity.getBankAcc());

		btnSendSmsCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// issueMode "0" requests a text message; the voice path below builds the same
				// entity with "1". The mobile argument is null here, so the "mobile" pair carries
				// null.
				SMSCheckEntity smsCheckEntity = new SMSCheckEntity(cardUnbindEntity.getSecuNo(), cardUnbindEntity.getUsrId(), cardUnbindEntity.getToken(),
						cardUnbindEntity.getOrderId(), cardUnbindEntity.getBussNo(), cardUnbindEntity.getFundAcc(), null, cardUnbindEntity.getTransCode(), "0");

				sendSmsCheckRequest(smsCheckEntity);
				// The voice-code option appears after the first tap, whatever the SMS request's
				// outcome.
				rl_yuyin.setVisibility(View.VISIBLE);
			}
		});

		tvResetPWD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Replaces this fragment in the host container with ResetPwdFragment, forwarding
				// the same jsondata and a fixed transFlag of 105.
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
				Bundle mResetPwdBundle = new Bundle();
				mResetPwdBundle.putString("jsondata", jsondata);
				mResetPwdBundle.putInt("transFlag", 105);
				resetPwdFragment.setArguments(mResetPwdBundle);

				FragmentManager fm = mActivity.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), resetPwdFragment);
				// commitAllowingStateLoss commits even after the activity has saved its state, at
				// the cost that the change may not survive a restore.
				ft.commitAllowingStateLoss();
			}
		});

		cmbc_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result 3 is the same "not submitted" code that setResultAnswer uses.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});

		// Requests a voice code. Unlike sendSmsCheckRequest it never disables the SMS button or
		// starts the countdown; it only shows a dialog and then a toast.
		tv_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否连接网络
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
				} else {
					Tool.showLog("开户发送语音url=" + Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json");

					showDialog(mActivity, "发送语音验证码，请稍候！");
					SMSCheckEntity smsCheckEntity = new SMSCheckEntity(cardUnbindEntity.getSecuNo(), cardUnbindEntity.getUsrId(), cardUnbindEntity.getToken(),
							cardUnbindEntity.getOrderId(), cardUnbindEntity.getBussNo(), cardUnbindEntity.getFundAcc(), null, cardUnbindEntity.getTransCode(), "1");

					NameValuePair[] data = { new NameValuePair("secuNo", smsCheckEntity.getSecuNo()), new NameValuePair("usrId", smsCheckEntity.getUsrId()),
							new NameValuePair("token", smsCheckEntity.getToken()), new NameValuePair("orderId", smsCheckEntity.getOrderId()),
							new NameValuePair("bussNo", smsCheckEntity.getBussNo()), new NameValuePair("mobile", smsCheckEntity.getMobile()),
							new NameValuePair("transCode", smsCheckEntity.getTransCode()), new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
							new NameValuePair("issueMode", smsCheckEntity.getIssueMode()) };

					String durl = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json";
					// hideDialog sleeps one second on whatever thread runs these callbacks before
					// dismissing, and results reach the UI only through mHandler.
					Sdk_HttpTool.doPost(durl, data, new Sdk_ResponseListener() {

						@Override
						public void onFail(String errorCode, String errorMsg) {
							hideDialog(mActivity);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = errorCode + ":" + errorMsg;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onSuccess(String t) {
							hideDialog(mActivity);
							// A body that is null, empty or the literal text "null" is reported as
							// a timeout.
							if (t != null && !"null".equals(t) && !"".equals(t)) {

								Tool.showLog("time t=" + t);

								JSONObject jol;
								String result = "", msg = "";
								// If parsing fails, result stays "" and the else branch toasts
								// the error text.
								try {
									jol = new JSONObject(t);
									result = jol.getString("retCode");
									msg = jol.getString("retMsg");
								} catch (JSONException e) {
									msg = "获取语音验证码出错，请您再试一次！";
									e.printStackTrace();
								}

								Message mMessage = new Message();
								mMessage.what = 12;
								// Only retCode "0000" shows the fixed call notice; any other code
								// shows the server's retMsg.
								if ("0000".equals(result)) {
									mMessage.obj = "您的手机将在60秒内收到95568的电话，请接听";
								} else {
									mMessage.obj = msg;
								}
								mHandler.sendMessage(mMessage);

							} else {
								Message mMessage = new Message();
								mMessage.what = 12;
								mMessage.obj = "网络超时，请重试！";
								mHandler.sendMessage(mMessage);
							}
						}
					});
				}
			}
		});

		// 提交表单
		btnSubmit.setClickable(true);
		// Checks run in order: network, SMS code, then password format; each early exit re-enables
		// the button, and both HTTP callbacks re-enable it too.
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blocks repeat taps while the checks or the request are in flight.
				btnSubmit.setClickable(false);

				// 判断是否连接网络
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
				} else {

					// notNullSmsCheck reads this field, so it must be refreshed first.
					strSms = etSms.getText().toString();

					if (!notNullSmsCheck()) {
						btnSubmit.setClickable(true);
					} else {
						if (!encryptOnly(pgePay)) {
							btnSubmit.setClickable(true);
						} else {
							// The field was set up with the RSA public key and cipher key in
							// SetGuardEditOther; its output goes out as tradePwd.
							payStr = pgePay.getOutput1();
							showDialog(mActivity, "银行卡解绑中，请稍候！");

							// From here on, setResultAnswer reports 1 or 2 instead of 3.
							isback = true;
							Sdk_CardUnbindSureEntity cardUnbindSureEntity = new Sdk_CardUnbindSureEntity(cardUnbindEntity.getSecuNo(), cardUnbindEntity.getUsrId(),
									cardUnbindEntity.getToken(), cardUnbindEntity.getOrderId(), cardUnbindEntity.getBussNo(), payStr, cardUnbindEntity.getBankAcc(),
									cardUnbindEntity.getTransCode(), cardUnbindEntity.getFundAcc(), strSms);

							// Field names are the server's parameter names; channel is a fixed
							// "1401".
							NameValuePair[] data = { new NameValuePair("secuNo", cardUnbindSureEntity.getSecuNo()),
									new NameValuePair("usrId", cardUnbindSureEntity.getUsrId()), new NameValuePair("token", cardUnbindSureEntity.getToken()),
									new NameValuePair("orderId", cardUnbindSureEntity.getOrderId()), new NameValuePair("bussNo", cardUnbindSureEntity.getBussNo()),
									new NameValuePair("tradePwd", cardUnbindSureEntity.getTradePwd()), new NameValuePair("bankAcc", cardUnbindSureEntity.getBankAcc()),
									new NameValuePair("channel", "1401"), new NameValuePair("transCode", cardUnbindSureEntity.getTransCode()),
									new NameValuePair("fundAcc", cardUnbindSureEntity.getFundAcc()), new NameValuePair("messageCode", cardUnbindSureEntity.getMessageCode()) };

							String durl = Tool.getPropertiesURL(mActivity, "URL") + "tradeBank/trans/doUnbindCardOnLine.json";
							Tool.showLog("durl=" + durl);
							Sdk_HttpTool.doPost(durl, data, new Sdk_ResponseListener() {

								@Override
								public void onFail(String errorCode, String errorMsg) {
									btnSubmit.setClickable(true);
									hideDialog(mActivity);
									Message msg = new Message();
									msg.what = 12;
									msg.obj = errorCode + ":" + errorMsg;
									mHandler.sendMessage(msg);
								}

								@Override
								public void onSuccess(String t) {
									btnSubmit.setClickable(true);
									hideDialog(mActivity);
									// fastjson returns null for a null or empty body, which is
									// then reported as a timeout.
									cardUnbindSuccessEntity = JSON.parseObject(t, Sdk_CardUnbindSuccessEntity.class);
									if (cardUnbindSuccessEntity == null) {
										Message msg = new Message();
										msg.what = 12;
										msg.obj = "网络超时，请重试！";
										mHandler.sendMessage(msg);
										return;
									}
									Tool.showLog("cardUnbindSuccessEntity=" + t.toString());
									// Type "S" means success (message 114). Otherwise the body is
									// parsed again as a failure: PERR or MERR only toasts retMsg
									// and leaves the form open, and any other code sends the raw
									// body to FailFragment through message 115.
									if (!"S".equals(cardUnbindSuccessEntity.getType())) { // 提示是否是成功数据
										// json数据识别不同应答
										Sdk_FailureEntity failedNotiEntity = JSON.parseObject(t, Sdk_FailureEntity.class);
										if (ConstantValue.PERR.equals(failedNotiEntity.getRetCode()) || ConstantValue.MERR.equals(failedNotiEntity.getRetCode())) {
											isSuccess = false;
											Message msg = new Message();
											msg.what = 12;
											msg.obj = failedNotiEntity.getRetMsg();
											mHandler.sendMessage(msg);
										} else {
											Message msg = new Message();
											msg.what = 115;
											msg.obj = t;
											mHandler.sendMessage(msg);
										}
									} else { // 解绑成功
										mHandler.sendEmptyMessage(114);
									}
								}
							});
						}
					}
				}
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * SMS code text, taken from etSms when submit is tapped.
	 */
	String strSms;

	// 非空验证
	final boolean notNullSmsCheck() {
		// Example: "" toasts the missing-code text, "12345" toasts the wrong-code text, and
		// "123456" or any longer string passes; only length is checked.
		boolean isPass = false;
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
			isPass = true;
		}
		return isPass;
	}

	// 获取短信验证码
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity) {

		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		} else {
			Tool.showLog("解绑发送验证码url=" + Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json");
			// Message 6 disables the send button before the request. Only message 8 (send error)
			// or 9 (countdown end or failed request) enables it again.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");

			NameValuePair[] data = { new NameValuePair("secuNo", smsCheckEntity.getSecuNo()), new NameValuePair("usrId", smsCheckEntity.getUsrId()),
					new NameValuePair("token", smsCheckEntity.getToken()), new NameValuePair("orderId", smsCheckEntity.getOrderId()),
					new NameValuePair("bussNo", smsCheckEntity.getBussNo()), new NameValuePair("mobile", smsCheckEntity.getMobile()),
					new NameValuePair("transCode", smsCheckEntity.getTransCode()), new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
					new NameValuePair("issueMode", smsCheckEntity.getIssueMode()) };

			// Same endpoint as the voice request; the entity's issueMode tells the two apart.
			String durl = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json";
			Sdk_HttpTool.doPost(durl, data, new Sdk_ResponseListener() {

				@Override
				public void onFail(String errorCode, String errorMsg) {
					hideDialog(mActivity);
					Message msg = new Message();
					msg.what = 12;
					msg.obj = errorCode + ":" + errorMsg;
					mHandler.sendMessage(msg);
					// Message 9 re-enables the send button and resets the counter after a failed
					// request.
					mHandler.sendEmptyMessage(9);
				}

				@Override
				public void onSuccess(String t) {
					hideDialog(mActivity);
					if (t != null && !"null".equals(t) && !"".equals(t)) {

						JSONObject jol;
						// If parsing fails, result stays "" and the reply is treated as a send
						// error (message 8).
						String result = "", msg = "";
						try {
							jol = new JSONObject(t);
							result = jol.getString("retCode");
							msg = jol.getString("retMsg");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ("0000".equals(result)) {
							// Message 7 toasts, sets the button to "60秒" and starts the countdown,
							// leaving the button disabled until message 9.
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
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment; every toast and button change goes through it.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;
			case 7:
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("60秒");
				// Message 9 re-enables the button when this countdown thread finishes.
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
				// Pre-decrement: the first tick after "60秒" shows 59, and the sixtieth shows 0.
				btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
				break;
			case 12:
				// Every sender of 12 must supply a non-null obj.
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 114:// 成功
				contentShowing = false;
				// Set before setResultAnswer so that, with isback true from submit, the result is
				// 1.
				isSuccess = true;
				// 设置返回结果后关闭页面
				setResultAnswer(cardUnbindSuccessEntity.getContext());
				mActivity.finish();
				break;
			case 115:// 失败并且需要展示后续界面流程跳转
				contentShowing = false;
				// The title view lives in the activity's layout.
				TextView title = ((TextView) mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName())));
				title.setText("交易失败");
				// 失败界面输入的参数
				Bundle mBundle = new Bundle();
				// The raw failure body becomes FailFragment's jsondata.
				mBundle.putString("jsondata", (String) msg.obj);
				mBundle.putString("transName", "银行卡解绑失败！");
				FailFragment failFragment = new FailFragment();
				failFragment.setArguments(mBundle);
				FragmentManager fm = mActivity.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), failFragment);
				ft.commitAllowingStateLoss();
				break;
			default:
				break;
			}
		}

	};

	// 设置返回结果：成功为1，失败为2，未提交为3
	public void setResultAnswer(String context) {
		// Example: isback true and isSuccess true gives 1; isback true and isSuccess false gives
		// 2; isback false gives 3. The context string goes into the "context" extra in all three
		// cases.
		Intent intent = new Intent();
		// 设置返回内容
		intent.putExtra("context", context);
		// Clearing the flag also stops any running countdown from sleeping or ticking further.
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

	// 一分钟定时
	final void timeOneMinute() {
		// Runs 60 passes; each sleeps one second and posts 10 only while contentShowing holds.
		// Once the flag clears, the remaining passes skip without sleeping and 9 is posted at
		// once. A full run takes about 60 seconds and moves time from 60 to 0 before 9 resets it.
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
	 * 设置PassGuardEdit其他方法（一些必须要设置的方法）
	 * 
	 */
	private void SetGuardEditOther(PassGuardEdit _pge) {

		// The public key and its signature are read from the properties under these two names.
		_pge.setPublicKey(0, Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"), Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		_pge.setEncrypt(true);
		// Uses the field random, not InitGuardEdit's _random parameter.
		_pge.setCipherKey(random);
		_pge.setIsBlankSpace(false);
		_pge.setKeyBoardShowAction(showAction);
		_pge.setKeyBoardHideAction(hideAction);
	}

	/**
	 * 初始化PassGuardEdit，设置PassGuardEdit一些属性和方法
	 * 
	 */
	public void InitGuardEdit(PassGuardEdit _pge, String _random) {
		_pge.setButtonPress(true);
		// Each typed character must be an ASCII letter or digit.
		_pge.setInputRegex("[0-9a-zA-Z]");
		// The pattern requires at least one digit and one letter: "abc123" matches through the
		// letters-then-digit branch, while "123456" and "abcdef" do not.
		_pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		_pge.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(_pge);
		// The keyboard is initialised only after every property above has been set.
		_pge.initPassGuardKeyBoard();
	}

	/**
	 * Toasts a prompt naming the given document and returns false while isAgree is false;
	 * otherwise it returns true.
	 */
	protected boolean checkIsAgree(String otherName) {
		boolean bf;
		if (!isAgree) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您尚未浏览并同意《" + otherName + "》";
			mHandler.sendMessage(msg);
			bf = false;
		} else {
			bf = true;
		}
		return bf;
	}

	/**
	 * encryptOnly根据上面启用密码控件的返回结果，然后进行密码格式一些规则的验证（密码格式规则一定要根据规则进行正确的判断）
	 */
	public boolean encryptOnly(PassGuardEdit _pge) {
		boolean bf = false;
		String inputStr = "交易密码格式不对！ 最少6位且数字和字母的组合";
		// A null field, a zero getOutput3, fewer than 6 characters or a failed checkMatch each
		// toast the same format message and return false.
		if (_pge == null || _pge.getOutput3() == 0) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = inputStr;
			mHandler.sendMessage(msg);
		} else {
			if (_pge.getInputLength() < 6) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = inputStr;
				mHandler.sendMessage(msg);
			} else if (!_pge.checkMatch()) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = inputStr;
				mHandler.sendMessage(msg);
			} else {
				bf = true;
			}
		}
		return bf;
	}

	/**
	 * Sleeps one second on the calling thread, then dismisses and clears the dialog on the UI
	 * thread.
	 */
	void hideDialog(final Activity ac) {

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		// 关闭交易状态框
		ac.runOnUiThread(new Runnable() {

			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});

	}

	// 弹出交易中框
	void showDialog(final Activity ac, final String dialogName) {

		// 弹出交易状态框
		ac.runOnUiThread(new Runnable() {

			public void run() {
				// Any dialog still showing is dismissed first, so at most one dialogLoading is
				// held at a time.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(ac, dialogName);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancellable by the user, so it stays until hideDialog runs.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();// 直到交易结束
			}
		});

	}

}
