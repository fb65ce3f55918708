/*
 * Shows an automatic bidding authorization protocol parsed from the "jsondata" argument, collects
 * a trade password through a PassGuardEdit keyboard plus an SMS or yuyin code, and posts
 * everything to the server. onCreateView parses the entity, and onViewCreated binds the views and
 * wires the click listeners. Toasts, SMS button states, the countdown and the final success or
 * failure step are driven by numbered messages to mHandler rather than done inside the callbacks.
 * A success reply sets the activity result and finishes it, and other failures replace this
 * fragment with FailFragment, except PERR and MERR codes, which only show a toast so the user can
 * retry. The single loading dialog lives in dialogLoading, which showDialog replaces and
 * hideDialog dismisses, both on the UI thread.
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
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_AuctionProtocolEntity;
import com.landania.pay.model.Sdk_AuctionProtocolSuccessEntity;
import com.landania.pay.model.Sdk_AuctionProtocolSureEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a "jsondata" argument: onViewCreated dereferences auctionProtocolEntity, which only
 * onCreateView sets, and only when that key is present.
 */
public class AuctionProtocolFragment extends Fragment {
	private TextView tvFundAcc;
	private TextView tvAuthorType;
	private TextView tvOperFlag;
	private TextView tvProtocolNo;
	private TextView tvMaxAmt;
	private TextView tvDayLimit;
	/**
	 * Found in onViewCreated, then destroyed and set to null in onDestroyView.
	 */
	PassGuardEdit pgePay;
	/**
	 * The entity's randomForEnc, installed by SetGuardEditOther as the password field's cipher
	 * key, so it has to be assigned before InitGuardEdit runs.
	 */
	private String random;

	private TextView tvShow1;
	private TextView tvResetPWD;
	ImageView btnCreateAccountCheck;
	EditText etSms;
	Button btnSubmit;
	Button btnSendSmsCheck;
	Sdk_AuctionProtocolEntity auctionProtocolEntity;
	DialogLoading dialogLoading;
	Activity mActivity;

	/**
	 * Filled by the submit reply and read by handler case 114 to build the activity result.
	 */
	Sdk_AuctionProtocolSuccessEntity auctionProtocolSuccessEntity;

	private ImageView cmbc_backBtn;

	private TextView cmbc_titletTxtView;

	private TextView tvKind;

	private RelativeLayout rlCreateAccountAgreeIv;

	private RelativeLayout rlCreateAccountAgreeTv;// 点击“协议”弹出协议

	RelativeLayout rl_yuyin;
	private TextView tv_yuyin;
	/**
	 * Kept raw so ResetPwdFragment can be given the same arguments this fragment received.
	 */
	String jsondata = "";
	/**
	 * Read from etSms only after the agreement, network and password checks pass; notNullSmsCheck
	 * validates this field, not the view.
	 */
	String strSms;
	private EditText etBranch;

	/**
	 * Countdown value: case 10 pre-decrements before display, so the first tick after 60 shows
	 * "59秒", and case 9 puts it back to 60 for the next request.
	 */
	int time = 60;// 设置为60秒
	boolean isAgree = false;// 是否同意协议
	/**
	 * Cleared on success, on failure and in setResultAnswer; once false, the countdown thread
	 * stops sleeping and sending ticks.
	 */
	boolean contentShowing = true;// 页面是否显示标记
	/**
	 * Decides between result codes 1 and 2 in setResultAnswer.
	 */
	boolean isSuccess = false;// 判断交易是否成功标记

	View pwdAdaptationView;
	String payStr = "";
	/**
	 * Static, so its value is shared by every instance; set to true when a submit request is sent,
	 * which makes setResultAnswer return 1 or 2 instead of 3.
	 */
	public static Boolean isback;

