/*
 * Shows a transaction-cancel screen, takes the trading password through an encrypting
 * PassGuardEdit keyboard, posts the cancel request and reports the outcome to the host activity.
 * onCreateView parses the "jsondata" argument into transcationCancelEntity, which onViewCreated
 * then uses to fill the rows, set the password cipher key and build the request. The submit click
 * validates the password, shows a blocking dialog and calls Sdk_HttpTool.doPost. The HTTP
 * callbacks report back through mHandler: code 12 shows a toast, 114 sets the activity result and
 * finishes, and 115 swaps in FailFragment. The callbacks and the handler share state through
 * transcationCancelSuccessEntity, contentShowing, isSuccess and the static isback.
 */
package com.landania.pay.ui;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.Sdk_TranscationCancelEntity;
import com.landania.pay.model.Sdk_TranscationCancelSuccessEntity;
import com.landania.pay.model.Sdk_TranscationCancelSureEntity;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 交易撤销
 */
public class TransactionUndoFragment extends Fragment {

	/**
	 * Raw argument JSON, kept so the reset-password screen can receive the same payload unchanged.
	 */
	String jsondata = "";
	/**
	 * Parsed from jsondata in onCreateView; it supplies the displayed fields, the cipher key and
	 * every request field.
	 */
	Sdk_TranscationCancelEntity transcationCancelEntity;// 信息填写实体
	private TextView tvKind;// 交易类型
	private TextView tvOrder;// 订单号
	private TextView tvAmt;// 交易金额
	private TextView tvTransferVol;// 交易份额
	/**
	 * Read from the entity in onViewCreated and handed to the password control via setCipherKey in
	 * SetGuardEditOther.
	 */
	private String random;// RSA加密关键字段
	Button btnSubmit;// 提交按钮
	PassGuardEdit pgePay;
	DialogLoading dialogLoading;
	boolean contentShowing = true;
	String payStr = "";
	Activity mActivity;
	private ImageView cmbc_backBtn;
	private TextView tvTransactionundoOrgPlatSerialNo;
	/**
	 * 返回结果
	 */
	Sdk_TranscationCancelSuccessEntity transcationCancelSuccessEntity;
	/**
	 * Static, so its value is shared by every instance; the submit path sets it true, and
	 * setResultAnswer uses it to choose between result codes 1/2 and 3.
	 */
	public static Boolean isback;
	/**
	 * Set true only in handler case 114, just before setResultAnswer, so that call reports result
	 * code 1.
	 */
	boolean isSuccess = false;
	private LinearLayout amtLinearLayoutAmt;
	private LinearLayout transferVolLinearLayout;
	private TextView tvResetPWD;
	private LinearLayout orgPlatSerialNoLinearLayout;
	/**
	 * Spacer that the keyboard show/hide actions toggle, so the layout moves up while the keyboard
	 * is open.
	 */
	View pwdAdaptationView;// 键盘适配View
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Code 12 toasts msg.obj as text, 114 means the server type was "S", and 115 carries
			// the raw response body of any other result.
			switch (msg.what) {

			case 12:
				Toast.makeText(mActivity, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case 114:
				contentShowing = false;
				isSuccess = true;
				// Uses the entity that onSuccess parsed before posting 114; with isback already
				// true, setResultAnswer sets result 1 and puts the response's context into the
				// "context" extra.
				setResultAnswer(transcationCancelSuccessEntity.getContext());
				mActivity.finish();
				break;
			case 115:

				contentShowing = false;
				// The title view lives in the host activity's layout, not in this fragment's view,
				// so it is found through mActivity.
				TextView tvTitle = (TextView) mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName()));
				tvTitle.setText("交易失败");// 修改title

