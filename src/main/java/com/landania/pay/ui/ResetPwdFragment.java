/*
 * Runs a three-step password reset for a fund account inside the host activity, then opens the
 * transaction fragment that the caller chose. The arguments carry a JSON account description and a
 * transaction flag. When the view is set up, step one is posted to the server and returns a client
 * name, an encryption random and an order id. A send-code button runs step two, whose success
 * reveals the password rows and starts a sixty-second resend countdown. Submit runs step three
 * with the encrypted password. The HTTP callbacks and the countdown thread report to the screen
 * mostly by posting numbered messages to mHandler, which updates views and navigates.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.Sdk_FindPwdEntity;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the reset flow's state in fields shared by the click listeners, the HTTP callbacks, the
 * countdown thread and mHandler. randomForEnc and orderId only have values after step one
 * succeeds.
 */
public class ResetPwdFragment extends Fragment {
	Activity mActivity;
	/**
	 * Seconds left on the resend countdown. Message 10 decrements it before showing it, and
	 * message 9 puts it back to 60.
	 */
	int time = 60;
	/**
	 * Gates the countdown loop. Only message 115 sets it to false; after that, the remaining
	 * iterations skip their sleep and the loop ends almost at once.
	 */
	boolean contentShowing = true;
	/**
	 * Parsed from the jsondata argument in onCreateView. It supplies secuNo, usrId, token, fundAcc
	 * and issueMode to every request this class sends.
	 */
	Sdk_FindPwdEntity pwdEntity;
	PassGuardEdit passwordAffirmText;
	PassGuardEdit passwordPayText;
	TextView fundAccNameTextView;
	private TextView fundAccTextView;
	EditText idCodeEditText;
	EditText mobileEditText;
	EditText messageCodeEditText;
	Button btnSendSmsCheck;
	Button btnSendSmsCheckFirst;
	LinearLayout btnSendSmsCheckFirstLayout;
	LinearLayout btnSendSmsCheckLinearLayout;
	LinearLayout passwordPayTextLinearLayout;
	LinearLayout passwordAffirmTextLinearLayout;
	Button btnSubmit;
	private TextView cmbc_titletTxtView;
	private ImageView cmbc_backBtn;
	View pwdAdaptationView;
	/**
	 * Filled from the step one reply and used as the cipher key for both password fields, so those
	 * fields are only initialised after step one.
	 */
	String randomForEnc;
	/**
	 * Order id returned by step one. Steps two and three send this field, not the order id inside
	 * pwdEntity.
	 */
	String orderId;
	private String strSms;
	/**
	 * The raw argument JSON, handed on unchanged to whichever fragment resetPasswordSuccess opens.
	 */
	private String jsondata = "";
	/**
	 * Selects the destination in resetPasswordSuccess. A value with no matching case leaves the
	 * container as it is.
	 */
	private int transFlag = 0;
	DialogLoading dialogLoading;
	private boolean isSuccess = false;
	/**
	 * Single dispatch point for UI changes. Background callbacks post a what-code here, and the
	 * no-argument Handler runs handleMessage on the looper of the thread that built the fragment.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Countdown tick. After message 7 shows "60秒", the first tick makes time 59 and shows
			// "59秒". The sixtieth tick shows "0秒" just before message 9 arrives.
			case 10:
				btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
				break;
			// Generic toast. Every caller puts the display text in obj.
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			// obj is the boxed sendSmsFlag: 0 selects the first send button and any other value
			// selects the resend button. Both show an in-progress label while disabled.
			case 6:
				if ((Integer) msg.obj == 0) {
					btnSendSmsCheckFirst.setEnabled(false);
					btnSendSmsCheckFirst.setText("正在获取验证");
				} else {
					btnSendSmsCheck.setEnabled(false);
					btnSendSmsCheck.setText("正在获取验证");
				}
				break;
			// Step two got a non-success code. This case always restores the resend button; when
			// the first button was used, sendSmsCheckRequest also posts 18.
			case 8:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			// Ends a countdown or a failed resend. Resetting time to 60 makes the next successful
			// send count down from 60 again.
			case 9:
				time = 60;
				btnSendSmsCheck.setText("发送验证码 ");
				btnSendSmsCheck.setEnabled(true);
				break;
			// Only the first successful send reveals the hidden rows and stops the id and mobile
			// fields from being edited. Any successful send starts a fresh countdown.
			case 7:
				if ((Integer) msg.obj == 0) {
					btnSendSmsCheckFirstLayout.setVisibility(View.GONE);
					btnSendSmsCheckLinearLayout.setVisibility(View.VISIBLE);
					passwordPayTextLinearLayout.setVisibility(View.VISIBLE);
					passwordAffirmTextLinearLayout.setVisibility(View.VISIBLE);
					btnSubmit.setVisibility(View.VISIBLE);
					idCodeEditText.setEnabled(false);
					mobileEditText.setEnabled(false);
				}
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("60秒");
				btnSendSmsCheck.setEnabled(false);
				// Each successful send starts a new countdown thread.
				timeOneMinute();
				break;
			case 18:
				btnSendSmsCheckFirst.setText("发送验证码");
				btnSendSmsCheckFirst.setEnabled(true);
				break;
			// Step three returned "0000". The toast appears before the fragment is replaced.
			case 114:
				Toast.makeText(mActivity, "密码重置成功，请继续交易！",
						Toast.LENGTH_LONG).show();
				resetPasswordSuccess();
				break;
			// Marks the content as gone, which ends any running countdown early, then swaps
			// FailFragment into the main container with the failure JSON taken from obj.
			case 115:
				contentShowing = false;
				TextView tv = (TextView) mActivity.findViewById(getResources()
						.getIdentifier("cmbc_titletTxtView", "id",
								mActivity.getPackageName()));
				tv.setText("交易失败");
				Bundle bd = new Bundle();
				bd.putString("jsondata", (String) msg.obj);
				bd.putString("transName", "授权维护协议交易失败！");
				FailFragment failFrag = new FailFragment();

				failFrag.setArguments(bd);
				FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
				ft.replace(
						getResources().getIdentifier("main_layout_375930324",
								"id", mActivity.getPackageName()), failFrag);
				ft.commitAllowingStateLoss();
				break;
			// Step one succeeded. The password fields are set up only now, because
			// SetGuardEditOther needs randomForEnc, which has just been stored.
			case 1130:
				fundAccNameTextView.setText(msg.obj.toString());
				InitGuardEdit(passwordAffirmText, randomForEnc);
				InitGuardEdit(passwordPayText, randomForEnc);
				break;
			}
		}
	};
	/**
	 * Passed to both password fields as keyboard callbacks, so pwdAdaptationView is shown while
	 * the secure keyboard is open and hidden when it closes.
	 */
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
	 * Gives a password field its RSA public key and signature from the properties file and uses
	 * the current randomForEnc field as its cipher key. Blank spaces are not allowed.
	 */
	private void SetGuardEditOther(PassGuardEdit passGuardEdit) {
		passGuardEdit.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		passGuardEdit.setEncrypt(true);
		passGuardEdit.setCipherKey(randomForEnc);
		passGuardEdit.setIsBlankSpace(false);
		passGuardEdit.setKeyBoardShowAction(showAction);
		passGuardEdit.setKeyBoardHideAction(hideAction);
	}