	/**
	 * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
	 * that constructs the fragment. Codes 6 to 10 drive the SMS button (disable, start countdown,
	 * error reset, countdown end, tick), 12 toasts msg.obj, 114 finishes with a result, and 115
	 * shows FailFragment.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				// 正在获取验证码，按钮不可点
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;
			case 7:
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
				// The label is set at once because the first tick from timeOneMinute arrives only
				// a second later.
				btnSendSmsCheck.setText("60秒");
				timeOneMinute();
				break;
			case 8:
				Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", Toast.LENGTH_LONG)
						.show();
				btnSendSmsCheck.setText("发送验证码");
				// 继续发送中，按钮可点
				btnSendSmsCheck.setEnabled(true);
				break;
			case 9:
				// Reset here so the next countdown starts again from 60 after a finished or
				// cut-short run.
				time = 60;
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);// 继续发送中，按钮可点
				break;
			case 10:
				btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
				break;
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;

			case 114:// 交易成功
				contentShowing = false;
				isSuccess = true;
				// isSuccess is set first so that, with isback true, setResultAnswer picks result
				// 1; the success entity's context becomes the "context" extra.
				setResultAnswer(auctionProtocolSuccessEntity.getContext());
				mActivity.finish();

				break;
			case 115:// 交易失败
				// Stopping the countdown here keeps ticks from reaching the button once the
				// fragment is replaced.
				contentShowing = false;

				((TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"cmbc_titletTxtView", "id",
								mActivity.getPackageName())))
						.setText("交易失败");
				Bundle data = new Bundle();
				// FailFragment gets the raw server reply under the same "jsondata" key this
				// fragment reads.
				data.putString("jsondata", (String) msg.obj);
				data.putString("transName", "授权维护协议交易失败！");
				FailFragment failFragment = new FailFragment();
				failFragment.setArguments(data);
				FragmentManager fm = mActivity.getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(
						getResources().getIdentifier("main_layout_375930324",
								"id", mActivity.getPackageName()),
						failFragment);
				// commitAllowingStateLoss lets the swap go through even after the activity has
				// saved its state, at the risk that the change is not restored later.
				transaction.commitAllowingStateLoss();
				break;

			default:
				break;
			}
		}
	};

	// 视图适配
	final doAction showAction = new doAction() {
		@Override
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
	 * Sets up the password field: RSA public key and its signature from the properties, encryption
	 * on, and random as the cipher key. InitGuardEdit calls this before initPassGuardKeyBoard.
	 */
	private void SetGuardEditOther(PassGuardEdit cge) {
		cge.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		cge.setEncrypt(true);
		cge.setCipherKey(random);
		cge.setIsBlankSpace(false);
		// 视图适配
		cge.setKeyBoardShowAction(showAction);
		cge.setKeyBoardHideAction(hideAction);
	}