				Bundle bundle = new Bundle();
				// msg.obj is the raw response body, passed on to FailFragment under the same
				// "jsondata" key that this fragment reads.
				String fail = (String) msg.obj;
				bundle.putString("jsondata", fail);
				bundle.putString("transName", "撤销交易失败！");
				FailFragment failFragment = new FailFragment();
				failFragment.setArguments(bundle);
				FragmentManager fragmentManager = mActivity
						.getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				// Replaces the shared content container; commitAllowingStateLoss lets the commit
				// go through even after the activity has saved its state, in which case the change
				// may not survive a restore.
				fragmentTransaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), failFragment);
				fragmentTransaction.commitAllowingStateLoss();
				break;

			}
		}
	};

	/**
	 * Keyboard callbacks that show the spacer when the password keyboard opens and hide it when it
	 * closes.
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
	 * Reads the public key and its signature from the app properties and takes the cipher key from
	 * the field random, not from a parameter, so random must be assigned before this runs.
	 */
	private void SetGuardEditOther(PassGuardEdit pe) {
		pe.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity,
						"RSA_PUBLIC_KEY_SIG"));
		pe.setEncrypt(true);
		pe.setCipherKey(random);
		pe.setKeyBoardShowAction(showAction);
		pe.setKeyBoardHideAction(hideAction);
		pe.setIsBlankSpace(false);

	}

	/**
	 * 密码控件填充
	 * 
	 * @param pe
	 *            柜台类控件
	 */
	public void InitGuardEdit(PassGuardEdit pe, String random) {
		// 设置软键盘显示时控件按钮也可以按
		pe.setButtonPress(true);
		// 设置可输入的字符串的范围
		pe.setInputRegex("[0-9a-zA-Z]");

		// 密码须同时包含数字和字母
		pe.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");

		pe.setSymbolKeyboardDisplay(false);// 不显示特殊字符
		// All input rules are applied before initPassGuardKeyBoard, which comes last.
		SetGuardEditOther(pe);
		// 初始化密码键盘
		pe.initPassGuardKeyBoard();

	}

	/**
	 * Applies three checks in order: a null control or getOutput3() of 0, then fewer than 6
	 * characters, then a failed match against the letter-and-digit regex. Each failure posts the
	 * same code-12 toast and returns false. For example, "abc123" passes, while "123456" fails
	 * because it contains no letter.
	 */
	public boolean encryptOnly(PassGuardEdit pe) {// 交易密码校验还需要检查format，所以自带的除了output不用。
		boolean IsCompleted = false;
		if ((pe == null) || (pe.getOutput3() == 0)) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
		} else if (pe.getInputLength() < 6) {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
		} else {
			if (!pe.checkMatch()) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);
			} else {
				IsCompleted = true;
			}
		}
		return IsCompleted;
	}

	@SuppressLint("ValidFragment")
	void showDialog(final Activity act, final String message) {

		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(act, message);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

	/**
	 * Sleeps 1000 ms on the calling thread before posting the dismissal to the UI thread, so the
	 * dialog stays visible for about one more second after a response arrives.
	 */
	void hideDialog(final Activity act) {

		try {
			Thread.sleep(1000);// 1秒后消失
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		act.runOnUiThread(new Runnable() {
			@Override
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
		// Cached here because the handler, the dialogs and every listener reach resources and the
		// activity through mActivity.
		mActivity = this.getActivity();
		// The layout is resolved by name at runtime through getIdentifier and inflated without a
		// parent.
		View mainView = inflater.inflate(getResources().getIdentifier("cmbc_transactionundo_fragment", "layout", mActivity.getPackageName()), null);
		// 获得传递过来的参数
        if (getArguments() != null) {
                Bundle data = getArguments();
                // Without a "jsondata" argument, jsondata stays empty and no entity is parsed,
                // while onViewCreated reads the entity unconditionally.
                if (data.containsKey("jsondata")) {
                        jsondata = data.getString("jsondata");
                        transcationCancelEntity=JSON.parseObject(jsondata,Sdk_TranscationCancelEntity.class);
                }
        }
        return mainView;
}

	@Override
	public void onDestroyView() {
		// Destroys the password control with the view and clears the reference so it is not used
		// afterwards.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Assigned before InitGuardEdit at the end of setup, because SetGuardEditOther reads this
		// field.
		random = transcationCancelEntity.getRandomForEnc();// RSA加密关键字段

		tvOrder = (TextView) view.findViewById(getResources().getIdentifier("tv_assgins_OrderId", "id", mActivity.getPackageName()));// 订单号
		tvTransactionundoOrgPlatSerialNo = (TextView) view	.findViewById(getResources().getIdentifier("tv_transactionundo_OrgPlatSerialNo", "id", mActivity.getPackageName()));// 平台流水号
		tvOrder = (TextView) view.findViewById(getResources().getIdentifier("tv_transactionundo_OrderId", "id", mActivity.getPackageName()));// 订单号
		tvKind = (TextView) view.findViewById(getResources().getIdentifier("tv_transactionundo_kind", "id", mActivity.getPackageName()));// 交易类型
		tvTransferVol = (TextView) view	.findViewById(getResources().getIdentifier("tv_transactionundo_TransferVol", "id", mActivity.getPackageName()));// 份额
		tvAmt = (TextView) view	.findViewById(getResources().getIdentifier("tv_transactionundo_Amt", "id", mActivity.getPackageName()));// 交易金额
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_transcation_cancel_submit", "id", mActivity.getPackageName()));//提交按钮
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_transactionundo_pay", "id", mActivity.getPackageName()));// 交易密码控件
		pwdAdaptationView = (View) view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));// 自适应键盘弹出时上移
		tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName()));// 密码重置提示
		// The back button belongs to the activity's layout, so it is looked up on mActivity rather
		// than on view.
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));//返回按钮
		amtLinearLayoutAmt = (LinearLayout) view.findViewById(getResources().getIdentifier("amtLinearLayoutAmt", "id", mActivity.getPackageName()));//金额布局
		transferVolLinearLayout = (LinearLayout) view.findViewById(getResources().getIdentifier("transferVolLinearLayout", "id", mActivity.getPackageName()));// 交易份额
		orgPlatSerialNoLinearLayout = (LinearLayout) view.findViewById(getResources().getIdentifier("orgPlatSerialNoLinearLayout", "id", mActivity.getPackageName()));// 原始平台流水号
		

		// Each optional row (amount, share volume and original platform serial number) is shown
		// only when its value is non-null and non-empty; the amount is formatted by
		// Tool.decimalFormat and then suffixed with 元.
		if (transcationCancelEntity.getAmt() != null && !transcationCancelEntity.getAmt().equals("")) {
			amtLinearLayoutAmt.setVisibility(View.VISIBLE);
			String amountStr = Tool.decimalFormat(transcationCancelEntity.getAmt());//金额格式化
			tvAmt.setText(amountStr + "元");
		} else {
			amtLinearLayoutAmt.setVisibility(View.GONE);
		}
		if (transcationCancelEntity.getTransferVol() != null && !transcationCancelEntity.getTransferVol().equals("")) {
			transferVolLinearLayout.setVisibility(View.VISIBLE);
			tvTransferVol.setText(transcationCancelEntity.getTransferVol()	+ "份");
		} else {
			transferVolLinearLayout.setVisibility(View.GONE);
		}
		if (transcationCancelEntity.getOrgPlatSerialNo() != null && !transcationCancelEntity.getOrgPlatSerialNo().equals("")) {
			orgPlatSerialNoLinearLayout.setVisibility(View.VISIBLE);
			tvTransactionundoOrgPlatSerialNo.setText(transcationCancelEntity.getOrgPlatSerialNo());
		} else {			
			orgPlatSerialNoLinearLayout.setVisibility(View.GONE);
		}

		InitGuardEdit(pgePay, random);// 交易密码控件

		tvOrder.setText(transcationCancelEntity.getOrderId()); 
		tvKind.setText(transcationCancelEntity.getTransName());

		// Passes the same raw jsondata, together with transFlag 109, to ResetPwdFragment, which
		// replaces this fragment in the shared container.
		tvResetPWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", jsondata);// 传递
				bundle.putInt("transFlag", 109);
				resetPwdFragment.setArguments(bundle);
				FragmentManager fragmentManager = mActivity
						.getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), resetPwdFragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});

		// Each click disables the button to block repeated submissions; it is re-enabled on every
		// exit path, namely no network, failed validation and both HTTP callbacks.
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSubmit.setClickable(false);
				
				// 检测网络连接
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();// 显示toast
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
				} else {
					// 判断密码控件
					boolean payFlag = encryptOnly(pgePay);// 检测判断是否输入有误
					
					if (!payFlag) {
						btnSubmit.setClickable(true);
					} else {
						// The encrypted form of the password; it is sent as tradePwd, never the
						// plain input.
						payStr = pgePay.getOutput1();// 获得加密后的交易密码
						showDialog(mActivity, "交易撤销中，请稍候！");
						// Set before the request so that any later setResultAnswer reports 1 or 2
						// rather than 3.
						isback = true;
						Sdk_TranscationCancelSureEntity transcationCancelSureEntity = new Sdk_TranscationCancelSureEntity(
								transcationCancelEntity.getSecuNo(),
								transcationCancelEntity.getUsrId(),
								transcationCancelEntity.getToken(),
								transcationCancelEntity.getOrderId(),
								transcationCancelEntity.getBussNo(),
								payStr,
								transcationCancelEntity.getTransCode(),
								null,
								transcationCancelEntity.getFundAcc());
						// Each field is copied from the confirm entity, except for the fixed
						// channel value; the null constructor argument is not sent.
						NameValuePair[] param = { new NameValuePair("secuNo", transcationCancelSureEntity.getSecuNo()),
												  new NameValuePair("usrId", transcationCancelSureEntity.getUsrId()),
												  new NameValuePair("token", transcationCancelSureEntity.getToken()),
												  new NameValuePair("orderId", transcationCancelSureEntity.getOrderId()),
												  new NameValuePair("bussNo", transcationCancelSureEntity.getBussNo()),
												  new NameValuePair("tradePwd", transcationCancelSureEntity.getTradePwd()),
												  new NameValuePair("channel","1401"),
												  new NameValuePair("transCode",transcationCancelSureEntity.getTransCode()),
												  new NameValuePair("fundAcc",transcationCancelSureEntity.getFundAcc())};
						
						// 后台交互 撤单
						String durl = Tool.getPropertiesURL(mActivity, "URL") + "tradeBank/trans/doCancelApplyByCust.json";
						Tool.showLog("durl=" + durl);// 得到请求的URL
						// Both callbacks re-enable the button and start hiding the dialog before
						// they report anything through mHandler.
						Sdk_HttpTool.doPost(durl, param, new Sdk_ResponseListener() {

							@Override
							public void onFail(String errocode, String message) {
								btnSubmit.setClickable(true);
								hideDialog(mActivity);
								Message msg = new Message();
								msg.what = 12;
								msg.obj = errocode + ":" + message;
								mHandler.sendMessage(msg);
							}

							@Override
							public void onSuccess(String responseBody) {
								btnSubmit.setClickable(true);
								hideDialog(mActivity);
								// An empty body, a null body and the literal text "null" are all
								// reported as a timeout, and the method returns before any state
								// changes.
								if (responseBody == null || "null".equals(responseBody) || "".equals(responseBody)) {
									Message msg = new Message();
									msg.what = 12;
									msg.obj = "网络超时，请重试！";
									mHandler.sendMessage(msg);
									return;
								}
								contentShowing = false;

								transcationCancelSuccessEntity =JSON.parseObject(responseBody,Sdk_TranscationCancelSuccessEntity.class);
								Tool.showLog("TranscationCancelSuccessJson="+ responseBody.toString());

								// "S".equals tolerates a null type; any value other than "S" goes
								// to the failure path with the raw body.
								if ("S".equals(transcationCancelSuccessEntity.getType())) {
									// 撤销成功
									mHandler.sendEmptyMessage(114);
								} else {
									Message msg = new Message();
									msg.what = 115;
									msg.obj = responseBody;
									mHandler.sendMessage(msg);
								}
							}
						});
					}
				}

			}
		});
		// 返回事件监听
		cmbc_backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving without submitting sets result code 3 and finishes the activity, with no
				// request sent.
				mActivity.setResult(3);
				mActivity.finish();
				
			}
		});
		// The superclass call comes after all the views and listeners are set up.
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * Puts answer into the "context" extra and picks the result code: 1 when isback and isSuccess
	 * are both true, 2 when isback is true alone, and 3 otherwise. In this file it is called only
	 * from case 114, after isSuccess has been set, which gives result 1.
	 */
	public void setResultAnswer(String answer) {
		Intent intent = new Intent();
		intent.putExtra("context", answer);
		if (contentShowing) {
			contentShowing = false;
		}
		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1,intent);
			} else {
				mActivity.setResult(2, intent);
			}
		} else {
			mActivity.setResult(3,intent);
		}
	
	}
}
