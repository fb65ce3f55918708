/*
 * Shows a fund purchase order taken from a JSON argument, collects the trade password through an
 * encrypting PassGuardEdit and posts the order to the server's doInvestFundByCust.json endpoint.
 * onCreateView parses the argument into fundEntity. onViewCreated then fills the labels, sets up
 * the password keyboard with the entity's random cipher key and wires the buttons. The submit
 * listener checks the network and the password, shows a blocking dialog and posts. The response
 * callbacks turn each outcome into a Handler message: code 12 shows a toast, 114 sets the activity
 * result and finishes, and 115 swaps in a FailFragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_InvestFundEntity;
import com.landania.pay.model.Sdk_InvestFundSuccessEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;

public class InvestFundFragment extends Fragment {
	Button btnSubmit;
	Sdk_InvestFundEntity fundEntity;
	Sdk_InvestFundSuccessEntity investFundSuccessEntity;
	/**
	 * Raw argument JSON, kept so the reset-password screen receives the same order data.
	 */
	String jsondata = "";

	Activity mActivity;

	/* 随机数 */
	private String random;
	private TextView tvOrder, tvKind, tvAmt, tvRedAmt, tv_prdName;
	private LinearLayout redAmtLinearLayout;

	private boolean isAgree = false;

	PassGuardEdit pgePay;

	private ImageView cmbc_backBtn;
	private TextView tvResetPWD;
	boolean contentShowing = true;
	boolean isSuccess = false;
	/**
	 * Static, so it is shared by all instances; submit sets it true, and setResultAnswer reads it
	 * to choose between result codes 1/2 and 3.
	 */
	public static Boolean isback;
	DialogLoading dialogLoading;
	View pwdAdaptationView;
	String payStr = "";
	/**
	 * A Handler made with the no-argument constructor is bound to the looper of the thread that
	 * creates the fragment. The network callbacks post here, so toasts, fragment swaps and
	 * finishing happen on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			// isSuccess is set before setResultAnswer, so after a submit (isback true) the
			// activity receives result 1 with the server's context string.
			case 114:
				contentShowing = false;
				isSuccess = true;
				setResultAnswer(investFundSuccessEntity.getContext());
				mActivity.finish();
				break;
			// msg.obj must be a JSON string, because it becomes FailFragment's "jsondata"
			// argument. commitAllowingStateLoss lets the replace proceed even if the activity
			// state was already saved.
			case 115:
				contentShowing = false;
				TextView tv = (TextView) mActivity
						.findViewById(getResources().getIdentifier(
								"cmbc_titletTxtView", "id",
								mActivity.getPackageName()));
				tv.setText("交易失败");
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", (String) msg.obj);
				bundle.putString("transName", "客户发起交易失败！");
				FailFragment fragment = new FailFragment();
				fragment.setArguments(bundle);

				FragmentTransaction fragmentTransaction = mActivity
						.getFragmentManager().beginTransaction();
				fragmentTransaction.replace(
						getResources().getIdentifier("main_layout_375930324",
								"id", mActivity.getPackageName()), fragment);
				fragmentTransaction.commitAllowingStateLoss();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * These two actions toggle pwdAdaptationView as the secure keyboard opens and closes.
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
	 * Reads the RSA public key and its signature from properties and uses the field random as the
	 * cipher key, so random must be assigned before this runs.
	 */
	private void SetGuardEditOther(PassGuardEdit pwdEdit) {
		pwdEdit.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		pwdEdit.setEncrypt(true);
		pwdEdit.setCipherKey(random);
		pwdEdit.setKeyBoardShowAction(showAction);
		pwdEdit.setKeyBoardHideAction(hideAction);
		pwdEdit.setIsBlankSpace(false);
	}

	/**
	 * Each keystroke is limited to letters and digits, and checkMatch later requires both kinds:
	 * "abc123" matches, "123456" does not. initPassGuardKeyBoard is called after every setting is
	 * applied.
	 */
	public void InitGuardEdit(PassGuardEdit pwdEdit, String random) {
		pwdEdit.setButtonPress(true);
		pwdEdit.setInputRegex("[0-9a-zA-Z]");
		pwdEdit.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		pwdEdit.setSymbolKeyboardDisplay(false);
		// 设置SDK其它一些开关和参数
		SetGuardEditOther(pwdEdit);
		pwdEdit.initPassGuardKeyBoard();
	}

	/**
	 * Returns true only when the edit exists, getOutput3 is non-zero, the length is at least 6 and
	 * checkMatch passes. For example, "abc12" fails on length before matching. Each failure posts
	 * the same toast (code 12) and returns false, and the caller re-enables submit.
	 */
	public boolean encryptOnly(PassGuardEdit pwdEdit) {
		boolean encryptOK = false;
		if (pwdEdit != null && pwdEdit.getOutput3() != 0) {
			int pwdLength = pwdEdit.getInputLength();
			// 最小长度
			if (pwdLength < 6) {
				Message msg2 = new Message();
				msg2.what = 12;
				msg2.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg2);
				return encryptOK;
			}

			// 检测结果
			boolean ret = pwdEdit.checkMatch();
			if (ret == false) {
				Message msg2 = new Message();
				msg2.what = 12;
				msg2.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg2);
				return encryptOK;
			}
		} else {
			Message msg2 = new Message();
			msg2.what = 12;
			msg2.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg2);
			return encryptOK;
		}
		// 可以加密了
		encryptOK = true;
		return encryptOK;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached here and used by every later step, including the network callbacks.
		mActivity = getActivity();
		View view = inflater.inflate(getResources().getIdentifier(
				"cmbc_invest_fund_fragment", "layout",
				mActivity.getPackageName()), null);
		// onViewCreated reads fundEntity without a null check, so the fragment needs a "jsondata"
		// argument.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("jsondata")) {
				jsondata = bundle.getString("jsondata");
				fundEntity = JSON.parseObject(jsondata,
						Sdk_InvestFundEntity.class);
			}
		}
		return view;

	}

	@Override
	public void onDestroyView() {
		// Releases the password edit with the view and drops the reference, so it is not destroyed
		// twice.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must come before InitGuardEdit, because SetGuardEditOther reads this field as the cipher
		// key.
		random = fundEntity.getRandomForEnc();
		tvOrder = (TextView) view
				.findViewById(getResources().getIdentifier(
						"tv_trans_apply_orderId", "id",
						mActivity.getPackageName()));
		tvKind = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_trans_apply_transName", "id", mActivity.getPackageName()));
		tvAmt = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_trans_apply_amt", "id", mActivity.getPackageName()));
		tvRedAmt = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_trans_apply_redAmt", "id", mActivity.getPackageName()));
		redAmtLinearLayout = (LinearLayout) view.findViewById(getResources().getIdentifier(
				"redAmtLinearLayout", "id", mActivity.getPackageName()));
		tv_prdName = (TextView) view.findViewById(getResources().getIdentifier(
				"tv_prdName", "id", mActivity.getPackageName()));

		pgePay = (PassGuardEdit) view.findViewById(getResources()
				.getIdentifier("pge_trans_apply_pay", "id",
						mActivity.getPackageName()));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier(
				"btn_trans_apply_sure", "id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier(
				"tvResetPWD", "id", mActivity.getPackageName()));
		InitGuardEdit(pgePay, random);
		pwdAdaptationView = view.findViewById(getResources().getIdentifier(
				"pwdAdaptationView", "id", mActivity.getPackageName()));
		tvOrder.setText(fundEntity.getOrderId());
		tvKind.setText(fundEntity.getTransName());

		String amt = Tool.decimalFormat(fundEntity.getAmt());
		tvAmt.setText(amt + "元");
		// The red-amount row shows only for a non-null, non-empty redAmt, formatted the same way
		// as the amount.
		if (fundEntity.getRedAmt() != null
				&& !fundEntity.getRedAmt().equals("")) {
			String redAmt = Tool.decimalFormat(fundEntity.getRedAmt());
			redAmtLinearLayout.setVisibility(View.VISIBLE);
			tvRedAmt.setText(redAmt + "元");
		} else {
			redAmtLinearLayout.setVisibility(View.GONE);
		}

		tv_prdName.setText(fundEntity.getPrdName());
		// The back button belongs to the activity layout, not this fragment's view, so it is
		// looked up on the activity.
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity.getResources()
				.getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
		// Passes the original JSON and flag 117 to ResetPwdFragment, which replaces this fragment
		// in the same container.
		tvResetPWD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", jsondata);
				bundle.putInt("transFlag", 117);
				resetPwdFragment.setArguments(bundle);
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
		cmbc_backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 3 without an intent matches the code setResultAnswer gives when no
				// submission was made.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once to block double submission. Each early return and both
				// callbacks re-enable it.
				btnSubmit.setClickable(false);
				if (!Tool.isConnectedNow(mActivity)) {// 无网络
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				}
				if (encryptOnly(pgePay) != true) {
					btnSubmit.setClickable(true);
					return;
				} else {
					// getOutput1 supplies the encrypted password sent as tradePwd.
					payStr = pgePay.getOutput1();// 加密
				}
				showDialog(mActivity, "基金购买交易中，请稍候！");
				// Set before posting, so any later setResultAnswer returns 1 or 2 rather than 3.
				isback = true;
				NameValuePair[] params = new NameValuePair[] {
						// 介质账（卡）号
						new NameValuePair("secuNo", fundEntity.getSecuNo()),
						new NameValuePair("usrId", fundEntity.getUsrId()),
						// 客户Token值
						new NameValuePair("token", fundEntity.getToken()),
						// 订单号
						new NameValuePair("orderId", fundEntity.getOrderId()),
						// 交易代码
						new NameValuePair("bussNo", fundEntity.getBussNo()),
						// 交易密码
						new NameValuePair("tradePwd", payStr),
						new NameValuePair("channel", "1401"),
						// accno (交易账号)
						new NameValuePair("fundAcc", fundEntity.getFundAcc()) };
				// The base URL comes from properties, and the fixed path is appended.
				String durl = Tool.getPropertiesURL(mActivity, "URL")
						+ "tradeBank/trans/doInvestFundByCust.json";
				Tool.showLog("durl=" + durl);
				Sdk_HttpTool.doPost(durl, params, new Sdk_ResponseListener() {
					public void onFail(String err, String recode) {
						btnSubmit.setClickable(true);
						hideDialog(mActivity);
						Message msg = new Message();
						// Only a connect timeout gives a plain retry toast. Unknown errors show
						// err and recode joined by a colon, such as "x:99".
						if (err != null && err.equals("connectTimeoutException")) {
							msg.what = 12;
							msg.obj = "网络连接失败，请确认网络后重新发起交易！";
						} else if (err != null && err.equals("ioException")) {
							Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
							failureEntity.setRetCode("");
							failureEntity
									.setRetMsg("交易结果未知，请查询交易明细及账户余额！");
							String fail = JSON.toJSONString(failureEntity);
							msg.what = 115;
							msg.obj = fail;
						} else {
							msg.what = 12;
							msg.obj = err + ":" + recode;
						}
						mHandler.sendMessage(msg);
					}

					public void onSuccess(String jsondata) {
						btnSubmit.setClickable(true);
						hideDialog(mActivity);
						// An absent body, an empty one or the literal text "null" are all treated
						// as a timeout.
						if (jsondata == null || "null".equals(jsondata) || "".equals(jsondata)) {
							Message msg = new Message();
							msg.what = 12;
							msg.obj = "网络超时，请重试！";
							mHandler.sendMessage(msg);
							return;
						}
						investFundSuccessEntity = JSON.parseObject(jsondata,
								Sdk_InvestFundSuccessEntity.class);
						Tool.showLog("investFundSuccessEntity="
								+ jsondata.toString());
						// Type "S" is success (114). A PERR or MERR retCode only shows a toast and
						// leaves the form open. Any other code opens FailFragment with the raw
						// response.
						if (!"S".equals(investFundSuccessEntity.getType())) {
							Sdk_FailureEntity failureEntity = JSON.parseObject(
									jsondata, Sdk_FailureEntity.class);
							if (ConstantValue.PERR.equals(failureEntity
									.getRetCode())
									|| ConstantValue.MERR
											.equals(failureEntity.getRetCode())) {
								isSuccess = false;
								Message msg = new Message();
								msg.what = 12;
								msg.obj = failureEntity.getRetMsg();
								mHandler.sendMessage(msg);
								return;
							} else {
								Message msg = new Message();
								msg.what = 115;
								msg.obj = jsondata;
								mHandler.sendMessage(msg);
							}

						} else {
							mHandler.sendEmptyMessage(114);
						}
					}
				});// end of doPost()
			}
		});// end of btnSubmit
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 设置应答内容
	 * 
	 * @param cont
	 */
	public void setResultAnswer(String cont) {
		// Result 1 means submitted and successful, 2 submitted and not successful, and 3 not
		// submitted. The intent always carries cont under "context".
		Intent intent = new Intent();
		intent.putExtra("context", cont);
		if (contentShowing) {
			contentShowing = false;
		}
		if(isback){
			if (isSuccess) {
				mActivity.setResult(1, intent);
			} else {
				mActivity.setResult(2, intent);
			}
		}else{
			mActivity.setResult(3, intent);
		}
		
	}

	/**
	 * Runs on the UI thread, dismisses any existing dialog so only one shows, and cannot be
	 * cancelled by back or outside touches.
	 */
	void showDialog(final Activity activity, final String showMsg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 如果已有加载框，则关闭
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				// 创建加载框
				dialogLoading = new DialogLoading(activity, showMsg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

	/**
	 * 隐藏加载框
	 */
	void hideDialog(final Activity activity) {
		// 等待一秒后隐藏加载框
		try {
			// Blocks the calling thread for one second before the dismiss is queued on the UI
			// thread.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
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
}