	// 判断短信验证码信息是否为空
	final boolean notNullSmsCheck() {
		// True only when strSms is non-empty and at least 6 characters long; "1234", for example,
		// gets the wrong-code toast and false.
		boolean status = false;
		if (etSms.getText() != null && !"".equals(strSms)) {
			if (strSms.length() < 6) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "验证码输入错误";
				mHandler.sendMessage(msg);
			} else {
				status = true;
			}
		} else {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您还没有输入短信验证码！";
			mHandler.sendMessage(msg);
		}
		return status;
	}

	/**
	 * A background thread sends message 10 once a second for 60 iterations while contentShowing
	 * holds, then sends 9. If contentShowing goes false partway, the remaining iterations skip the
	 * sleep, so 9 follows at once.
	 */
	final void timeOneMinute() {
		new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < 60; i++) {
						if (contentShowing) {
							Thread.sleep(1 * 1000);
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
	 * 初始化密码控件
	 * 
	 * @param pge
	 */
	public void InitGuardEdit(PassGuardEdit pge, String data) {

		// Typing is limited to single letters or digits, and the match rule then needs at least
		// one digit and one letter: "abc123" passes, "123456" fails.
		pge.setButtonPress(true);
		pge.setInputRegex("[0-9a-zA-Z]"); // 设置输入框要匹配的正则表达式
		pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}"); // 设置输入的数据要满足的正则表达式
		pge.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(pge);
		pge.initPassGuardKeyBoard();
	}

	/**
	 * Returns false and toasts the protocol name given when the agreement box has not been ticked.
	 */
	protected boolean checkIsAgree(String string) {

		boolean bool = true;
		if (!isAgree) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "您尚未浏览并同意" + "《" + string + "》";
			mHandler.sendMessage(msg);
			bool = false;
		}

		return bool;
	}

	public boolean encryptOnly(PassGuardEdit pge) {

		// Passes only when getOutput3() is non-zero, the length is at least 6 and checkMatch()
		// succeeds against the regex from InitGuardEdit. Each failure, and a null field, posts the
		// same format toast.
		boolean status = false;
		if (pge != null) {
			if (pge.getOutput3() == 0) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);

			} else if (pge.getInputLength() < 6) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);

			} else if (pge.checkMatch()) {
				status = true;
			} else {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);

			}
		} else {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);

		}
		return status;

	}
	/**
	 * Removes every comma, so "1,234.00" becomes "1234.00"; a string without commas is returned
	 * unchanged.
	 */
	public String getInput(String src) {
		if(src.contains(",")){
			StringBuilder builder = new StringBuilder();
			String[] str = src.split(",");
			for (int i = 0; i < str.length; i++) {
				builder.append(str[i]);
			}
			src = builder.toString();		
			return src;
		}
		return src;

	}

	/**
	 * Sleeps one second on the calling thread before dismissing, so the dialog stays up at least
	 * that long after a reply; the dismissal itself runs on the UI thread.
	 */
	void hideDialog(final Activity context) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		context.runOnUiThread(new Runnable() {
			public void run() {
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
		// The layout and every view id are looked up by name in the host application's package
		// through getIdentifier, not through the R class.
		mActivity = getActivity();
		View view = inflater
				.inflate(
						getResources().getIdentifier(
								"cmbc_auction_protocol_fragment", "layout",
								mActivity.getPackageName()), null);
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			// Without this key auctionProtocolEntity stays null.
			if (bundle.containsKey("jsondata")) {
				jsondata = bundle.getString("jsondata");
				auctionProtocolEntity = JSON.parseObject(jsondata,
						Sdk_AuctionProtocolEntity.class);
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		if (pgePay != null) {
			// Releases the password keyboard before the view hierarchy goes; the null lets a later
			// onViewCreated find a fresh instance.
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must come before InitGuardEdit below, which installs random as the cipher key.
		random = auctionProtocolEntity.getRandomForEnc();
		tvFundAcc = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_auction_protocol_fundAcc", "id",
						mActivity.getPackageName()));
		tvAuthorType = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_auction_protocol_authorType", "id",
						mActivity.getPackageName()));
		tvOperFlag = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_auction_protocol_operFlag", "id",
						mActivity.getPackageName()));
		tvProtocolNo = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_auction_protocol_protocolNo", "id",
						mActivity.getPackageName()));
		tvMaxAmt = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_auction_protocol_maxAmt", "id", mActivity.getPackageName()));
		tvDayLimit = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_auction_protocol_dayLimit", "id",
				mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources()
				.getIdentifier("pge_auction_protocol_pay", "id",
						mActivity.getPackageName()));
		rlCreateAccountAgreeIv = (RelativeLayout) view.findViewById(getResources()
				.getIdentifier("rl_auction_protocol_check", "id",
						mActivity.getPackageName()));
		btnCreateAccountCheck = (ImageView) view.findViewById(getResources()
				.getIdentifier("btn_auction_protocol_check_iv", "id",
						mActivity.getPackageName()));
		rlCreateAccountAgreeTv = (RelativeLayout) view.findViewById(getResources()
				.getIdentifier("rl_auction_protocol_check_tv", "id",
						mActivity.getPackageName()));
		tvShow1 = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_auction_protocol_check", "id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier(
				"tvResetPWD", "id", mActivity.getPackageName()));
		InitGuardEdit(pgePay, random);
		etSms = (EditText) view.findViewById(getResources().getIdentifier(
				"et_sms_check", "id", mActivity.getPackageName()));
		btnSendSmsCheck = (Button) view.findViewById(getResources()
				.getIdentifier("btn_sms_check", "id", mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier(
				"btn_auction_protocol_submit", "id",
				mActivity.getPackageName()));
		tvKind = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_auction_protocol_transCode", "id",
				mActivity.getPackageName()));
		rl_yuyin = (RelativeLayout) view.findViewById(getResources()
				.getIdentifier("rl_auction_protocol_yuyin", "id",
						mActivity.getPackageName()));
		tv_yuyin = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_auction_protocol_yuyin", "id", mActivity.getPackageName()));
		pwdAdaptationView = view.findViewById(getResources().getIdentifier(
				"pwdAdaptationView", "id", mActivity.getPackageName()));
		// The back button and title live in the activity's layout, not in this fragment's view, so
		// they are looked up on mActivity.
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("cmbc_backBtn", "id",
						mActivity.getPackageName()));
		cmbc_titletTxtView = (TextView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("cmbc_titletTxtView", "id",
						mActivity.getPackageName()));
		btnSubmit.setText(auctionProtocolEntity.getOperFlagName()
				+ "自动投标授权");
		cmbc_titletTxtView.setText(auctionProtocolEntity.getOperFlagName()
				+ "自动投标授权");
		tvFundAcc.setText(auctionProtocolEntity.getFundAcc());
		tvAuthorType.setText(auctionProtocolEntity.getAuthorTypeName());
		tvOperFlag.setText(auctionProtocolEntity.getOperFlagName());
		tvProtocolNo.setText(auctionProtocolEntity.getProtocolNo());
		// Only the exact text "0" shows the unlimited label; any other value, such as "5000", is
		// formatted by Tool.decimalFormat with "元" appended.
		if(auctionProtocolEntity.getMaxAmt().toString().equals("0")){
			tvMaxAmt.setText("不限额");
		}else{
			String maxAmt = Tool.decimalFormat(auctionProtocolEntity.getMaxAmt());
			tvMaxAmt.setText(maxAmt + "元");
		}
		if(auctionProtocolEntity.getDayLimit().toString().equals("0")){
			tvDayLimit.setText("不限额");
		}else{
			String dayLimit = Tool.decimalFormat(auctionProtocolEntity.getDayLimit());
			tvDayLimit.setText(dayLimit + "元");
		}
		tvKind.setText(auctionProtocolEntity.getTransName());
		// 同意条款
		Tool.setColorTextCheckAuction(mActivity, tvShow1);
		// Toggles isAgree and swaps the checkbox drawable to match; checkIsAgree reads this flag
		// at submit time.
		rlCreateAccountAgreeIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAgree) {
					isAgree = true;
					btnCreateAccountCheck.setImageResource(mActivity
							.getResources().getIdentifier("cmbc_check_box_selected", "drawable", mActivity.getPackageName()));

				} else {
					isAgree = false;
					btnCreateAccountCheck
							.setImageResource(mActivity.getResources()
									.getIdentifier("cmbc_check_box_unselected",
											"drawable",
											mActivity.getPackageName()));
				}
			}
		});
		
		rlCreateAccountAgreeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The protocol page is the base URL plus transCode and secuNo joined by "_":
				// transCode "A" and secuNo "B" give ".../tradeBank/protocol/A_B.htm".
				String durl = Tool.getPropertiesURL(mActivity, "URL") + "tradeBank/protocol/"
						+ auctionProtocolEntity.getTransCode()+"_"+auctionProtocolEntity.getSecuNo()+".htm";
				Intent intent = new Intent(mActivity,
						AgreeSdkActivity.class);
				// 传递网址
				intent.putExtra("agreeurl", durl);
				mActivity.startActivity(intent);
			}
		});
		tvResetPWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Replaces this fragment with ResetPwdFragment in the same container, passing the
				// same jsondata and transFlag 111.
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
				Bundle data = new Bundle();
				data.putString("jsondata", jsondata);
				data.putInt("transFlag", 111);
				resetPwdFragment.setArguments(data);
				FragmentManager manager = mActivity.getFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()),resetPwdFragment);
				transaction.commitAllowingStateLoss();
			}
		});
		// 获取短信验证码
		btnSendSmsCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// SMS request: empty bussNo, null mobile and issueMode "0"; the yuyin path below
				// sends issueMode "1".
				SMSCheckEntity smsCheckEntity = new SMSCheckEntity(
						auctionProtocolEntity.getSecuNo(),
						auctionProtocolEntity.getUsrId(),
						auctionProtocolEntity.getToken(),
						auctionProtocolEntity.getOrderId(),"",auctionProtocolEntity.getFundAcc(),null,auctionProtocolEntity.getTransCode(),"0");
				sendSmsCheckRequest(smsCheckEntity);			
                 // The yuyin option appears after the first SMS request is started, whatever its
                 // outcome.
                 rl_yuyin.setVisibility(View.VISIBLE);
			}
		});
		
		tv_yuyin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Unlike sendSmsCheckRequest, this path neither disables the SMS button nor starts
				// the countdown; it only reports the outcome through message 12.
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
				} else {
					Tool.showLog("绑卡发送语音url="
							+ Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
							+ "tradeBank/trans/sendMsgCode.json");
					showDialog(mActivity, "发送语音验证码，请稍候！");
					SMSCheckEntity checkEntity = new SMSCheckEntity(
							auctionProtocolEntity.getSecuNo(),
							auctionProtocolEntity.getUsrId(),
							auctionProtocolEntity.getToken(),
							auctionProtocolEntity.getOrderId(),"",auctionProtocolEntity.getFundAcc(),null,auctionProtocolEntity.getTransCode(),"1");
					NameValuePair[] postData = {
							new NameValuePair("secuNo", checkEntity.getSecuNo()),
							new NameValuePair("usrId", checkEntity.getUsrId()),
							new NameValuePair("token", checkEntity.getToken()),
							new NameValuePair("orderId", checkEntity.getOrderId()),
							new NameValuePair("bussNo", checkEntity.getBussNo()),
							new NameValuePair("mobile", checkEntity.getMobile()),
							new NameValuePair("transCode", checkEntity.getTransCode()),
							new NameValuePair("fundAcc", checkEntity.getFundAcc()),
							new NameValuePair("issueMode", checkEntity.getIssueMode()) };			
					String srcurl = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
							+ "tradeBank/trans/sendMsgCode.json";				
					Sdk_HttpTool.doPost(srcurl, postData, new Sdk_ResponseListener() {						
						@Override
						public void onFail(String status, String failMsg) {
							hideDialog(mActivity);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = status + ":" + failMsg;
							mHandler.sendMessage(msg);
						}						
						@Override
						public void onSuccess(String response) {
							hideDialog(mActivity);
							String retCode = "";
							String retMsg = "";
							// A reply of null, "null" or "" counts as a timeout.
							if (response != null && !"null".equals(response)
									&& !"".equals(response)) {						
								Tool.showLog("time t=" + response);
								try {
									JSONObject object = new JSONObject(response);
									retCode = object.getString("retCode");
									retMsg = object.getString("retMsg");
								} catch (JSONException e) {
									retMsg = "获取语音验证码出错，请您再试一次！";
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.what = 12;
								// A missing or unparsable retCode leaves retCode "" and shows
								// retMsg or the error text.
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
					});	
			  }
			}
		});
		

		// 提交验证
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new OnClickListener() {@Override
			public void onClick(View v) {
				// Disabled at the start to block double submits; every failed check re-enables it,
				// and so does each network callback.
				btnSubmit.setClickable(false);
				// Checks run in order (agreement, network, password format, SMS code), and only
				// the first failure is reported.
				if (!checkIsAgree(Tool.protocol_zdtb)) {
					btnSubmit.setClickable(true);
				} else if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
				}else if (!encryptOnly(pgePay)) {
					btnSubmit.setClickable(true);
				} else {
					strSms = etSms.getText().toString();
					
					if (!notNullSmsCheck()) {
						btnSubmit.setClickable(true);
					} else {
						// Read only after encryptOnly has passed; this output goes to the server
						// as tradePwd.
						payStr = pgePay.getOutput1();
						showDialog(mActivity, "委托协议中，请稍候！");
						// Set before the request so that any later setResultAnswer reports 1 or 2
						// rather than 3.
						isback = true;
						Sdk_AuctionProtocolSureEntity auctionProtocolSureEntity = new Sdk_AuctionProtocolSureEntity(
								auctionProtocolEntity.getSecuNo(),
								auctionProtocolEntity.getUsrId(),
								auctionProtocolEntity.getOrderId(),
								payStr,
								auctionProtocolEntity.getTransCode(),
								strSms,
								auctionProtocolEntity.getFundAcc(),
								auctionProtocolEntity.getDayLimit(),
								auctionProtocolEntity.getAuthorTypeName(),
								auctionProtocolEntity.getAuthorType(),
								auctionProtocolEntity.getProtocolNo(),
								auctionProtocolEntity.getOperFlag(),
								auctionProtocolEntity.getRandomForEnc(),
								auctionProtocolEntity.getMaxAmt(),
								auctionProtocolEntity.getToken());
						NameValuePair[] postData = {
								new NameValuePair("secuNo", auctionProtocolSureEntity.getSecuNo()),
								new NameValuePair("usrId", auctionProtocolSureEntity.getUsrId()),
								new NameValuePair("token", auctionProtocolSureEntity.getToken()),
								new NameValuePair("orderId", auctionProtocolSureEntity.getOrderId()),
								new NameValuePair("bussNo", auctionProtocolSureEntity.getBussNo()),
								new NameValuePair("tradePwd", auctionProtocolSureEntity.getTradePwd()),
								new NameValuePair("transCode", auctionProtocolSureEntity.getTransCode()),
								new NameValuePair("messageCode", auctionProtocolSureEntity.getMessageCode()),
								new NameValuePair("fundAcc", auctionProtocolSureEntity.getFundAcc()),
								new NameValuePair("channel", "1401"),
								new NameValuePair("dayLimit", auctionProtocolSureEntity.getDayLimit()),
								new NameValuePair("maxAmt", auctionProtocolSureEntity.getMaxAmt()),
								new NameValuePair("randomForEnc", auctionProtocolSureEntity.getRandomForEnc()) };
						String durl = Tool.getPropertiesURL(mActivity, "URL") + "tradeBank/trans/doAuctionProtocolByCust.json";
						Tool.showLog("durl=" + durl);
						Sdk_HttpTool.doPost(durl, postData,
								new Sdk_ResponseListener() {
									public void onFail(String status,
											String failMsg) {
										hideDialog(mActivity);
										Message msg = new Message();
										msg.what = 12;
										msg.obj = status + ":" + failMsg;
										mHandler.sendMessage(msg);
										btnSubmit.setClickable(true);
									}
									public void onSuccess(String response) {
										btnSubmit.setClickable(true);
										hideDialog(mActivity);
										Tool.showLog("AuctionProtocolSuccessJson="
												+ response);
										// A null parse result is reported as a timeout and the
										// page stays open.
										auctionProtocolSuccessEntity = JSON
												.parseObject(
														response,
														Sdk_AuctionProtocolSuccessEntity.class);
										Tool.showLog("auctionProtocolSuccessEntity="
												+ response);
										if (auctionProtocolSuccessEntity == null) {
											Message msg = new Message();
											msg.what = 12;
											msg.obj = "网络超时，请重试！";
											mHandler.sendMessage(msg);
											return;
										}
										// Type "S" means success (message 114). Otherwise the same
										// reply is parsed again as a failure entity: PERR or MERR
										// only toast retMsg and keep the user here, and any other
										// code goes to FailFragment through 115.
										if ("S".equals(auctionProtocolSuccessEntity
												.getType())) {
											contentShowing = false;
											mHandler.sendEmptyMessage(114);// 交易成功
										} else {
											Sdk_FailureEntity failEntity = JSON
													.parseObject(
															response,
															Sdk_FailureEntity.class);
											if (ConstantValue.PERR
													.equals(failEntity
															.getRetCode())
													|| ConstantValue.MERR
															.equals(failEntity
																	.getRetCode())) {
												isSuccess = false;
												Message msg = new Message();
												msg.what = 12;
												msg.obj = failEntity.getRetMsg();
												mHandler.sendMessage(msg);
											} else {
												contentShowing = false;
												Message msg = new Message();
												msg.what = 115;
												msg.obj = response;
												mHandler.sendMessage(msg);
											}
										}
									}
								});
					}
				}
			}
		});

		cmbc_backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result 3 is the same code setResultAnswer gives when no submit has been sent.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 
	 * 描述：短信验证码发送
	 */
	public void sendSmsCheckRequest(SMSCheckEntity checkEntity) {
		// Without a network only a toast is shown, and the button state is left unchanged.
		if (!Tool.isConnectedNow(mActivity)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		} else {
			Tool.showLog("绑卡发送验证码url="
					+ Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json");
			// The button is disabled before the request goes out and is re-enabled by message 8,
			// or by message 9 after an empty reply or at the end of the countdown.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");
			NameValuePair[] postData = {
					new NameValuePair("secuNo", checkEntity.getSecuNo()),
					new NameValuePair("usrId", checkEntity.getUsrId()),
					new NameValuePair("token", checkEntity.getToken()),
					new NameValuePair("orderId", checkEntity.getOrderId()),
					new NameValuePair("bussNo", checkEntity.getBussNo()),
					new NameValuePair("mobile", checkEntity.getMobile()),
					new NameValuePair("transCode", checkEntity.getTransCode()),
					new NameValuePair("fundAcc", checkEntity.getFundAcc()),
					new NameValuePair("issueMode", checkEntity.getIssueMode()) };			
			String url = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json";			
			Sdk_HttpTool.doPost(url, postData, new Sdk_ResponseListener() {
				@Override
				public void onFail(String status, String failMsg) {
					hideDialog(mActivity);
					Message msg = new Message();
					msg.what = 12;
					msg.obj = status + ":" + failMsg;
					mHandler.sendMessage(msg);
					mHandler.sendEmptyMessage(8);
				}

				@Override
				public void onSuccess(String response) {
					hideDialog(mActivity);
					// Stays "" when the reply is not valid JSON or lacks retCode, which sends
					// message 8 and re-enables the button.
					String tt = "";
					if (response != null && !"null".equals(response)
							&& !"".equals(response)) {						
						try {
							
							JSONObject object = new JSONObject(response);
							tt = object.getString("retCode");
							object.getString("retMsg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only "0000" starts the countdown (message 7); any other code shows the
						// error toast and resets the button.
						if ("0000".equals(tt)) {
							mHandler.sendEmptyMessage(7);
						} else {
							mHandler.sendEmptyMessage(8);
						}
					} else {
						Message msg = new Message();
						msg.what = 12;
						msg.obj = "当前无网络，请您联网！";
						mHandler.sendMessage(msg);
						// Message 9 resets the label and re-enables the button without a
						// countdown.
						mHandler.sendEmptyMessage(9);
					}
				}
			});
		}
	}

	public void setResultAnswer(String testfile) {
		// Result codes: isback and isSuccess give 1, isback without success gives 2, and no submit
		// gives 3; the "context" extra is attached in every case.
		Intent int1 = new Intent();
		int1.putExtra("context", testfile);
		if (contentShowing) {
			// Also stops any running countdown thread from ticking further.
			contentShowing = false;
		}
		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1, int1);
			} else {
				mActivity.setResult(2, int1);
			}
		} else {
			mActivity.setResult(3, int1);
		}
	};

	void showDialog(final Activity context, final String msg) {
		// Runs on the UI thread and dismisses any dialog still showing first, so only one loading
		// dialog exists at a time; it cannot be cancelled by back or by touching outside it.
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(context, msg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}
}