	/**
	 * Step one: requests the account details plus randomForEnc and orderId. Results go back
	 * through message 1130 on success and message 12 otherwise.
	 */
	private void findPwdStepOne(Sdk_FindPwdEntity pwdEntity) {
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
			return;
		} else {
			showDialog(mActivity, "页面初始化，请稍候！");
		}
		NameValuePair[] data = {
				new NameValuePair("secuNo", pwdEntity.getSecuNo()),
				new NameValuePair("usrId", pwdEntity.getUsrId()),
				new NameValuePair("token", pwdEntity.getToken()),
				new NameValuePair("orderId", pwdEntity.getOrderId()),
				new NameValuePair("transCode", "P2P_T000003"),
				new NameValuePair("fundAcc", pwdEntity.getFundAcc()), };
		// The base URL comes from the "URL" property, and the endpoint path is appended to it.
		// Steps two and three build their URLs the same way.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(
				mActivity.getApplicationContext(), "URL")
				+ "tradeBank/trans/findPwdStepOne.json", data,
				new Sdk_ResponseListener() {

					@Override
					public void onFail(String failCode, String failMsg) {
						hideDialog(mActivity);
						Message msg = new Message();
						msg.what = 12;
						msg.obj = failCode + ":" + failMsg;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(String res) {
						hideDialog(mActivity);
						String retCode = "", retMsg = "";
						// This local randomForEnc shadows the field, which is why the field is set
						// through ResetPwdFragment.this below.
						String clientName = "", randomForEnc = "";
						// An empty body or the literal text "null" is treated as a timeout, and
						// parsing is skipped.
						if (res == null || "null".equals(res) || "".equals(res)) {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = "网络超时，请重试！";
							mHandler.sendMessage(msg);
							return;
						} else {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(res);
								if (jsonObject.has("retCode")) {
									retCode = jsonObject.getString("retCode");
								}
								if (jsonObject.has("retMsg")) {
									retMsg = jsonObject.getString("retMsg");
								}
								if (jsonObject.has("clientName")) {
									clientName = jsonObject
											.getString("clientName");
								}
								if (jsonObject.has("randomForEnc")) {
									randomForEnc = jsonObject
											.getString("randomForEnc");
									ResetPwdFragment.this.randomForEnc = randomForEnc;
								}
								if (jsonObject.has("orderId")) {
									// This assigns the field directly; no local variable shadows
									// orderId.
									orderId = jsonObject.getString("orderId");
								}

							} catch (JSONException e) {
								e.printStackTrace();
								retMsg = "网络超时，请重试！";
							}
						}
						Message msg = new Message();
						// If the reply is not valid JSON, retCode stays "" and the user sees
						// the timeout message set in the catch block.
						if ("0000".equals(retCode)) {
							msg.obj = clientName;
							msg.what = 1130;
						} else {
							msg.what = 12;
							msg.obj = retMsg;
						}
						mHandler.sendMessage(msg);
					}
				});

	}

	/**
	 * Step three: sends the SMS code, the identity data and the password value together with the
	 * step one orderId. A reply of "0000" posts 114, and any other result posts a toast.
	 */
	final void resetPassword(String idCode, String mobile, String messageCode,
			String tradePwd) {
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
			return;
		}
		Tool.showLog("重置密码url="
				+ Tool.getPropertiesURL(mActivity.getApplicationContext(),
						"URL") + "tradeBank/trans/findPwdStepThree.json");
		showDialog(mActivity, "正在重置密码，请稍候！");
		NameValuePair[] data = {
				new NameValuePair(
						"messageCode",
						messageCode),
				new NameValuePair("secuNo", pwdEntity.getSecuNo()),
				new NameValuePair("usrId", pwdEntity.getUsrId()),
				new NameValuePair("token", pwdEntity.getToken()),
				new NameValuePair(
						"orderId",
						orderId),
				new NameValuePair("idCode", idCode),
				new NameValuePair("mobile", mobile),
				new NameValuePair(
						"tradePwd",
						tradePwd),
				new NameValuePair("transCode", "P2P_Q000001"),
				new NameValuePair("fundAcc", pwdEntity.getFundAcc()),
				new NameValuePair("issueMode", pwdEntity.getIssueMode())

		};
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(
				mActivity.getApplicationContext(), "URL")
				+ "tradeBank/trans/findPwdStepThree.json", data,
				new Sdk_ResponseListener() {

					@Override
					public void onFail(String failCode, String failMsg) {

						hideDialog(mActivity);
						Message msg = new Message();
						msg.what = 12;
						msg.obj = failCode + ":" + failMsg;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(String res) {
						hideDialog(mActivity);
						String retCode = "", retMsg = "";
						// An empty reply here shows the no-network text, not the timeout text that
						// step one uses.
						if (res == null || "null".equals(res) || "".equals(res)) {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = "当前无网络，请您联网！";
							mHandler.sendMessage(msg);
							return;
						} else {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(res);
								if (jsonObject.has("retCode")) {
									retCode = jsonObject.getString("retCode");
								} else {
									retCode = "";
								}
								if (jsonObject.has("retMsg")) {
									retMsg = jsonObject.getString("retMsg");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if ("0000".equals(retCode)) {
							mHandler.sendEmptyMessage(114);
						} else {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = retCode + ":" + retMsg;
							mHandler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * Replaces the main container with the fragment for transFlag and passes jsondata on as its
	 * "jsondata" argument. It also sets the activity title to match. Both a successful reset and
	 * the back button arrive here.
	 */
	final void resetPasswordSuccess() {
		Bundle resultBundle = new Bundle();
		resultBundle.putString("jsondata", jsondata);
		FragmentManager fm = mActivity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (transFlag) {
		case 103:
			cmbc_titletTxtView.setText("银行卡绑定(对私)");
			BindCardPriFragment bindCardPriFragment = new BindCardPriFragment();
			bindCardPriFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), bindCardPriFragment);
			break;
		case 104:
			cmbc_titletTxtView.setText("银行卡绑定(对公)");
			BindCardPubFragment bindCardPubFragment = new BindCardPubFragment();
			bindCardPubFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), bindCardPubFragment);
			break;
		case 105:
			cmbc_titletTxtView.setText("银行卡解绑");
			UnbindCardFragment unbindCardFragment = new UnbindCardFragment();
			unbindCardFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), unbindCardFragment);
			break;
		case 106:
			cmbc_titletTxtView.setText("充值");
			RechargeFragment rechargeFragment = new RechargeFragment();
			rechargeFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), rechargeFragment);
			break;
		case 107:
			cmbc_titletTxtView.setText("投资");
			InvestmentFragment investmentFragment = new InvestmentFragment();
			investmentFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), investmentFragment);
			break;
		case 108:
			cmbc_titletTxtView.setText("受让交易");
			AssginsFragment assginsFragment = new AssginsFragment();
			assginsFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), assginsFragment);
			break;
		case 109:
			cmbc_titletTxtView.setText("交易撤销");
			TransactionUndoFragment transactionUndoFragment = new TransactionUndoFragment();
			transactionUndoFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), transactionUndoFragment);
			break;
		case 110:
			cmbc_titletTxtView.setText("提现");
			DrawCashFragment drawCashFragment = new DrawCashFragment();
			drawCashFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), drawCashFragment);
			break;
		case 111:
			cmbc_titletTxtView.setText("开通自动投标授权");
			AuctionProtocolFragment autoTransFrag = new AuctionProtocolFragment();
			autoTransFrag.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), autoTransFrag);
			break;
		case 113:
			cmbc_titletTxtView.setText("客户发起交易");
			TransApplyFragment transApplyFragment = new TransApplyFragment();
			transApplyFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), transApplyFragment);
			break;
		case 116:
			cmbc_titletTxtView.setText("客户转让申请");
			BatchTranferTradeFragment batchTranferTradeFragment = new BatchTranferTradeFragment();
			batchTranferTradeFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), batchTranferTradeFragment);
			break;
		case 117:
			cmbc_titletTxtView.setText("基金购买");
			InvestFundFragment investFundFragment = new InvestFundFragment();
			investFundFragment.setArguments(resultBundle);
			ft.replace(
					getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), investFundFragment);
			break;
		default:
			break;
		}
		// Commits even when no case matched, so an empty transaction is committed.
		// commitAllowingStateLoss lets the commit go ahead after the activity has saved its state.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Step two: asks the server to send the SMS code. sendSmsFlag is 0 for the first button and 1
	 * for the resend button, and it decides which button each outcome restores.
	 */
	final void sendSmsCheckRequest(Sdk_FindPwdEntity pwdEntity,
			String idCodeEditText, String mobileEditText, final int sendSmsFlag) {
		// The click listener made the button unclickable before calling this, so every early exit
		// has to make it clickable again.
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
			if (sendSmsFlag == 0) {
				btnSendSmsCheckFirst.setClickable(true);
			} else {
				btnSendSmsCheck.setClickable(true);
			}
			return;
		}
		Tool.showLog("重置密码发送验证码url="
				+ Tool.getPropertiesURL(mActivity.getApplicationContext(),
						"URL") + "tradeBank/trans/findPwdStepTwo.json");
		// Message 6 disables the button that was pressed before the request goes out. Success (7)
		// or the failure messages (8, 9, 18) re-enable it.
		Message msg = new Message();
		msg.what = 6;
		msg.obj = sendSmsFlag;
		mHandler.sendMessage(msg);
		showDialog(mActivity, "发送验证码，请稍候！");
		// Uses the orderId field, so this request depends on step one having succeeded first.
		NameValuePair[] data = {
				new NameValuePair("secuNo", pwdEntity.getSecuNo()),
				new NameValuePair("usrId", pwdEntity.getUsrId()),

				new NameValuePair("token", pwdEntity.getToken()),
				new NameValuePair("orderId", orderId),
				new NameValuePair("idCode", idCodeEditText),
				new NameValuePair("mobile", mobileEditText),
				new NameValuePair("transCode", "P2P_Q000001"),
				new NameValuePair("fundAcc", pwdEntity.getFundAcc()),
				new NameValuePair("issueMode", pwdEntity.getIssueMode()), };
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(
				mActivity.getApplicationContext(), "URL")
				+ "tradeBank/trans/findPwdStepTwo.json", data,
				new Sdk_ResponseListener() {

					@Override
					public void onFail(String failCode, String failMsg) {
						if (sendSmsFlag == 0) {
							btnSendSmsCheckFirst.setClickable(true);
						} else {
							btnSendSmsCheck.setClickable(true);
						}
						hideDialog(mActivity);
						Message msg = new Message();
						msg.what = 12;
						msg.obj = failCode + ":" + failMsg;
						mHandler.sendMessage(msg);
						if (sendSmsFlag == 0) {
							// Message 18 restores the first send button. Message 9 restores the
							// resend button.
							mHandler.sendEmptyMessage(18);
						} else {
							mHandler.sendEmptyMessage(9);
						}
					}

					@Override
					public void onSuccess(String res) {
						// Clickability comes back on every reply. The enabled state and the button
						// text are handled separately by messages 7, 8, 9 and 18.
						if (sendSmsFlag == 0) {
							btnSendSmsCheckFirst.setClickable(true);
						} else {
							btnSendSmsCheck.setClickable(true);
						}
						hideDialog(mActivity);
						String retCode = "", retMsg = "";
						if (res == null || "null".equals(res) || "".equals(res)) {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = "当前无网络，请您联网！";
							mHandler.sendMessage(msg);
							if (sendSmsFlag == 0) {
								btnSendSmsCheckFirst.setClickable(true);
								mHandler.sendEmptyMessage(18);
							} else {
								btnSendSmsCheck.setClickable(true);
								mHandler.sendEmptyMessage(9);
							}
							return;
						} else {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(res);
								if (jsonObject.has("retCode")) {
									retCode = jsonObject.getString("retCode");
								} else {
									retCode = "";
								}
								if (jsonObject.has("retMsg")) {
									retMsg = jsonObject.getString("retMsg");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// On success, message 7 gets the flag so it knows whether to reveal the
						// rest of the form.
						if ("0000".equals(retCode)) {
							Message msg = new Message();
							msg.what = 7;
							msg.obj = sendSmsFlag;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 8;
							msg.obj = retCode + ":" + retMsg;
							mHandler.sendMessage(msg);
							// The resend button needs no extra message, because message 8 already
							// re-enables it.
							if (sendSmsFlag == 0) {
								mHandler.sendEmptyMessage(18);
							}
						}
					}
				});
	}

	/**
	 * Runs the 60-second resend countdown on a background thread, posting one message 10 per
	 * second and a final message 9.
	 */
	final void timeOneMinute() {
		new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 60; i++) {
						// When contentShowing is false, the loop uses up its remaining iterations
						// without sleeping, so message 9 is sent almost at once.
						if (contentShowing) {
							Thread.sleep(1000);
							if (mHandler != null)
								mHandler.sendEmptyMessage(10);
						} else {
							continue;
						}
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(9);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Limits each typed character to a letter or digit and hides the symbol keyboard, then applies
	 * the encryption settings. initPassGuardKeyBoard runs last, after every setting is in place.
	 * The match pattern describes a value that starts with digits followed by a letter, or letters
	 * followed by a digit: "ab1c" fits it and "1234" does not. The cipher key is taken from the
	 * field inside SetGuardEditOther, not from this parameter.
	 */
	public void InitGuardEdit(PassGuardEdit passGuardEdit, String randomForEnc) {
		passGuardEdit.setButtonPress(true);
		passGuardEdit.setInputRegex("[0-9a-zA-Z]");
		passGuardEdit.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");

		passGuardEdit.setSymbolKeyboardDisplay(false);

		SetGuardEditOther(passGuardEdit);
		passGuardEdit.initPassGuardKeyBoard();
	}

	/**
	 * Called from the HTTP callbacks. The actual dismissal is posted to the UI thread, and
	 * clearing dialogLoading lets showDialog and later calls see that no dialog is open.
	 */
	void hideDialog(final Activity act) {
		try {
			// This blocks the calling thread, an HTTP callback thread, for one second before
			// dismissing.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		act.runOnUiThread(new Runnable() {
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});
	}

	/**
	 * Inflates the layout by its resource name. The arguments must carry jsondata, because
	 * pwdEntity is only ever set from it and onViewCreated reads it straight away.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		View mView = inflater.inflate(getResources().getIdentifier(
				"cmbc_reset_password_fragment", "layout",
				mActivity.getPackageName()), null);
		if (getArguments() != null) {
			Bundle b = getArguments();
			if (b.containsKey("jsondata")) {
				jsondata = b.getString("jsondata");
				// transFlag is read only together with jsondata. If jsondata is absent, transFlag
				// stays 0, which matches no case in resetPasswordSuccess.
				transFlag = b.getInt("transFlag");
				pwdEntity = JSON.parseObject(jsondata,
						Sdk_FindPwdEntity.class);
			}
		}
		return mView;
	}

	/**
	 * Calls destory on both password fields before the view hierarchy is torn down.
	 */
	@Override
	public void onDestroyView() {
		if (passwordPayText != null) {
			passwordPayText.destory();
		}
		if (passwordAffirmText != null) {
			passwordAffirmText.destory();
		}
		super.onDestroyView();
	}

	/**
	 * Finds the views, hides the parts that follow the SMS step, shows the account, starts step
	 * one and wires up the four buttons.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier(
				"btnSubmit", "id", mActivity.getPackageName()));
		btnSendSmsCheck = (Button) view.findViewById(getResources()
				.getIdentifier("btnSendSmsCheck", "id",
						mActivity.getPackageName()));
		btnSendSmsCheckFirst = (Button) view.findViewById(getResources()
				.getIdentifier("btnSendSmsCheckFirst", "id",
						mActivity.getPackageName()));
		btnSendSmsCheckFirstLayout = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("btnSendSmsCheckFirstLayout", "id",
						mActivity.getPackageName()));
		btnSendSmsCheckLinearLayout = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("btnSendSmsCheckLinearLayout", "id",
						mActivity.getPackageName()));
		passwordPayTextLinearLayout = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("passwordPayTextLinearLayout", "id",
						mActivity.getPackageName()));
		passwordAffirmTextLinearLayout = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("passwordAffirmTextLinearLayout", "id",
						mActivity.getPackageName()));
		// INVISIBLE keeps the space these rows take up, so the layout does not shift when message
		// 7 reveals them.
		btnSendSmsCheckLinearLayout.setVisibility(View.INVISIBLE);
		passwordPayTextLinearLayout.setVisibility(View.INVISIBLE);
		passwordAffirmTextLinearLayout.setVisibility(View.INVISIBLE);
		btnSubmit.setVisibility(View.INVISIBLE);
		// These views are looked up through the activity, not through the fragment's own view, so
		// they have to be findable in the activity's hierarchy.
		cmbc_titletTxtView = (TextView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("cmbc_titletTxtView", "id",
						mActivity.getPackageName()));
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("cmbc_backBtn", "id",
						mActivity.getPackageName()));
		fundAccTextView = (TextView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("fundAccTextView", "id",
						mActivity.getPackageName()));
		fundAccNameTextView = (TextView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("fundAccNameTextView", "id",
						mActivity.getPackageName()));
		passwordAffirmText = (PassGuardEdit) mActivity.findViewById(mActivity
				.getResources().getIdentifier("passwordAffirmText", "id",
						mActivity.getPackageName()));
		passwordPayText = (PassGuardEdit) mActivity.findViewById(mActivity
				.getResources().getIdentifier("passwordPayText", "id",
						mActivity.getPackageName()));
		pwdAdaptationView = mActivity.findViewById(mActivity
				.getResources().getIdentifier("pwdAdaptationView", "id",
						mActivity.getPackageName()));
		idCodeEditText = (EditText) mActivity.findViewById(mActivity
				.getResources().getIdentifier("idCodeEditText", "id",
						mActivity.getPackageName()));
		mobileEditText = (EditText) mActivity.findViewById(mActivity
				.getResources().getIdentifier("mobileEditText", "id",
						mActivity.getPackageName()));
		messageCodeEditText = (EditText) mActivity.findViewById(mActivity
				.getResources().getIdentifier("messageCodeEditText", "id",
						mActivity.getPackageName()));
		cmbc_titletTxtView.setText("密码重置");
		// Both branches show the fund account. The client name is shown only when it is non-empty;
		// otherwise message 1130 fills it in after step one.
		if (pwdEntity.getClientName() == null
				|| pwdEntity.getClientName().equals("")) {
			fundAccTextView.setText(pwdEntity.getFundAcc());
		} else {
			fundAccTextView.setText(pwdEntity.getFundAcc());
			fundAccNameTextView.setText(pwdEntity.getClientName());
		}
		// Step one is posted every time the view is created.
		findPwdStepOne(pwdEntity);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Made unclickable first to block double submits. Every failed check restores it,
				// but a request that has been sent does not.
				btnSubmit.setClickable(false);
				String idCode = idCodeEditText.getText().toString();
				String mobile = mobileEditText.getText().toString();
				if (idCode == null || idCode.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "证件号码不能为空！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				} else if (mobile == null || mobile.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "手机号码不能为空！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				} else if (mobile.length() != 11) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "手机号码长度不对！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				} else {
					// encryptDouble gets both password fields. A false result stops the submit,
					// and no extra toast is posted here.
					if (!Tool.encryptDouble(mActivity, passwordPayText,
							passwordAffirmText)) {
						btnSubmit.setClickable(true);
						return;
					}
				}
				String messageCode = messageCodeEditText.getText().toString();
				if (messageCode == null || messageCode.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "验证码不能为空！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				}
				// The value sent as tradePwd is read from the pay field only after encryptDouble
				// has passed.
				String password1 = passwordPayText.getOutput1();
				resetPassword(idCode, mobile, messageCode, password1);
			}
		});
		// The first send button checks the same fields as submit, but not the passwords, and uses
		// flag 0.
		btnSendSmsCheckFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSendSmsCheckFirst.setClickable(false);
				String idCode = idCodeEditText.getText().toString();
				String mobile = mobileEditText.getText().toString();
				if (idCode == null || idCode.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "证件号码不能为空";
					mHandler.sendMessage(msg);
					btnSendSmsCheckFirst.setClickable(true);
					return;
				} else if (mobile == null || mobile.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "手机号码不能为空";
					mHandler.sendMessage(msg);
					btnSendSmsCheckFirst.setClickable(true);
					return;
				} else if (mobile.length() != 11) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "手机号码长度不对";
					mHandler.sendMessage(msg);
					btnSendSmsCheckFirst.setClickable(true);
					return;
				}
				sendSmsCheckRequest(pwdEntity, idCode, mobile, 0);
			}
		});
		// The resend button runs the same checks and uses flag 1, so a failure restores it through
		// message 9.
		btnSendSmsCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSendSmsCheck.setClickable(false);
				String idCode = idCodeEditText.getText().toString();
				String mobile = mobileEditText.getText().toString();
				if (idCode == null || idCode.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "证件号码不能为空";
					mHandler.sendMessage(msg);
					btnSendSmsCheck.setClickable(true);
					return;
				} else if (mobile == null || mobile.equals("")) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "手机号码不能为空";
					mHandler.sendMessage(msg);
					btnSendSmsCheck.setClickable(true);
					return;
				} else if (mobile.length() != 11) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "手机号码长度不对";
					mHandler.sendMessage(msg);
					btnSendSmsCheck.setClickable(true);
					return;
				}
				sendSmsCheckRequest(pwdEntity, idCode, mobile, 1);
			}
		});
		// Back goes straight to the destination fragment, just as a successful reset does, without
		// running step three.
		cmbc_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetPasswordSuccess();
			}
		});

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Replaces any open dialog so that at most one loading dialog is held. The dialog is created
	 * on the UI thread, cannot be cancelled, and stays open until hideDialog runs.
	 */
	void showDialog(final Activity act, final String txt) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(act, txt);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

}
