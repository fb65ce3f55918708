/*
 * Shows a recharge confirmation screen built from a JSON argument. It collects an SMS or voice
 * verification code and a trade password through a PassGuardEdit keyboard, then posts the recharge
 * to a server. onCreateView parses the "jsondata" argument into rechargeEntity, and onViewCreated
 * fills the labels, configures the password control and wires the buttons. Network callbacks
 * report most outcomes by posting numbered messages to mHandler, which shows toasts, runs the
 * 60-second resend countdown, and either finishes the activity on success or swaps in FailFragment
 * on failure. setResultAnswer turns isback and isSuccess into the activity result code.
 */
package com.landania.pay.ui;

import android.annotation.SuppressLint;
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
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_ReChargeSuccessEntity;
import com.landania.pay.model.Sdk_RechargeEntity;
import com.landania.pay.model.Sdk_RechargeSureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func 充值
 * 
 */

@SuppressLint({ "ShowToast", "HandlerLeak", "DefaultLocale" })
public class RechargeFragment extends Fragment {
	// The framework re-creates fragments through a public no-argument constructor, so all input
	// arrives through setArguments rather than constructor parameters.
	public RechargeFragment() {
		super();
	}

	/**
	 * @param :mActivity
	 *            当前Activity
	 * @param jsondata
	 *            上一界面传入的参数
	 * @param strSms
	 *            短信验证码
	 * @param btnSubmit
	 *            确认提交按钮
	 * @param pgePay
	 *            安全控件
	 * @param tvBank
	 *            缴费银行
	 * @param tvBankAcc
	 *            缴费卡号
	 * @param tvOrder
	 *            订单号
	 * @param tvKind
	 *            充值类型
	 * @param tvAmt
	 *            充值金额
	 * @param btnSendSmsCheck
	 *            发送验证码按钮
	 */
	Activity mActivity;

	// Raw argument string, kept as received so that the reset-password screen can be handed the
	// same data.
	String jsondata = "";
	Button btnSubmit;
	// Destroyed and set to null by onDestroyView or setResultAnswer, whichever runs first; the
	// null checks in both places keep it from being destroyed twice.
	PassGuardEdit pgePay;
	private TextView tvBank;
	private TextView tvBankAcc;
	private TextView tvOrder;
	private TextView tvKind;
	private ImageView cmbc_backBtn;
	private TextView tvAmt;
	private TextView tvResetPWD;
	private TextView tv_feiyongmingcheng1;
	private TextView tv_feiyongmingcheng2;
	private TextView tv_feiyongmingcheng3;
	private TextView tv_feiyong1;
	private TextView tv_feiyong2;
	private TextView tv_feiyong3;
	private LinearLayout layout_feiyongmingcheng1;
	private LinearLayout layout_feiyongmingcheng2;
	private LinearLayout layout_feiyongmingcheng3;
	private LinearLayout layout_feiyong1;

	private LinearLayout layout_feiyong2;
	private LinearLayout layout_feiyong3;

	// Filled in onCreateView; onViewCreated dereferences it without a check, so the arguments must
	// carry a "jsondata" entry that parses.
	Sdk_RechargeEntity rechargeEntity;
	// Assigned in the recharge success callback before message 114 is posted, because the 114
	// handler reads its context string.
	Sdk_ReChargeSuccessEntity reChargeSuccessEntity;
	Button btnSendSmsCheck;
	EditText etSms;
	RelativeLayout rl_yuyin;
	// Read from etSms when submit is pressed, before notNullSmsCheck inspects it.
	String strSms;
	// Holds at most one loading dialog: showDialog dismisses any previous one before creating a
	// new one, and hideDialog dismisses it and clears the field.
	DialogLoading dialogLoading;
	// Cipher factor taken from rechargeEntity; it must be assigned before SetGuardEditOther passes
	// it to setCipherKey.
	private String random;

	// 安全控件
	private void SetGuardEditOther(PassGuardEdit edit) {
		// The key and its signature are read from the properties through Tool.getPropertiesURL on
		// every setup, not cached.
		edit.setPublicKey(
				0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));

		// 加密密文输出。
		edit.setEncrypt(true);
		// 密文随机因子。
		edit.setCipherKey(random);
		// Registers the keyboard show and hide callbacks last, and they toggle pwdAdaptationView.
		edit.setIsBlankSpace(false); // 设置禁止输入空格

