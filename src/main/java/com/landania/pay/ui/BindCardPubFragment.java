/*
 * Shows a corporate-client card-binding form. It reads a JSON bundle, prefills and locks fields,
 * takes a trade password through a PassGuardEdit keypad, and posts the binding to the server.
 * onCreateView parses the bundle into bindCardCompanyEntity, the random cipher key and the bank
 * list. onViewCreated binds views, sets up the keypad from that state and wires the submit,
 * picker, reset-password and back actions. Network callbacks hand their outcome to mHandler as
 * message codes: 12 shows a toast, 115 replaces this fragment with FailFragment, and 114 sets the
 * activity result and finishes. setResultAnswer maps isback and isSuccess to activity result codes
 * 1, 2 or 3.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.adapter.Sdk_BanksAdapter;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_BankList;
import com.landania.pay.model.Sdk_BindCardCompanyEntity;
import com.landania.pay.model.Sdk_BindCardCompanySuccessEntity;
import com.landania.pay.model.Sdk_BindCardCompanySureEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对公绑卡用户输入界面
 */
public class BindCardPubFragment extends Fragment {

	/**
	 * Static, so every instance shares it. It is set to true just before the bind request is
	 * posted, and setResultAnswer reads it to choose between result code 3 and codes 1 or 2.
	 */
	public static Boolean isback;
	private ImageView btnCreateAccountCheck;
	private LinearLayout llProtocol;
	private RelativeLayout rlCreateAccountAgreeIv;
	private RelativeLayout rlCreateAccountAgreeTv;

	private RelativeLayout rl_yuyin;
	
	/**
	 * Cipher key for the password keypad, taken from the bundle's getRandomForEnc in onCreateView;
	 * SetGuardEditOther reads this field, so onCreateView has to run before InitGuardEdit.
	 */
	private String random ;
	private TextView tvResetPWD;
	private TextView tvClientName;
	private TextView tvCompanyIdCode;
	private TextView tvReprName;
	private TextView tvReprIdType;

	private TextView tvReprIdCode;

	private TextView tvFundAcc;

	private TextView tvRealName;

	private TextView tvIdCode;
	private ImageView cmbc_backBtn;

    private LinearLayout ll_cardbind_sms;
    private LinearLayout ll_cardbind_pwd;


	
	/**
	 * Assigned at the start of onCreateView; every other method here uses it, so none should run
	 * before the view is created.
	 */
	Activity mActivity;
	/**
	 * Bank code sent as the bankNo parameter. It starts with the bundle's value and is overwritten
	 * when a row is picked in the bank drop-down.
	 */
	String bankNo;
	Button btnSubmit;
	EditText etBankName;
	EditText etBankAcc;
	TextView etClientName;
	/**
	 * Cleared once the flow leaves this form (failure page, success, or setResultAnswer); the
	 * countdown thread only sleeps while it is true.
	 */
	boolean contentShowing = true;
	boolean isSuccess = false;
	String payStr = "";
	/**
	 * Raw bundle JSON, kept so it can be passed unchanged to ResetPwdFragment.
	 */
	String jsondata = "";
    /**
     * Filled in the bind request's onSuccess before message 114 is sent, so the handler can read
     * its context.
     */
    Sdk_BindCardCompanySuccessEntity bindCardCompanySuccessEntity ;

	/**
	 * Starts as an empty entity so onViewCreated's getters still have an object to call when no
	 * "jsondata" argument was given.
	 */
	Sdk_BindCardCompanyEntity bindCardCompanyEntity = new Sdk_BindCardCompanyEntity();
	/** 交易密码输入框 */
	PassGuardEdit pgePay;
	/** 展示银行框 */
	PopupWindow pWindowAdress;

	DialogLoading dialogLoading;
	/**
	 * Stays null unless the bundle JSON has a "bankList" key.
	 */
	ArrayList<Sdk_BankList> listB = null;

