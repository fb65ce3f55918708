/*
 * Shows an investment order decoded from the "jsondata" argument, collects a trade password in a
 * PassGuardEdit keyboard control, and posts the investment request. onCreateView parses the JSON
 * into investmentEntity, and onViewCreated then fills the order and fee rows, sets up the password
 * control with the entity's random value, and wires the reset-password, back and submit buttons.
 * The submit callbacks turn the server reply into messages for mHandler, which either ends the
 * activity with a result code, swaps in a FailFragment, or shows a toast. onViewCreated needs
 * investmentEntity to be non-null, so the fragment needs a "jsondata" argument.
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
import com.landania.pay.model.Sdk_InvestmentEntity;
import com.landania.pay.model.Sdk_InvestmentSuccessEntity;
import com.landania.pay.model.Sdk_InvestmentSureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class InvestmentFragment extends Fragment {

	/**
	 * Secure password input. It is set up in onViewCreated, read by encryptOnly and the submit
	 * handler, and released in onDestroyView.
	 */
	PassGuardEdit pgePay;
	private TextView tvOrder;
	private TextView tvKind;
	private TextView tvAmt;
	private TextView tvProjectName;
	private TextView tvResetPWD;
	Button btnSubmit;

	private LinearLayout layout_feiyong1;
	private TextView tv_feiyongmingcheng1;
	private TextView tv_feiyong1;

	private LinearLayout layout_feiyong2;
	private TextView tv_feiyongmingcheng2;
	private TextView tv_feiyong2;

	private LinearLayout layout_feiyong3;
	private TextView tv_feiyongmingcheng3;
	private TextView tv_feiyong3;

	private LinearLayout layout_feiyongmingcheng1;
	private LinearLayout layout_feiyongmingcheng2;
	private LinearLayout layout_feiyongmingcheng3;

	private TextView tv_investment_loanerName;
	private TextView tv_investment_loanerAcc;

	Activity mActivity;

	DialogLoading dialogLoading;
	/**
	 * Stays null unless the arguments carry "jsondata", and onViewCreated reads it without a null
	 * check.
	 */
	Sdk_InvestmentEntity investmentEntity;
	/**
	 * Set in the submit callback before message 114 is sent, because the handler reads getContext
	 * from it.
	 */
	Sdk_InvestmentSuccessEntity investmentSuccessEntity;
	private ImageView cmbc_backBtn;
	/**
	 * Raw argument JSON, kept so it can be forwarded unchanged to ResetPwdFragment.
	 */
	String jsondata = "";

	boolean contentShowing = true;

	/**
	 * Read by setResultAnswer to choose between result codes 1 and 2.
	 */
	boolean isSuccess = false;
	/**
	 * Value taken from the password control's getOutput1 and sent as the tradePwd field.
	 */
	String payStr = "";

	/**
	 * Per-order value from the entity, used as the password control's cipher key.
	 */
	private String random;

	/**
	 * Static, so its value is shared by every instance of this fragment. It is set true on submit
	 * and read by setResultAnswer.
	 */
	public static Boolean isback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		// The layout is looked up by name through getIdentifier, so it resolves against the host
		// package's resources.
		View view = inflater.inflate(getResources().getIdentifier("cmbc_investment_fragment", "layout", mActivity.getPackageName()), null);

		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("jsondata")) {
				jsondata = bundle.getString("jsondata");
				investmentEntity = JSON.parseObject(jsondata, Sdk_InvestmentEntity.class);
			}

		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Releases the password control before the view is torn down, and clears the field so it
		// cannot be used afterwards.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}
	/**
	 * Spacer view shown and hidden by showAction and hideAction while the custom keyboard is open.
	 */
	View pwdAdaptationView;
	@Override
	@SuppressLint({ "NewApi", "InflateParams" })
	public void onViewCreated(final View view, Bundle savedInstanceState) {

		// Read first because InitGuardEdit, called further down, passes it as the cipher key.
		random = investmentEntity.getRandomForEnc();
		tvOrder = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_OrderId", "id", mActivity.getPackageName()));
		tvKind = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_kind", "id", mActivity.getPackageName()));
		tvAmt = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_Amt", "id", mActivity.getPackageName()));
		tvProjectName = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_PrdName", "id", mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_investment_submit", "id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_investment_pay", "id", mActivity.getPackageName()));
		tv_investment_loanerName = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_loanerName", "id", mActivity.getPackageName()));
		tv_investment_loanerAcc = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_loanerAcc", "id", mActivity.getPackageName()));

		tv_feiyongmingcheng1 = (TextView) view
				.findViewById(getResources().getIdentifier("tv_investment_feiyongmingcheng1", "id", mActivity.getPackageName()));
		tv_feiyong1 = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_feiyong1", "id", mActivity.getPackageName()));
		tv_feiyongmingcheng2 = (TextView) view
				.findViewById(getResources().getIdentifier("tv_investment_feiyongmingcheng2", "id", mActivity.getPackageName()));
		tv_feiyong2 = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_feiyong2", "id", mActivity.getPackageName()));
		tv_feiyongmingcheng3 = (TextView) view
				.findViewById(getResources().getIdentifier("tv_investment_feiyongmingcheng3", "id", mActivity.getPackageName()));
		tv_feiyong3 = (TextView) view.findViewById(getResources().getIdentifier("tv_investment_feiyong3", "id", mActivity.getPackageName()));

		layout_feiyongmingcheng1 = (LinearLayout) view
				.findViewById(getResources().getIdentifier("layout_investment_feiyongmingcheng1", "id", mActivity.getPackageName()));
		layout_feiyong1 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_investment_feiyong1", "id", mActivity.getPackageName()));
		layout_feiyongmingcheng2 = (LinearLayout) view
				.findViewById(getResources().getIdentifier("layout_investment_feiyongmingcheng2", "id", mActivity.getPackageName()));
		layout_feiyong2 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_investment_feiyong2", "id", mActivity.getPackageName()));
		layout_feiyongmingcheng3 = (LinearLayout) view
				.findViewById(getResources().getIdentifier("layout_investment_feiyongmingcheng3", "id", mActivity.getPackageName()));
		layout_feiyong3 = (LinearLayout) view.findViewById(getResources().getIdentifier("layout_investment_feiyong3", "id", mActivity.getPackageName()));
		pwdAdaptationView=view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName()));
		// Looked up in the activity rather than the fragment view, because the back button belongs
		// to the activity's title bar.
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
		// The name row and the amount row of each fee are hidden independently when null or empty.
		// For example, feeName1 set and fee1 empty shows the name row but hides the amount row.
		// Amounts get the yuan suffix, names none.
		if (investmentEntity.getFeeName1() == null || investmentEntity.getFeeName1().equals("")) {
			layout_feiyongmingcheng1.setVisibility(View.GONE);

		} else {
			layout_feiyongmingcheng1.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng1.setText(investmentEntity.getFeeName1() + "");
		}
		if (investmentEntity.getFee1() == null || investmentEntity.getFee1().equals("")) {
			layout_feiyong1.setVisibility(View.GONE);

		} else {
			layout_feiyong1.setVisibility(View.VISIBLE);
			tv_feiyong1.setText(investmentEntity.getFee1() + "元");
		}
		if (investmentEntity.getFeeName2() == null || investmentEntity.getFeeName2().equals("")) {
			layout_feiyongmingcheng2.setVisibility(View.GONE);

		} else {
			layout_feiyongmingcheng2.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng2.setText(investmentEntity.getFeeName2() + "");
		}
		if (investmentEntity.getFee2() == null || investmentEntity.getFee2().equals("")) {
			layout_feiyong2.setVisibility(View.GONE);

		} else {
			layout_feiyong2.setVisibility(View.VISIBLE);
			tv_feiyong2.setText(investmentEntity.getFee2() + "元");
		}
		if (investmentEntity.getFeeName3() == null || investmentEntity.getFeeName3().equals("")) {
			layout_feiyongmingcheng3.setVisibility(View.GONE);

		} else {
			layout_feiyongmingcheng3.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng3.setText(investmentEntity.getFeeName3() + "");
		}
		if (investmentEntity.getFee3() == null || investmentEntity.getFee3().equals("")) {
			layout_feiyong3.setVisibility(View.GONE);

		} else {
			layout_feiyong3.setVisibility(View.VISIBLE);
			tv_feiyong3.setText(investmentEntity.getFee3() + "元");
		}

		// Runs after random is read, since the keyboard setup needs the cipher key.
		InitGuardEdit(pgePay, random);
		tvOrder.setText(investmentEntity.getOrderId());
		tvKind.setText(investmentEntity.getTransName());

		// The amount is passed through Tool.decimalFormat before the yuan suffix is added.
		String investment_Amt = Tool.decimalFormat(investmentEntity.getAmt());

		tvAmt.setText(investment_Amt + "元");
		tvProjectName.setText(investmentEntity.getPrdName());
		// Both loaner fields fall back to a placeholder text when they are null or empty.
		if (investmentEntity.getLoanerName() == null || investmentEntity.getLoanerName().equals("")) {
			tv_investment_loanerName.setText("暂无");
		} else {
			tv_investment_loanerName.setText(investmentEntity.getLoanerName());
		}
		if (investmentEntity.getLoanerAcc() == null || investmentEntity.getLoanerAcc().equals("")) {
			tv_investment_loanerAcc.setText("暂无");
		} else {
			tv_investment_loanerAcc.setText(investmentEntity.getLoanerAcc());
		}

		tvResetPWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Forwards the raw order JSON plus transFlag 107 and replaces the shared main
				// container with the reset screen. commitAllowingStateLoss lets the replace commit
				// even after the activity state has been saved.
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
				Bundle b = new Bundle();
				b.putString("jsondata", jsondata);
				b.putInt("transFlag", 107);
				resetPwdFragment.setArguments(b);
				FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
				transaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), resetPwdFragment);
				transaction.commitAllowingStateLoss();

			}
		});
		cmbc_backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Result code 3 is also what setResultAnswer gives when isback is false.
				mActivity.setResult(3);
				mActivity.finish();

			}
		});
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once to block double submits. Each exit path turns it back on: no
				// network, a failed password check, and both network callbacks.
				btnSubmit.setClickable(false);
				boolean isConnectedNow = Tool.isConnectedNow(mActivity);
				if (!isConnectedNow) {
					Message message = new Message();
					message.what = 12;
					message.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(message);
					btnSubmit.setClickable(true);
					return;
				}
				// encryptOnly posts its own error toast, so the else branch only has to re-enable
				// the button.
				if (encryptOnly(pgePay)) {

					payStr = pgePay.getOutput1();
					showDialog(mActivity, "交易中，请稍候！");
					// Marks that a submit happened, so that setResultAnswer reports 1 or 2 instead
					// of 3.
					isback = true;
					Sdk_InvestmentSureEntity sureEntity = new Sdk_InvestmentSureEntity(investmentEntity.getSecuNo(), investmentEntity.getUsrId(),
							investmentEntity.getToken(), investmentEntity.getOrderId(), investmentEntity.getBussNo(), payStr, investmentEntity
									.getTransCode(), null, investmentEntity.getFundAcc(), investmentEntity.getFrozenFlag(), investmentEntity
									.getFeeName1(), investmentEntity.getFee1(), investmentEntity.getFeeName2(), investmentEntity.getFee2(),
							investmentEntity.getFeeName3(), investmentEntity.getFee3());
					// The array size must match the sixteen assignments below. Index 6 is a fixed
					// channel constant, not a value taken from the entity.
					NameValuePair[] nameValuePairs = new NameValuePair[16];
					nameValuePairs[0] = new NameValuePair("secuNo", sureEntity.getSecuNo());
					nameValuePairs[1] = new NameValuePair("usrId", sureEntity.getUsrId());
					nameValuePairs[2] = new NameValuePair("token", sureEntity.getToken());
					nameValuePairs[3] = new NameValuePair("orderId", sureEntity.getOrderId());
					nameValuePairs[4] = new NameValuePair("bussNo", sureEntity.getBussNo());
					nameValuePairs[5] = new NameValuePair("tradePwd", sureEntity.getTradePwd());
					nameValuePairs[6] = new NameValuePair("channel", "1401");
					nameValuePairs[7] = new NameValuePair("frozenFlag", sureEntity.getFrozenFlag());
					nameValuePairs[8] = new NameValuePair("transCode", sureEntity.getTransCode());
					nameValuePairs[9] = new NameValuePair("feeName1", sureEntity.getFeeName1());
					nameValuePairs[10] = new NameValuePair("fee1", sureEntity.getFee1());
					nameValuePairs[11] = new NameValuePair("feeName2", sureEntity.getFeeName2());
					nameValuePairs[12] = new NameValuePair("fee2", sureEntity.getFee2());
					nameValuePairs[13] = new NameValuePair("feeName3", sureEntity.getFeeName3());
					nameValuePairs[14] = new NameValuePair("fee3", sureEntity.getFee3());
					nameValuePairs[15] = new NameValuePair("fundAcc", sureEntity.getFundAcc());

					// The base address comes from the "URL" entry read by Tool.getPropertiesURL,
					// and the endpoint path is appended to it.
					String durl = Tool.getPropertiesURL(mActivity, "URL") + "tradeBank/trans/doInvestApplyByCust.json";

					Tool.showLog("durl=" + durl);

					Sdk_HttpTool.doPost(durl, nameValuePairs, new Sdk_ResponseListener() {

						@Override
						public void onSuccess(String json) {
							// Button and dialog are restored before parsing, so the page stays
							// usable whatever the reply holds.
							btnSubmit.setClickable(true);
							hideDialog(mActivity);
							investmentSuccessEntity = JSON.parseObject(json, Sdk_InvestmentSuccessEntity.class);
							Tool.showLog("investmentSuccessEntity=" + json);
							// An unparseable or empty reply is treated as an unknown outcome: a
							// failure JSON with an empty retCode and a check-your-statement
							// message goes to the failure page through code 115.
							if (investmentSuccessEntity == null) {
								Sdk_FailureEntity sdk_FailureEntity = new Sdk_FailureEntity();
								sdk_FailureEntity.setRetCode("");
								sdk_FailureEntity.setRetMsg("交易结果未知，请查询交易明细及账户余额！");
								Message message = new Message();
								message.what = 115;
								message.obj = JSON.toJSONString(sdk_FailureEntity);
								mHandler.sendMessage(message);
								return;
							}
							// Type "S" means success and sends 114. Any other type is reparsed as
							// a failure. PERR or MERR codes only show a toast and stay on this
							// page so the user can retry, while other codes open the failure page
							// with the raw reply.
							if (!"S".equals(investmentSuccessEntity.getType())) {

								Sdk_FailureEntity fail = JSON.parseObject(json, Sdk_FailureEntity.class);

								String err = fail.getRetCode();
								if (ConstantValue.PERR.equals(err) || ConstantValue.MERR.equals(err)) {
									isSuccess = false;

									Message message = new Message();
									message.what = 12;
									message.obj = fail.getRetMsg();
									mHandler.sendMessage(message);
								} else {

									Message message = new Message();
									message.what = 115;
									message.obj = json;
									mHandler.sendMessage(message);
								}

							} else {

								mHandler.sendEmptyMessage(114);

							}

						}

						@Override
						public void onFail(String errCode, String msg) {
							btnSubmit.setClickable(true);
							hideDialog(mActivity);
							Message message = new Message();
							// A connect timeout gets a retry toast. An ioException is treated as
							// an unknown outcome and goes to the failure page. Any other code is
							// toasted as errCode:msg; for example errCode "E1" and msg "busy" give
							// "E1:busy", and a null errCode gives "null:busy".
							if (errCode != null && errCode.equals("connectTimeoutException")) {
								message.what = 12;
								message.obj = "网络连接失败，请确认网络后重新发起交易！";
							} else if (errCode != null && errCode.equals("ioException")) {
								Sdk_FailureEntity sdk_FailureEntity = new Sdk_FailureEntity();
								sdk_FailureEntity.setRetCode("");
								sdk_FailureEntity.setRetMsg("交易结果未知，请查询交易明细及账户余额！");
								String json = JSON.toJSONString(sdk_FailureEntity);
								message.what = 115;
								message.obj = json;
							} else {
								message.what = 12;
								message.obj = errCode + ":" + msg;
							}
							mHandler.sendMessage(message);
						}
					});
				} else {
					btnSubmit.setClickable(true);
				}
			}

		});

		super.onViewCreated(view, savedInstanceState);
	}

	public boolean encryptOnly(PassGuardEdit pge) {
		// Three checks share one message and each one stops at the first failure: the control is
		// missing or getOutput3 is 0, fewer than 6 characters were typed, or checkMatch fails
		// against the match pattern from InitGuardEdit.
		if (pge == null || pge.getOutput3() == 0) {
			Message message = new Message();
			message.what = 12;
			message.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(message);
			return false;
		}
		if (pge.getInputLength() < 6) {
			Message message = new Message();
			message.what = 12;
			message.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(message);
			return false;
		}
		// Under that pattern "123456" fails because it has no letter, "abcdef" fails because it
		// has no digit, and "abc123" passes.
		if (!pge.checkMatch()) {
			Message message = new Message();
			message.what = 12;
			message.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(message);
			return false;
		}
		return true;
	}

	/**
	 * 控件初始化
	 * 
	 * @param pgEdit
	 *            PassGuardEdit类实例
	 * @param random
	 *            随机数
	 */
	public void InitGuardEdit(PassGuardEdit pgEdit, String random) {
		// The input pattern limits each key to letters and digits. SetGuardEditOther runs before
		// initPassGuardKeyBoard so that its options are in place when the keyboard is built.
		pgEdit.setButtonPress(true);
		pgEdit.setInputRegex("[0-9a-zA-Z]");
		// 须为数字和字母的组合
		pgEdit.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		// 不显示符号键盘
		pgEdit.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(pgEdit);
		pgEdit.initPassGuardKeyBoard();
	}

	/**
	 * 控件可选属性的设置
	 * 
	 * @param pgEdit
	 *            输入框控件
	 */
	private void SetGuardEditOther(PassGuardEdit pgEdit) {

		// The public key and its signature both come from the properties file. Encryption uses the
		// order's random as the cipher key, so random must be read before this runs.
		pgEdit.setPublicKey(0, Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"), Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));

		pgEdit.setEncrypt(true);
		pgEdit.setCipherKey(random);
		pgEdit.setIsBlankSpace(false);

		// 弹出自定义键盘
		pgEdit.setKeyBoardShowAction(showAction);

		// 隐藏自定义键盘
		pgEdit.setKeyBoardHideAction(hideAction);
	}

	/**
	 * Blocks the calling thread for one second, then queues the dismissal on the UI thread. The
	 * null check lets repeated calls pass without effect.
	 */
	void hideDialog(Activity activity) {
		try {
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

	void showDialog(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Any earlier dialog is dismissed first, so the field only ever refers to the
				// dialog that is showing.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(activity, msg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog is not cancelable, so the user cannot close it while a request is
				// pending.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();

			}
		});

	}

	/**
	 * Handles three codes. 114 marks success, sets the activity result from the success entity's
	 * context and finishes. 115 retitles the page and shows a FailFragment with the JSON in
	 * msg.obj. 12 toasts msg.obj. Every other code reaches the empty default.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 114:
				contentShowing = false;
				isSuccess = true;

				setResultAnswer(investmentSuccessEntity.getContext());
				mActivity.finish();
				break;
			case 115:
				contentShowing = false;
				// The title view belongs to the activity, so it is looked up there and not in the
				// fragment view.
				TextView tv_titletTxtView = (TextView) mActivity
						.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName()));
				tv_titletTxtView.setText("交易失败");
				Bundle b1 = new Bundle();
				b1.putString("jsondata", (String) msg.obj);
				b1.putString("transName", "投资交易失败！");
				FailFragment failFragment = new FailFragment();
				failFragment.setArguments(b1);
				FragmentTransaction transaction1 = mActivity.getFragmentManager().beginTransaction();
				transaction1.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), failFragment);
				transaction1.commitAllowingStateLoss();

				break;

			case 12:

				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();

				break;
			default:

			}
		}

	};

	/**
	 * Posts nine fields to the send-code endpoint, then sends 7 when retCode is "0000" and 8
	 * otherwise. A null, empty or "null" reply is reported with the no-network toast.
	 */
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity) {

		boolean isConnectedNow = Tool.isConnectedNow(mActivity);
		if (!isConnectedNow) {
			hideDialog(mActivity);
			Message message = new Message();
			message.what = 12;
			message.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(message);
			return;
		} else {

			String durl = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json";
			Tool.showLog("绑卡发送验证码url=" + durl);

			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");

			NameValuePair[] nameValuePairs = new NameValuePair[9];
			nameValuePairs[0] = new NameValuePair("secuNo", smsCheckEntity.getSecuNo());
			nameValuePairs[1] = new NameValuePair("usrId", smsCheckEntity.getUsrId());
			nameValuePairs[2] = new NameValuePair("token", smsCheckEntity.getToken());
			nameValuePairs[3] = new NameValuePair("orderId", smsCheckEntity.getOrderId());
			nameValuePairs[4] = new NameValuePair("bussNo", smsCheckEntity.getBussNo());
			nameValuePairs[5] = new NameValuePair("mobile", smsCheckEntity.getMobile());
			nameValuePairs[6] = new NameValuePair("transCode", smsCheckEntity.getTransCode());
			nameValuePairs[7] = new NameValuePair("fundAcc", smsCheckEntity.getFundAcc());
			nameValuePairs[8] = new NameValuePair("issueMode", smsCheckEntity.getIssueMode());

			Sdk_HttpTool.doPost(durl, nameValuePairs, new Sdk_ResponseListener() {

				@Override
				public void onSuccess(String response) {
					hideDialog(mActivity);

					// The literal string "null" is treated the same as an empty reply.
					if (response != null && !"null".equals(response) && !"".equals(response)) {

						String responseCode = "";
						try {
							JSONObject resp = new JSONObject(response);
							responseCode = resp.getString("retCode");
							// A reply without retMsg throws after responseCode is already set, so
							// the outcome does not change. A reply that is not valid JSON leaves
							// responseCode empty, which leads to 8.
							resp.getString("retMsg");

						} catch (JSONException e) {
							e.printStackTrace();
						}

						if ("0000".equals(responseCode)) {
							mHandler.sendEmptyMessage(7);

						} else {
							mHandler.sendEmptyMessage(8);
						}
					} else {
						Message message = new Message();
						message.what = 12;
						message.obj = "当前无网络，请您联网！";
						mHandler.sendMessage(message);
					}

				}

				@Override
				public void onFail(String errCode, String msg) {
					hideDialog(mActivity);
					Message message = new Message();
					message.what = 12;
					message.obj = errCode + ":" + msg;
					mHandler.sendMessage(message);
				}
			});

		}

	}

	/**
	 * Registered in SetGuardEditOther. It shows the spacer when the custom keyboard appears, and
	 * hideAction hides it again.
	 */
	final doAction showAction = new doAction() {
		@Override
		public void doActionFunction() {
			
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}

	};
	final doAction hideAction = new doAction() {

		@Override
		public void doActionFunction() {
			
			pwdAdaptationView.setVisibility(View.GONE);
		}

	};

	/**
	 * Puts the result under "context". If isback is true it sets code 1 on success and 2
	 * otherwise; if isback is false it sets 3. Its only caller, message 114, comes after isback
	 * and isSuccess are both set true, so that path sets 1.
	 */
	public void setResultAnswer(String result) {
		Intent resultAns = new Intent();
		resultAns.putExtra("context", result);

		if (contentShowing) {

			contentShowing = false;
		}
		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1, resultAns);

			} else {

				mActivity.setResult(2, resultAns);
			}

		} else {
			mActivity.setResult(3, resultAns);
		}
	}

}