		// 软键盘显示回调接口。
		edit.setKeyBoardShowAction(showAction);
		// 软键盘收起回调接口。
		edit.setKeyBoardHideAction(hideAction);
	}

	// 计时
	boolean contentShowing = true;

	// Counts down the resend delay on a background thread, since sleeping on the main thread would
	// freeze the UI. It posts a tick (10) about once a second and, after the loop, the reset (9).
	final void timeOneMinute() {
		new Thread() {
			public void run() {
				int i = 0;
				try {
					// When contentShowing is false, an iteration neither sleeps nor posts, so the
					// remaining passes finish at once and message 9 follows immediately.
					for (i = 0; i < 60; i++) {
						if (contentShowing) {
							Thread.sleep(1000);
							// The handler may be gone by the time a tick fires, so each post is
							// guarded.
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

	// Seconds shown on the resend button. Case 10 decrements it and case 9 restores it to 60.
	int time = 60;

	// 安全键盘模式
	public void InitGuardEdit(PassGuardEdit edit, String token){
		// Each keystroke must be a single ASCII letter or digit, and the symbol keyboard is hidden
		// so no other characters can be typed.
		edit.setButtonPress(true);
		edit.setInputRegex("[0-9a-zA-Z]");
		// The pattern needs digits followed by a letter, or letters followed by a digit, then any
		// letters or digits. For example, "abc123" fits, while "123456" and "abcdef" do not.
		edit.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		edit.setSymbolKeyboardDisplay(false);
		// Applies the key, encryption and callback settings before initPassGuardKeyBoard is called
		// on the next line.
		SetGuardEditOther(edit);
		edit.initPassGuardKeyBoard();
	}

	// Spacer view shown while the secure keyboard is up and hidden when it closes. It is looked up
	// in onViewCreated.
	View pwdAdaptationView;
	// 密码控件，键盘显示的时候让密码按钮布局变化
	final doAction showAction = new doAction() {

		// Runs when the secure keyboard appears and makes room for it by showing the spacer.
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
	};
	// 密码控件，健盘隐藏的时候让密码按钮布局变化
	final doAction hideAction = new doAction() {

		// Runs when the secure keyboard closes and collapses the spacer again.
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};

	// 验证输入的是否正确
	public boolean encryptOnly(PassGuardEdit edit) {
		// Three checks share one error text, and the first that fails posts it as a toast and
		// returns false. Order matters: the null check must precede any call on edit. A zero from
		// getOutput3 is rejected first.
		if (null == edit || edit.getOutput3() == 0) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);

			return false;
		}
		// Length check example: a five-character entry such as "ab123" is rejected here even
		// though it would satisfy the pattern.
		if (edit.getInputLength() < 6) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		}
		// Final check against the pattern set in InitGuardEdit. For example, "123456" has six
		// characters but fails here because it contains no letter.
		if (!edit.checkMatch()) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
			return false;
		}
		return true;
	}

	// 界面消息处理
	Handler mHandler = new Handler() {

		// Every message is handled on the main thread. Background callbacks post here instead of
		// touching most widgets themselves.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 12: // 提示信息
				// A duration of 1 equals Toast.LENGTH_LONG. msg.obj must be non-null, since
				// toString is called on it.
				Toast.makeText(mActivity, msg.obj.toString(), 1).show();
				break;
			case 114: // 充值成功
				// Stopping the countdown first makes a running timer thread drain without further
				// ticks.
				contentShowing = false;
				isSuccess = true;
				// isSuccess is set before setResultAnswer so that, with isback true, the result
				// code becomes 1.
				setResultAnswer(reChargeSuccessEntity.getContext());
				mActivity.finish();
				break;
			case 115: // 充值失败
				// Failure path: the title is changed on the host activity, then FailFragment
				// replaces this fragment and receives the raw JSON (or synthesized failure JSON)
				// as "jsondata".
				contentShowing = false;
				TextView cmbc_titletTxtView = (TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"cmbc_titletTxtView", "id",
								mActivity.getPackageName()));
				// The title view belongs to the activity layout, so it is found through mActivity
				// rather than this fragment's view.
				cmbc_titletTxtView.setText("交易失败");

				Bundle bundle = new Bundle();
				bundle.putString("jsondata", (String) msg.obj);
				bundle.putString("transName", "充值失败！");

				FailFragment oeSuccessFragment = new FailFragment();
				oeSuccessFragment.setArguments(bundle);// jsondata

				FragmentTransaction fragmentTransaction = mActivity
						.getFragmentManager().beginTransaction();
				fragmentTransaction
						.replace(
								getResources().getIdentifier(
										"main_layout_375930324", "id",
										mActivity.getPackageName()),
								oeSuccessFragment);
				// commitAllowingStateLoss lets the swap go through even if the activity has
				// already saved its state, where a plain commit would throw.
				fragmentTransaction.commitAllowingStateLoss();
				break;

			case 6: // 开始发送短信验证码
				// Disabling the button while the request runs stops duplicate sends, and case 7, 8
				// or 9 re-enables it.
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;

			case 7: // 短信验证码发送成功
				Toast.makeText(mActivity, "发送成功", 1).show();
				// Shows the full 60 seconds right away, and the thread started next replaces the
				// text after its first one-second sleep.
				btnSendSmsCheck.setText("60秒");
				timeOneMinute();
				break;
			case 10: // 倒计时
				// Pre-decrement: with time at 60, the first tick shows "59秒", and after 60 ticks
				// time is 0, just before case 9 resets it.
				btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
				break;
			case 9: // 倒计时结束
				// Resetting here makes the next countdown start from 60 again.
				time = 60;
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 8: // 短信验证码发送失败
				Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", 1).show();
				// Re-enables sending immediately without any countdown, so the user can retry at
				// once.
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			}
		}
	};
	// Whether the personal-details panel is currently open, toggled by ivPersonalMessage.
	boolean isShowPersonalMessage = false;// 个人信息显示开关
	// Cleared after the first opening, so the panel's text is filled only once.
	boolean isFirstClickPersonalMessage = true;// 个人信息显示开关
	ViewStub vsPersonalMessage;
	ImageView ivPersonalMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached for the callbacks and handler, which use it for resources, toasts and the result.
		mActivity = getActivity();
		// Inflated with a null parent, so layout params from a container are not applied.
		View view = inflater.inflate(getResources().getIdentifier(
				"cmbc_recharge_fragment", "layout", mActivity.getPackageName()),
				null);
		// 传参数
		if (this.getArguments() != null) {
			Bundle bundleFromListView = this.getArguments();
			// Without the key, rechargeEntity stays null and onViewCreated fails at its first use.
			if (bundleFromListView.containsKey("jsondata")) {
				jsondata = bundleFromListView.getString("jsondata");
				// fastjson maps the JSON fields onto Sdk_RechargeEntity by property name.
				rechargeEntity = JSON.parseObject(jsondata,
						Sdk_RechargeEntity.class);
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Releases the secure keyboard control before the view hierarchy goes away.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}

	boolean isSuccess = false;

	// Looks up all widgets, then configures the password control and attaches the click listeners.
	// random must be read before InitGuardEdit runs.
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// 控件初始化
		random  = rechargeEntity.getRandomForEnc();
		vsPersonalMessage = (ViewStub) view.findViewById(getResources()
				.getIdentifier("vs_personal_message", "id",
						mActivity.getPackageName()));
		ivPersonalMessage = (ImageView) view.findViewById(getResources()
				.getIdentifier("iv_recharge_personalmessage_image", "id",
						mActivity.getPackageName()));
		tvBank = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_recharge_bank", "id", mActivity.getPackageName()));
		tvBankAcc = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_recharge_cardnumber", "id", mActivity.getPackageName()));
		tvOrder = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_recharge_order", "id", mActivity.getPackageName()));
		tvKind = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_recharge_kind", "id", mActivity.getPackageName()));
		tvAmt = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_recharge_money", "id", mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier(
				"btn_recharge_sure", "id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources()
				.getIdentifier("pge_recharge_pay", "id",
						mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier(
				"tvResetPWD", "id", mActivity.getPackageName()));

		tv_feiyongmingcheng1 = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_recharge_feiyongmingcheng1", "id",
						mActivity.getPackageName()));
		tv_feiyong1 = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_recharge_feiyong1", "id",
						mActivity.getPackageName()));
		tv_feiyongmingcheng2 = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_recharge_feiyongmingcheng2", "id",
						mActivity.getPackageName()));
		tv_feiyong2 = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_recharge_feiyong2", "id",
						mActivity.getPackageName()));
		tv_feiyongmingcheng3 = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_recharge_feiyongmingcheng3", "id",
						mActivity.getPackageName()));
		tv_feiyong3 = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_recharge_feiyong3", "id",
						mActivity.getPackageName()));
		layout_feiyongmingcheng1 = (LinearLayout) view
				.findViewById(getResources().getIdentifier(
						"layout_recharge_feiyongmingcheng1", "id",
						mActivity.getPackageName()));
		layout_feiyong1 = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("layout_recharge_feiyong1", "id",
						mActivity.getPackageName()));
		layout_feiyongmingcheng2 = (LinearLayout) view
				.findViewById(getResources().getIdentifier(
						"layout_recharge_feiyongmingcheng2", "id",
						mActivity.getPackageName()));
		layout_feiyong2 = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("layout_recharge_feiyong2", "id",
						mActivity.getPackageName()));
		layout_feiyongmingcheng3 = (LinearLayout) view
				.findViewById(getResources().getIdentifier(
						"layout_recharge_feiyongmingcheng3", "id",
						mActivity.getPackageName()));
		layout_feiyong3 = (LinearLayout) view.findViewById(getResources()
				.getIdentifier("layout_recharge_feiyong3", "id",
						mActivity.getPackageName()));

		// 返回键初始化
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("cmbc_backBtn", "id",
						mActivity.getPackageName()));
		// Each of the three fee rows is shown only when its value is non-null, and an amount gets
		// the "元" suffix. For example, a null feeName2 with a fee2 of "5.00" hides the name row
		// but shows "5.00元".
		if (rechargeEntity.getFeeName1() != null) {
			layout_feiyongmingcheng1.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng1.setText(rechargeEntity.getFeeName1());
		} else {
			layout_feiyongmingcheng1.setVisibility(View.GONE);
		}
		if (rechargeEntity.getFee1() != null) {
			layout_feiyong1.setVisibility(View.VISIBLE);
			tv_feiyong1.setText(rechargeEntity.getFee1() + "元");
		} else {
			layout_feiyong1.setVisibility(View.GONE);
		}
		if (rechargeEntity.getFeeName2() != null) {
			layout_feiyongmingcheng2.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng2.setText(rechargeEntity.getFeeName2());
		} else {
			layout_feiyongmingcheng2.setVisibility(View.GONE);
		}
		if (rechargeEntity.getFee2() != null) {
			layout_feiyong2.setVisibility(View.VISIBLE);
			tv_feiyong2.setText(rechargeEntity.getFee2() + "元");
		} else {
			layout_feiyong2.setVisibility(View.GONE);
		}
		if (rechargeEntity.getFeeName3() != null) {
			layout_feiyongmingcheng3.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng3.setText(rechargeEntity.getFeeName3());
		} else {
			layout_feiyongmingcheng3.setVisibility(View.GONE);
		}
		if (rechargeEntity.getFee3() != null) {
			layout_feiyong3.setVisibility(View.VISIBLE);
			tv_feiyong3.setText(rechargeEntity.getFee3() + "元");
		} else {
			layout_feiyong3.setVisibility(View.GONE);
		}

		// 安全控件初始化
		InitGuardEdit(pgePay, random);

		// Looked up after InitGuardEdit, but both are set before any click can reach them.
		btnSendSmsCheck = (Button) view
				.findViewById(getResources().getIdentifier("btn_sms_check",
						"id", mActivity.getPackageName()));
		etSms = (EditText) view.findViewById(getResources().getIdentifier(
				"et_sms_check", "id", mActivity.getPackageName()));
		rl_yuyin = (RelativeLayout) view.findViewById(getResources()
				.getIdentifier("rl_recharge_yuyin", "id",
						mActivity.getPackageName()));
		tv_yuyin = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_recharge_yuyin", "id", mActivity.getPackageName()));
		pwdAdaptationView = view.findViewById(getResources().getIdentifier(
				"pwdAdaptationView", "id", mActivity.getPackageName()));
		// 设置信息
		tvKind.setText(rechargeEntity.getTransName());
		// Amount formatted by Tool.decimalFormat before the "元" suffix is appended.
		String amt = Tool.decimalFormat(rechargeEntity.getAmt());
		tvAmt.setText(amt + "元");
		tvBank.setText(rechargeEntity.getBankName());
		tvBankAcc.setText(rechargeEntity.getBankAcc());
		tvOrder.setText(rechargeEntity.getOrderId());

		// 短信重发
		btnSendSmsCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument is the issue mode: "0" here for an SMS code, and "1" in the
				// voice-code request.
				SMSCheckEntity smsEntity = new SMSCheckEntity(
						rechargeEntity.getSecuNo(), rechargeEntity.getUsrId(),
						rechargeEntity.getToken(), rechargeEntity.getOrderId(),
						rechargeEntity.getBussNo(), rechargeEntity.getFundAcc(),
						null, rechargeEntity.getTransCode(),"0");
				sendSmsCheckRequest(smsEntity);// 发送短信验证码
				// The voice-code option becomes visible only after the first SMS request, whatever
				// that request's outcome.
				rl_yuyin.setVisibility(View.VISIBLE);
			}
		});
		// 返回键
		cmbc_backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Result code 3 is also what setResultAnswer reports when no submit has set
				// isback.
				mActivity.setResult(3);
				mActivity.finish();

			}
		});

		// 重设交易密码
		tvResetPWD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces this fragment in the same container that the failure path uses,
				// forwarding the original jsondata.
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();

				Bundle bundleToListView = new Bundle();
				bundleToListView.putString("jsondata", jsondata);
				bundleToListView.putInt("transFlag", 106);
				resetPwdFragment.setArguments(bundleToListView);// jsondata

				FragmentTransaction fragmentTransaction = mActivity
						.getFragmentManager().beginTransaction();
				fragmentTransaction
						.replace(
								getResources().getIdentifier(
										"main_layout_375930324", "id",
										mActivity.getPackageName()),
								resetPwdFragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});

		// 语音验证码
		tv_yuyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks connectivity first, so no dialog is shown and no request is posted while
				// offline.
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
				} else {
					Tool.showLog("开户发送语音url="
							+ Tool.getPropertiesURL(
									mActivity.getApplicationContext(), "URL")
							+ "tradeBank/trans/sendMsgCode.json");
					// The loading dialog stays up until one of the two callbacks calls hideDialog.
					showDialog(mActivity, "发送语音验证码，请稍候！");
					SMSCheckEntity requestEntity = new SMSCheckEntity(
							rechargeEntity.getSecuNo(),
							rechargeEntity.getUsrId(),
							rechargeEntity.getToken(),
							rechargeEntity.getOrderId(),
							rechargeEntity.getBussNo(),
							rechargeEntity.getFundAcc(), null,
							rechargeEntity.getTransCode(),"1");

					// Same fields as the SMS request, but the issue mode taken from requestEntity
					// is "1".
					NameValuePair[] data = {
							new NameValuePair("secuNo", requestEntity
									.getSecuNo()),
							new NameValuePair("usrId", requestEntity.getUsrId()),
							new NameValuePair("token", requestEntity.getToken()),
							new NameValuePair("orderId", requestEntity
									.getOrderId()),
							new NameValuePair("bussNo", requestEntity
									.getBussNo()),
							new NameValuePair("mobile", requestEntity
									.getMobile()),
							new NameValuePair("transCode", requestEntity
									.getTransCode()),
							new NameValuePair("fundAcc", requestEntity
									.getFundAcc()),
							new NameValuePair("issueMode", requestEntity
									.getIssueMode()) };
					String url = Tool.getPropertiesURL(
							mActivity.getApplicationContext(), "URL")
							+ "tradeBank/trans/sendMsgCode.json";
					Sdk_HttpTool.doPost(url, data, new Sdk_ResponseListener() {

						@Override
						public void onSuccess(String j) {
							hideDialog(mActivity);
							// A null, literal "null" or empty body is treated as a timeout.
							if (j == null || "null".equals(j) || "".equals(j)) {
								Message msg = new Message();
								msg.what = 12;
								msg.obj = "网络超时，请重试！";
								mHandler.sendMessage(msg);
							} else {
								Tool.showLog("time t=" + j);
								// If the body is not valid JSON, retCode stays empty and the
								// result counts as a failure, showing the error text.
								String retCode = "";
								String retMsg = "";
								try {
									JSONObject json = new JSONObject(j);
									retCode = json.getString("retCode");
									retMsg = json.getString("retMsg");
								} catch (JSONException e1) {
									retMsg = "获取语音验证码出错，请您再试一次！";
									e1.printStackTrace();
								}

								Message msg = new Message();
								msg.what = 12;
								// Only retCode "0000" counts as success. Any other code shows the
								// server's retMsg, or the local error text if parsing failed.
								if ("0000".equals(retCode)) {
									msg.obj = "您的手机将在60秒内收到99999的电话，请接听";
								} else {
									msg.obj = retMsg;
								}
								mHandler.sendMessage(msg);
							}
						}

						@Override
						public void onFail(String exception, String errorMsg) {
							// The transport error is shown as exception name and message joined by
							// a colon.
							hideDialog(mActivity);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = exception + ":" + errorMsg;
							mHandler.sendMessage(msg);
						}
					});
				}
			}
		});
		// 个人信息弹出框
		ivPersonalMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When open, closes the panel and shows the "on" icon. When closed, it opens the
				// panel and shows the "off" icon.
				if (isShowPersonalMessage) {// false 打开
					isShowPersonalMessage = false;
					ivPersonalMessage.setImageResource(mActivity
							.getResources().getIdentifier(
									"sdk_personal_message_on", "drawable",
									mActivity.getPackageName()));
					vsPersonalMessage.setVisibility(View.GONE);

				} else {
					isShowPersonalMessage = true;
					ivPersonalMessage.setImageResource(mActivity
							.getResources().getIdentifier(
									"sdk_personal_message_off", "drawable",
									mActivity.getPackageName()));
					vsPersonalMessage.setVisibility(View.VISIBLE);
					// Making a ViewStub visible inflates its layout, so its text views exist only
					// after the setVisibility call above. That is why the one-time fill comes
					// after it.
					if (isFirstClickPersonalMessage) {
						isFirstClickPersonalMessage = false;
						initViewPersonalMessage();
					}
				}
			}

			/**
			 * @func 初始化个人信息界面数据
			 * @param tv_personalmessage_name
			 *            姓名
			 * @param tv_personalmessage_phonenumber
			 *            电话号码
			 * @param tv_personalmessage_id
			 *            证件号码
			 */
			private void initViewPersonalMessage() {
				// The stub's inflated views are searched through the activity, which contains this
				// fragment's view.
				TextView tv_personalmessage_name = (TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"tv_recharge_name", "id",
								mActivity.getPackageName()));
				TextView tv_personalmessage_id = (TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"tv_recharge_id", "id",
								mActivity.getPackageName()));
				TextView tv_personalmessage_phonenumber = (TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"tv_recharge_phonenumber", "id",
								mActivity.getPackageName()));

				tv_personalmessage_name
						.setText(rechargeEntity.getClientName());
				tv_personalmessage_id.setText(rechargeEntity.getIdCode());
				tv_personalmessage_phonenumber.setText(rechargeEntity
						.getMobile());
			}
		});
		// Starts clickable, and each submit path below restores clickability when it ends, so only
		// one recharge request is in flight at a time.
		btnSubmit.setClickable(true);

		// 充值
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks double taps at once. Every early exit below turns clicking back on.
				btnSubmit.setClickable(false);
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
				} else {

					strSms = etSms.getText().toString();
					// The SMS code is validated before the password, so a missing code is reported
					// even when the password is also wrong.
					if (!notNullSmsCheck()) {
						btnSubmit.setClickable(true);
					} else {
						if (!encryptOnly(pgePay)) {
							btnSubmit.setClickable(true);
						} else {
							// The PassGuardEdit output is sent to the server as tradePwd.
							// setEncrypt(true) in SetGuardEditOther governs its form.
							payStr = pgePay.getOutput1();
							showDialog(mActivity, "充值中，请稍候！");

							// Marks that a submit was attempted, so setResultAnswer later reports
							// 1 or 2 instead of 3.
							isback = true;
							Sdk_RechargeSureEntity sureEntity = new Sdk_RechargeSureEntity(
									rechargeEntity.getSecuNo(),
									rechargeEntity.getUsrId(),
									rechargeEntity.getToken(),
									rechargeEntity.getOrderId(),
									rechargeEntity.getBussNo(), payStr,
									rechargeEntity.getFundAcc(),
									rechargeEntity.getTransCode(), strSms,
									rechargeEntity.getFeeName1(),
									rechargeEntity.getFee1(),
									rechargeEntity.getFeeName2(),
									rechargeEntity.getFee2(),
									rechargeEntity.getFeeName3(),
									rechargeEntity.getFee3());
							// All fee fields are forwarded even when null, exactly as they came in
							// the argument JSON.
							NameValuePair[] data = {
									new NameValuePair("secuNo", sureEntity
											.getSecuNo()),
									new NameValuePair("usrId", sureEntity
											.getUsrId()),
									new NameValuePair("token", sureEntity
											.getToken()),
									new NameValuePair("orderId", sureEntity
											.getOrderId()),
									new NameValuePair("bussNo", sureEntity
											.getBussNo()),
									new NameValuePair("tradePwd", sureEntity
											.getTradePwd()),
									new NameValuePair("fundAcc", sureEntity
											.getFundAcc()),
									new NameValuePair("channel", "1401"),
									new NameValuePair("transCode", sureEntity
											.getTransCode()),
									new NameValuePair("messageCode", sureEntity
											.getMessageCode()),
									new NameValuePair("feeName1", sureEntity
											.getFeeName1()),
									new NameValuePair("fee1", sureEntity
											.getFee1()),

									new NameValuePair("feeName2", sureEntity
											.getFeeName2()),
									new NameValuePair("fee2", sureEntity
											.getFee2()),
									new NameValuePair("feeName3", sureEntity
											.getFeeName3()),
									new NameValuePair("fee3", sureEntity
											.getFee3()) };
							// The base URL comes from the same "URL" property that the code
							// requests use.
							String url = Tool.getPropertiesURL(mActivity, "URL")
									+ "tradeBank/trans/doRechargeOnLine.json";

							Tool.showLog("durl=" + url);
							Sdk_HttpTool.doPost(url, data,
									new Sdk_ResponseListener() {
										@Override
										public void onSuccess(String json) {
											btnSubmit.setClickable(true);
											hideDialog(mActivity);
											// An empty or "null" body ends the attempt with a
											// timeout toast and leaves the screen as it is.
											if (json == null || "null".equals(json) || "".equals(json)) {
												Message msg = new Message();
												msg.what = 12;
												msg.obj = "网络超时，请重试！";
												mHandler.sendMessage(msg);
												return;
											}
											// The body is parsed twice: once as a success entity
											// to read its type, and again as a failure entity when
											// the type is not "S".
											reChargeSuccessEntity = JSON
													.parseObject(
															json,
															Sdk_ReChargeSuccessEntity.class);
											Tool.showLog("OpenAccountCompanySuccessJson="
													+ json.toString());
											// Type "S" posts 114 and finishes the activity. Any
											// other type is treated as a failure.
											if (!"S"
													.equals(reChargeSuccessEntity
															.getType())) {
												Sdk_FailureEntity failureEntity = JSON
														.parseObject(
																json,
																Sdk_FailureEntity.class);

												// PERR and MERR failures only show retMsg and keep
												// the user on this screen to retry. Other codes post
												// 115 and switch to FailFragment.
												if (ConstantValue.PERR
														.equals(failureEntity
																.getRetCode())
														|| ConstantValue.MERR
																.equals(failureEntity
																		.getRetCode())) {
													isSuccess = false;
													Message msg = new Message();
													msg.what = 12;
													msg.obj = failureEntity
															.getRetMsg();
													mHandler.sendMessage(msg);
												} else {

													Message msg = new Message();
													msg.what = 115;
													msg.obj = json;
													mHandler.sendMessage(msg);
												}

											} else {
												mHandler.sendEmptyMessage(114);
											}
										}

										@Override
										public void onFail(String exception,
												String errorMsg) {
											btnSubmit.setClickable(true);
											hideDialog(mActivity);
											Message msg = new Message();
											// Three outcomes: a connect timeout shows a toast, an
											// I/O exception goes to the failure screen as "result
											// unknown", and anything else shows the raw exception
											// text.
											if (exception != null
													&& exception
															.equals("connectTimeoutException")) {
												msg.what = 12;
												msg.obj = "网络连接失败，请确认网络后重新发起交易！";
											} else if (exception != null
													&& exception
															.equals("ioException")) {
												// Builds failure JSON locally with an empty retCode,
												// so FailFragment gets the same shape it gets from
												// the server.
												Sdk_FailureEntity failure = new Sdk_FailureEntity();
												failure.setRetCode("");
												failure.setRetMsg("交易结果未知，请查询交易明细及账户余额！");
												String json = JSON
														.toJSONString(failure);
												msg.what = 115;
												msg.obj = json;
											} else {
												msg.what = 12;
												msg.obj = exception + ":"
														+ errorMsg;
											}

											mHandler.sendMessage(msg);
										}
									});

						}
					}
				}
			}

			/**
			 * @func 短信验证码是否为空验证
			 * @return true 验证通过, false 验证未通过
			 */

			private boolean notNullSmsCheck() {
				// Returns true only for a non-empty code of at least six characters. For example,
				// "12345" posts "验证码输入错误", while "123456" passes.
				boolean isOK = false;
				if (etSms.getText() == null || "".equals(strSms)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "您还没有输入短信验证码！";
					mHandler.sendMessage(msg);
				}
				// 验证验证码是否少于6位
				else if (strSms.length() < 6) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "验证码输入错误";
					mHandler.sendMessage(msg);
				} else {
					isOK = true;
				}
				return isOK;
			}

		});
		// Called last, after all views are wired.
		super.onViewCreated(view, savedInstanceState);
	}

	// Last trade-password output read from pgePay at submit time.
	String payStr = "";


	/**
	 * @func 发送短信验证码请求
	 * @param smsEntity
	 *            请求实体
	 */

	public void sendSmsCheckRequest(SMSCheckEntity smsEntity) {
		// Shares the offline toast with the other request paths, and in that case the send button
		// is left untouched.
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		} else {
			Tool.showLog("绑卡发送验证码url="
					+ Tool.getPropertiesURL(
							mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json");
			// Posting 6 disables the send button before the network call starts.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");

			NameValuePair[] data = {
					new NameValuePair("secuNo", smsEntity.getSecuNo()),
					new NameValuePair("usrId", smsEntity.getUsrId()),
					new NameValuePair("token", smsEntity.getToken()),
					new NameValuePair("orderId", smsEntity.getOrderId()),
					new NameValuePair("bussNo", smsEntity.getBussNo()),
					new NameValuePair("mobile", smsEntity.getMobile()),
					new NameValuePair("transCode", smsEntity.getTransCode()),
					new NameValuePair("fundAcc", smsEntity.getFundAcc()),
					new NameValuePair("issueMode", smsEntity.getIssueMode()) };
			String url = Tool.getPropertiesURL(
					mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json";
			Sdk_HttpTool.doPost(url, data, new Sdk_ResponseListener() {

				@Override
				public void onSuccess(String j) {
					hideDialog(mActivity);
					// An empty body posts the offline toast and then 9, which re-enables the
					// button without a countdown.
					if (j == null || "null".equals(j) || "".equals(j)) {
						Message msg = new Message();
						msg.what = 12;
						msg.obj = "当前无网络，请您联网！";
						mHandler.sendMessage(msg);
						mHandler.sendEmptyMessage(9);
					} else {
						String retCode = "";
						String retMsg = "";
						// If parsing throws, retCode keeps its empty value and the code falls
						// through to message 8.
						try {
							JSONObject json = new JSONObject(j);
							retCode = json.getString("retCode");
							retMsg = json.getString("retMsg");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// Only "0000" posts 7, which starts the 60-second countdown.
						if ("0000".equals(retCode)) {
							mHandler.sendEmptyMessage(7);
						} else {
							mHandler.sendEmptyMessage(8);

						}
					}
				}

				@Override
				public void onFail(String exception, String errorMsg) {
					hideDialog(mActivity);
					// Re-enables the button first, then shows the transport error.
					mHandler.sendEmptyMessage(9);
					Message msg = new Message();
					msg.what = 12;
					msg.obj = exception + ":" + errorMsg;
					mHandler.sendMessage(msg);
				}
			});
		}
	}

	// Static, so one value is shared by every instance of this fragment and outlives any single
	// screen. Only the submit path sets it to true.
	public static Boolean isback;

	/**
	 * @func 结果返回
	 * @param jsondata
	 *            已在前一界面塞好的参数
	 */

	public void setResultAnswer(String jsondata) {
		// Packs the server's context string under "context". The code is 1 after a submitted
		// success, 2 after a submitted non-success, and 3 when no submit set isback.
		Intent data = new Intent();
		data.putExtra("context", jsondata);
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		// Stops any running countdown so its thread posts nothing more after the result is set.
		if (contentShowing) {
			contentShowing = false;
		}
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

	// Builds the dialog on the UI thread, so it can be called from network callbacks.
	void showDialog(final Activity mActivity, final String msg) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Dismisses any earlier dialog first, so that overlapping requests never leave an
				// orphaned dialog on screen.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(mActivity, msg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Neither back nor an outside touch can close it; only hideDialog does.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

	// Sleeps one second on the calling thread, then posts the dismissal to the UI thread.
	void hideDialog(final Activity mActivity) {
		// 延迟一秒后关闭提示框
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mActivity.runOnUiThread(new Runnable() {
			public void run() {

				// Checks for null because another request path may already have cleared the
				// dialog.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}
		});
	}

	// ***********控件声明**************
	private TextView tv_yuyin;

}