	/**
	 * Built when the fragment is constructed, so handleMessage runs on that thread's looper.
	 * Background callbacks use it to reach the UI.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = null;
			switch (msg.what) {
			// Code 12 carries the toast text in msg.obj; the validation steps and the failure
			// callbacks all use it.
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case 115:
				/** 交易失败页面 */
				{
                    // Marks the form as left before swapping in FailFragment, which receives the
                    // server's raw JSON and a fixed title.
                    contentShowing = false;
                    ((TextView) mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id",
							mActivity.getPackageName()))).setText("交易失败");
					bundle = new Bundle();
					bundle.putString("jsondata", (String) msg.obj);
                    bundle.putString("transName", "单位绑卡失败！");
					FailFragment payFragment = new FailFragment();
					payFragment.setArguments(bundle);
					FragmentTransaction transaction = mActivity
							.getFragmentManager().beginTransaction();
					transaction.replace(getResources().getIdentifier("main_layout_375930324", "id",
							mActivity.getPackageName()), payFragment);
					transaction.commitAllowingStateLoss();
				}

	
				break;
			// Success path: isSuccess must be true before setResultAnswer runs, so that with
			// isback true the activity result is 1.
			case 114:
				contentShowing = false;
				isSuccess = true;
				setResultAnswer(bindCardCompanySuccessEntity.getContext());
				mActivity.finish();
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * Configures the keypad with the RSA public key and its signature from the properties file,
	 * and uses the random field as the cipher key.
	 */
	private void SetGuardEditOther(PassGuardEdit pe) {

        pe.setPublicKey(0,
                Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"), Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));

		pe.setEncrypt(true);
		
		// Uses the field random, not InitGuardEdit's parameter; both hold the same value when
		// called from onViewCreated.
		pe.setCipherKey(random);
		
		pe.setIsBlankSpace(false);
		

		// These actions show and hide pwdAdaptationView whenever the secure keyboard appears or
		// disappears.
		pe.setKeyBoardShowAction(showAction);
		pe.setKeyBoardHideAction(hideAction);
		

	}
	
	/**
	 * 键盘出现动作
	 */
	final doAction showAction = new doAction() {
		@Override
		public void doActionFunction() {
			// pwdAdaptationView is looked up in onViewCreated before InitGuardEdit installs these
			// actions, so it is set by the time the keyboard shows.
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * 键盘隐藏动作
	 */
	final doAction hideAction = new doAction() {
		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};

	
	View pwdAdaptationView;

	/**
	 * Opens a drop-down list of banks under etBankName, inflated from dropId and as wide as that
	 * field, using lst as the adapter's data.
	 */
	final void popWindowContact(int dropId, final List<Sdk_BankList> lst) {
		View view = LayoutInflater.from(mActivity).inflate(dropId, null);
		int width = etBankName.getWidth();
		pWindowAdress = new PopupWindow(view, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView lv = ((ListView) view.findViewById(getResources().getIdentifier("drop_down_lv", "id", mActivity.getPackageName())));
		Sdk_BanksAdapter adapter = new Sdk_BanksAdapter(mActivity, lst);
		lv.setAdapter(adapter);
		// A tap on a row copies that bank's code into bankNo and its name into the field, then
		// closes the popup.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				Sdk_BankList banks = lst.get(pos);
				bankNo = lst.get(pos).getBankNo();
				pWindowAdress.dismiss();
				etBankName.setText(lst.get(pos).getBankName());
			}
		});
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		pWindowAdress.setFocusable(true);
		pWindowAdress.setBackgroundDrawable(new BitmapDrawable());
		pWindowAdress.setOutsideTouchable(true);
		pWindowAdress.update();
		pWindowAdress.showAsDropDown(etBankName);
	}

	/**
	 * Background countdown of up to 60 steps, sending message 10 after each one-second sleep and
	 * message 9 at the end.
	 */
	private void timeOneMinute() {

		final Thread thread = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 60; i++) {

						// When contentShowing is false the step neither sleeps nor sends, so the
						// loop ends at once and only message 9 goes out.
						if (contentShowing) {
							sleep(1000);
							if (mHandler != null)
								mHandler.sendEmptyMessage(10);
						}
					}
					if (mHandler != null)
						mHandler.sendEmptyMessage(9);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * 密码控件初始化
	 */
	public void InitGuardEdit(PassGuardEdit edit, String random) {
		// btnPressed设置为true，点击按钮时软键盘有相应效果
		edit.setButtonPress(true);
	
		// Only digits and ASCII letters can be typed. The match pattern needs at least one digit
		// and one letter: "abc123" matches, "123456" and "abcdef" do not.
		edit.setInputRegex("[0-9a-zA-Z]");
		edit.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		edit.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(edit);
		// initPassGuardKeyBoard runs last, after the regexes and SetGuardEditOther's key and
		// action settings.
		edit.initPassGuardKeyBoard();
	}

	/**
	 * 校验交易密码格式
	 */
	public boolean encryptOnly(PassGuardEdit edit) {
		// Returns true only for a non-null keypad with a nonzero getOutput3 value, an input length
		// of at least 6, and a passing checkMatch; every other case queues the same toast and
		// returns false.
		boolean result = false;
		if (edit != null && edit.getOutput3() != 0) {
			// For example, "ab12" has length 4 and is rejected here, before the pattern is
			// checked.
			if (edit.getInputLength() < 6) {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(msg);
			} else {
				if (!edit.checkMatch()) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
					mHandler.sendMessage(msg);
				} else {
					result = true;
				}
			}
		} else {
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(msg);
		}
		return result;
	}

	/** 隐藏进度条 */
	void hideDialog(Activity activity) {

		try {
			// Waits one second on the calling thread before dismissing, so the loading dialog
			// stays up at least that long after the reply arrives.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// The dismiss is posted to the UI thread and the field is cleared there, so a later
		// showDialog starts with no dialog.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only reads the arguments here; views are looked up in onViewCreated.
		mActivity = getActivity();
		View view = inflater.inflate(getResources().getIdentifier("cmbc_card_bind_company_fragment", "layout",
				mActivity.getPackageName()), null);

		// With no arguments or no "jsondata" key, the default empty entity, a null bankNo and a
		// null random stay in place.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("jsondata")) {
				/** 用户绑卡信息 */
				jsondata = bundle.getString("jsondata");
				bindCardCompanyEntity = JSON.parseObject(jsondata,
						Sdk_BindCardCompanyEntity.class);
				bankNo = bindCardCompanyEntity.getBankNo();
				
				// Stored for the keypad setup, which runs later in onViewCreated.
				random = bindCardCompanyEntity.getRandomForEnc();

				try {
					JSONObject json = new JSONObject(jsondata);

					// The list is parsed again with org.json because the entity parse does not
					// expose bankList. A JSONException is only printed, and listB then stays null.
					if (json.has("bankList") == true) {
						String bankList = json.getString("bankList");
						/** 生成银行列表 */
						listB = (ArrayList<Sdk_BankList>) JSON.parseArray(
								bankList, Sdk_BankList.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// Releases the keypad before the view goes away and clears the reference.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
	
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		tvClientName = ((TextView) view.findViewById(getResources().getIdentifier("tv_bindcardcompany_clientName", "id", mActivity.getPackageName())));
		tvCompanyIdCode = ((TextView) view.findViewById(getResources().getIdentifier("tv_bindcardcompany_idCode", "id", mActivity.getPackageName())));
		tvReprName = ((TextView) view.findViewById(getResources().getIdentifier("tv_bindcardcompany_reprName", "id", mActivity.getPackageName())));
		tvReprIdType = ((TextView) view.findViewById(getResources().getIdentifier("tv_bindcardcompany_reprIdTypeName", "id", mActivity.getPackageName())));
		tvReprIdCode = ((TextView) view.findViewById(getResources().getIdentifier("tv_bindcardcompany_reprIdCode", "id", mActivity.getPackageName())));
		tvFundAcc = ((TextView) view.findViewById(getResources().getIdentifier("ed_bindcardcompany_fundAcc", "id", mActivity.getPackageName())));
		tvRealName = ((TextView) view.findViewById(getResources().getIdentifier("ed_bindcardcompany_actorName", "id", mActivity.getPackageName())));
		tvIdCode = ((TextView) view.findViewById(getResources().getIdentifier("ed_bindcardcompany_actorIdCode", "id", mActivity.getPackageName())));
		etBankName = ((EditText) view.findViewById(getResources().getIdentifier("et_bindcardcompany_bankName", "id", mActivity.getPackageName())));
		etBankAcc = ((EditText) view.findViewById(getResources().getIdentifier("et_bindcardcompany_bankAcc", "id", mActivity.getPackageName())));
		etClientName = ((EditText) view.findViewById(getResources().getIdentifier("et_bindcardcompany_accName", "id", mActivity.getPackageName())));
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_bindcardcompany_sure", "id", mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_card_bind_company_pay", "id", mActivity.getPackageName()));
		pwdAdaptationView = (View) view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));
		
		tvResetPWD = ((TextView) view.findViewById(getResources().getIdentifier("tvResetPWD", "id", mActivity.getPackageName())));
		// The back button sits in the activity's layout rather than this fragment's view, so it is
		// looked up through mActivity.
		cmbc_backBtn = (ImageView) mActivity.findViewById(
                mActivity.getResources().getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));



		// Runs after pgePay and pwdAdaptationView are found, since the keyboard actions use that
		// view.
		InitGuardEdit(pgePay, random);

		tvClientName.setText(bindCardCompanyEntity.getClientName());
		tvCompanyIdCode.setText(bindCardCompanyEntity.getIdCode());
		tvReprName.setText(bindCardCompanyEntity.getReprName());
		tvReprIdType.setText(bindCardCompanyEntity.getReprIdTypeName());
		tvReprIdCode.setText(bindCardCompanyEntity.getReprIdCode());
		tvFundAcc.setText(bindCardCompanyEntity.getFundAcc());
		tvRealName.setText(bindCardCompanyEntity.getActorName());
		tvIdCode.setText(bindCardCompanyEntity.getActorIdCode());


		/** 开户银行 */
		etBankName.setText(bindCardCompanyEntity.getBankName());
		// A value the server prefilled locks the field. An empty string, the text "null" or null
		// leaves it enabled, to be filled from the bank picker below.
		if (!("".equals(bindCardCompanyEntity.getBankName()))
				&& !"null".equals(bindCardCompanyEntity.getBankName())
				&& bindCardCompanyEntity.getBankName() != null) {
			etBankName.setEnabled(false);
		}

		/** 对公银行账号 */
		etBankAcc.setText(bindCardCompanyEntity.getBankAcc());
		// Same locking rule as the bank name, applied to the bank account.
		if (!("".equals(bindCardCompanyEntity.getBankAcc()))
				&& !"null".equals(bindCardCompanyEntity.getBankAcc())
				&& bindCardCompanyEntity.getBankAcc() != null) {
			etBankAcc.setEnabled(false);
		}

		/** 账号名称 */
		etClientName.setText(bindCardCompanyEntity.getAccName());
		// Same locking rule, applied to the account name.
		if (!("".equals(bindCardCompanyEntity.getAccName()))
				&& !"null".equals(bindCardCompanyEntity.getAccName())
				&& bindCardCompanyEntity.getAccName() != null) {
			etClientName.setEnabled(false);
		}

		// When no bank name was prefilled, the field is made unfocusable, so a tap opens the bank
		// picker rather than a keyboard.
		if (bindCardCompanyEntity.getBankName() == null
				|| ("".equals(bindCardCompanyEntity.getBankName()))
				|| "null".equals(bindCardCompanyEntity.getBankName())) {
			// If the server did send a bank name, the field stays locked and the bankNo from the
			// bundle is the one submitted.
			etBankName.setFocusable(false);
			etBankName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Tool.showLog("xianshi banklist-----------bankName="
							+ bindCardCompanyEntity.getBankName());

					popWindowContact(getResources().getIdentifier("cmbc_drop_down", "layout",
							mActivity.getPackageName()), listB);

				}
			});
		}
		
		// Passes the original bundle JSON to ResetPwdFragment, together with transFlag 104, and
		// replaces this fragment in the same container.
		tvResetPWD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ResetPwdFragment resetpwdFragment = new ResetPwdFragment();
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", jsondata);
				bundle.putInt("transFlag", 104);
				resetpwdFragment.setArguments(bundle);
				FragmentTransaction transaction = mActivity.getFragmentManager()
						.beginTransaction();
				transaction.replace(getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()),
						resetpwdFragment);
				transaction.commitAllowingStateLoss();
			}
		});

		/** 对公客户绑卡输入完成 */
		btnSubmit.setClickable(true);
		// The checks run in order: network, bank name, bank account, account name, then password.
		// The first one that fails shows its toast and makes the button clickable again.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled at once so that repeated taps cannot post the request twice; every
				// branch below turns it back on.
				btnSubmit.setClickable(false);
				if (!Tool.isConnectedNow(mActivity)) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
				}
				
				else {
					if (etBankName.getText() != null
							&& !"".equals(etBankName.getText().toString())) {
						if (etBankAcc.getText() != null
								&& !"".equals(etBankAcc.getText().toString())) {
							if (etClientName.getText() != null
									&& !"".equals(etClientName.getText()
											.toString())) {
								
								// encryptOnly has already queued its own toast when it returns
								// false.
								if (!encryptOnly(pgePay)) {
									btnSubmit.setClickable(true);
								}
								
								else {
									showDialog(mActivity, "绑卡中，请稍候！");
									isback = true;
									// getOutput1 is read only after the format check passes, and
									// goes out as the tradePwd parameter.
									payStr = pgePay.getOutput1();
									String bankNamePub = etBankName.getText()
											.toString();
									String bankAccPub = etBankAcc.getText()
											.toString();
									String accNamePub = etClientName.getText()
											.toString();
									// The entity mixes bundle values (security number, user,
									// token, order, business, fund account, transaction code,
									// random) with the values typed in the form and the selected
									// bankNo.
									Sdk_BindCardCompanySureEntity sure = new Sdk_BindCardCompanySureEntity(
											bindCardCompanyEntity
													.getSecuNo(),
											bindCardCompanyEntity
													.getUsrId(),
											bindCardCompanyEntity
													.getToken(),
											bindCardCompanyEntity
													.getOrderId(),
											bindCardCompanyEntity
													.getBussNo(),
											bindCardCompanyEntity
													.getFundAcc(),

											bankNo,
											bankAccPub,
											bindCardCompanyEntity
													.getTransCode(),
											accNamePub, bindCardCompanyEntity
													.getRandomForEnc(), payStr,
											bankNamePub);
									// The form fields go out in the order the server endpoint is
									// called with here; channel is always "1401".
									NameValuePair[] param = { new NameValuePair("secuNo", sure.getSecuNo()),

									new NameValuePair("usrId",
											sure.getUsrId()),
											new NameValuePair("token", sure
													.getToken()),
											new NameValuePair("orderId", sure
													.getOrderId()),
											new NameValuePair("bussNo", sure
													.getBussNo()),
											new NameValuePair("tradePwd", sure
													.getTradePwd()),
											new NameValuePair("fundAcc", sure
													.getFundAcc()),
											new NameValuePair("channel", "1401"),
											new NameValuePair("transCode",
													sure.getTransCode()),
											new NameValuePair("bankNo", sure
													.getBankNo()),
											new NameValuePair("bankAcc", sure
													.getBankAcc()),
											new NameValuePair("accName", sure
													.getAccName()) };
									// The endpoint is the properties "URL" value followed by the
									// fixed bind-card path.
									Sdk_HttpTool
											.doPost(
                                                    Tool.getPropertiesURL( mActivity,
                                                            "URL")

													+ "tradeBank/trans/doCardBindForCorpClient.json",
													param,
													new Sdk_ResponseListener() {

														@Override
														public void onFail(
																String errorCode,
																String e) {

															btnSubmit.setClickable(true);
															hideDialog(mActivity);
															Message msg = new Message();
															msg.what = 12;
															msg.obj = errorCode
																	+ ":" + e;
															mHandler.sendMessage(msg);
														}

														@Override
														public void onSuccess(
																String result) {
															// The button is re-enabled and the dialog hidden
															// before the result is read, whatever it contains.
															btnSubmit.setClickable(true);
															hideDialog(mActivity);
															// A null, "null" or empty body is treated as a
															// timeout and stops here, without going to the
															// success or failure page.
															if (result == null || "null".equals(result) || "".equals(result)) {
																Message msg = new Message();
																msg.what = 12;
																msg.obj = "网络超时，请重试！";
																mHandler.sendMessage(msg);
																return;
															}
															// Stored in the field because the 114 handler reads
															// its context after this callback returns.
															bindCardCompanySuccessEntity = JSON
																	.parseObject(
																			result,
																			Sdk_BindCardCompanySuccessEntity.class);

															Tool.showLog("CardBindSuccessJson="
																	+ result
																			.toString());
															// Type "S" means success. Anything else is parsed
															// again as a failure entity to read retCode and
															// retMsg.
															if ("S"
																	.equals(bindCardCompanySuccessEntity
																			.getType())) {
                                                                mHandler.sendEmptyMessage(114);

															}

															else {
																Sdk_FailureEntity entity = JSON
																		.parseObject(
																				result,
																				Sdk_FailureEntity.class);
																// PERR or MERR leaves the user on this form with the
																// server's retMsg as a toast; any other code opens
																// the failure page with the raw JSON.
																if (ConstantValue.PERR.equals(entity
																		.getRetCode())
																		|| ConstantValue.MERR
																				.equals(entity
																						.getRetCode())) {
																	isSuccess = false;

																	Message msg = new Message();
																	msg.what = 12;
																	msg.obj = entity
																			.getRetMsg();
																	mHandler.sendMessage(msg);
																} else {

                                                                    Message msg = new Message();
                                                                    msg.what = 115;
                                                                    msg.obj = result;
                                                                    mHandler.sendMessage(msg);
																}

															}

														}
													});
								}
							}

							else {

								Message msg = new Message();
								msg.what = 12;
								msg.obj = "请输入账号名称";
								mHandler.sendMessage(msg);
								btnSubmit.setClickable(true);
							}

						} else {

							Message msg = new Message();
							msg.what = 12;
							msg.obj = "请输入对公账号";
							mHandler.sendMessage(msg);
							btnSubmit.setClickable(true);
						}

					}

					else {

						Message msg = new Message();
						msg.what = 12;
						msg.obj = "请选择银行";
						mHandler.sendMessage(msg);
						btnSubmit.setClickable(true);
					}
				}
			}
		});
		
		// 返回按钮监听器
		cmbc_backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving with the back button always gives result code 3 and does not pass
				// through setResultAnswer.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 发送短信验证码请求
	 */
	public void sendSmsCheckRequest(SMSCheckEntity entity) {
		// With no network the dialog is hidden and a toast is shown, and no request is sent.
		if (!Tool.isConnectedNow(mActivity)) { // 无网络时提示联网
			hideDialog(mActivity);
			Message msg = new Message();
			msg.what = 12;
			msg.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(msg);
		} else {
			Tool.showLog("绑卡发送验证码url="
					+ Tool.getPropertiesURL(mActivity.getApplicationContext(),
							"URL")
					+ "tradeBank/trans/sendMsgCode.json");
			// Message 6 is sent before the loading dialog is shown.
			mHandler.sendEmptyMessage(6);

			showDialog(mActivity, "发送验证码，请稍候！");
			NameValuePair[] param = {

			new NameValuePair("secuNo", entity.getSecuNo()),
					new NameValuePair("usrId", entity.getUsrId()),
					new NameValuePair("token", entity.getToken()),
					new NameValuePair("orderId", entity.getOrderId()),
					new NameValuePair("bussNo", entity.getBussNo()),
					new NameValuePair("mobile", entity.getMobile()),
					new NameValuePair("transCode", entity.getTransCode()),
					new NameValuePair("fundAcc", entity.getFundAcc()),
					new NameValuePair("issueMode", entity.getIssueMode()) };

			// Posts the SMS request to the sendMsgCode path under the properties "URL".
			Sdk_HttpTool.doPost(Tool.getPropertiesURL(
					mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json", param,
					new Sdk_ResponseListener() {

						@Override
						public void onFail(String errorCode, String e) {
							hideDialog(mActivity);
							Message msg = new Message();
							msg.what = 12;
							msg.obj = errorCode + ":" + e;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onSuccess(String result) {
							hideDialog(mActivity);
							if (result != null && !"null".equals(result)
									&& !"".equals(result)) {
								// Starts empty, so a reply without retCode ends in message 8:
								// getString throws, the exception is printed, and "" does not
								// equal "0000".
								String retcode = "";
								try {
									JSONObject json = new JSONObject(result);
									retcode = json.getString("retCode");
									json.getString("retMsg");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A retCode of "0000" sends message 7; any other value sends
								// message 8.
								if ("0000".equals(retcode)) {
									mHandler.sendEmptyMessage(7);

								} else {

									mHandler.sendEmptyMessage(8);
								}
							} else {

								Message msg = new Message();
								msg.what = 12;
								msg.obj = "当前无网络，请您联网！";
								mHandler.sendMessage(msg);
							}
						}
					});
		}

	}

	/**
	 * Puts the server context into the result intent. With isback true it gives 1 if isSuccess is
	 * set and 2 if not; otherwise it gives 3. After a successful bind, isback and isSuccess are
	 * both true, so the result is 1.
	 */
	public void setResultAnswer(String context) {
		Intent intent = new Intent();
		intent.putExtra("context", context);
		if (contentShowing) {
			contentShowing = false;
		}
		// isback is a Boolean unboxed here. The only callers reach this method after a submit has
		// set it to true.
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

	/** 显示进度条 */
	void showDialog(final Activity activity, final String dialogMsg) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Closes any dialog already showing first, so only one loading dialog is ever
				// referenced.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(activity, dialogMsg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Back presses and outside taps cannot close the dialog; only hideDialog removes
				// it.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}
		});
	}

}
