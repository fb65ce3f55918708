/*
 * Shows a company account-opening form prefilled from a JSON argument. The user can pick
 * certificate types from popups, type two passwords on PassGuardEdit keyboards, request an SMS
 * code and submit the form. onCreateView parses the "jsondata" argument into accountCompanyEntity,
 * and onViewCreated needs that entity to read the cipher key, fill and lock the fields, and build
 * both requests. Sdk_HttpTool callbacks report back only by posting numbered messages to mHandler.
 * mHandler then shows toasts, runs the SMS button countdown, finishes the activity with a result
 * code, or swaps in a FailFragment. The click handlers, the countdown thread and setResultAnswer
 * share state through isAgree, time, contentShowing, isSuccess and the static isback.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.adapter.Sdk_IdInforAdapter;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.IdInfor;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_CreateAccountCompanyEntity;
import com.landania.pay.model.Sdk_CreateAccountCompanySuccessEntity;
import com.landania.pay.model.Sdk_CreateAccountCompanySureEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAccountPubFragment extends Fragment{
	Activity mActivity;
	PassGuardEdit pgePay;
	PassGuardEdit pgeAffirm;
	View pwdAdaptationView;
	/**
	 * Raw argument JSON; it stays "" when the bundle lacks "jsondata", and then
	 * accountCompanyEntity is never assigned before onViewCreated reads it.
	 */
	String jsondata="";
	 /**
	  * Session and prefill data parsed from jsondata; its secuNo, usrId, token, orderId and
	  * transCode go into both requests, and popWindowContact writes the chosen idType or
	  * reprIdType back into it for submit to read.
	  */
	 Sdk_CreateAccountCompanyEntity accountCompanyEntity;
//必填项
	EditText etClientName;//客户名称
	EditText etCompanyIdCode;//证件代码
	EditText etReprName;//法人姓名
	EditText etReprIdCode;//法人证件号码
	/**
	 * Used as a tap target rather than typed into: a click opens the representative
	 * certificate-type popup, its text shows the type name, and the type code is stored in
	 * accountCompanyEntity.
	 */
	EditText etReprIdType;//法人证件类型
	EditText etRealName;//真实姓名
	EditText etIdCode;//证件号码
	EditText etMobile;//手机
	EditText etSms;//短信验证码
	Sdk_CreateAccountCompanySuccessEntity createAccountCompanySuccessEntity;
	
	Button btnSubmit;
	Button btnSendSmsCheck;//验证码
	ImageView btnCreateAccountCheck;//checkBox
	private RelativeLayout rlCreateAccountAgreeIv;//协议
	private RelativeLayout rlCreateAccountAgreeTv;//协议
	/**
	 * Toggled by the checkbox row; checkIsAgree blocks submission while it is false.
	 */
	boolean isAgree = false;
	DialogLoading dialogLoading;
	/**
	 * The countdown thread sleeps and ticks only while this is true; once 114 or 115 clears it,
	 * the remaining loop passes run without sleeping and message 9 follows at once.
	 */
	boolean contentShowing = true;
	/**
	 * Chooses between result code 1 and 2 in setResultAnswer; only message 114 sets it true.
	 */
	boolean isSuccess = false;
	/**
	 * Seconds shown on the SMS button; message 10 decrements it before display and message 9
	 * restores 60.
	 */
	int time = 60;
	/**
	 * Captured from etSms at submit time, just before notNullChekCreateAccountCompany validates
	 * it.
	 */
	String strSms;
	/**
	 * Set from pgePay.getOutput1() only after Tool.encryptDouble accepts both password fields,
	 * then sent as tradePwd.
	 */
	String payStr="";//交易密码
	private TextView tvShow1;//协议
	
	TextView tvIdType;
			private PopupWindow pWindowAdress;
			PopupWindow pWindowidType;
			
			//证件类型下拉选择
			final void popWindowContact(List<IdInfor> idinforlist,final TextView textView,final int temp) {
				View view = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("cmbc_drop_down", "layout", mActivity.getPackageName()), null);

				// The anchor's current width is known here because this runs only from click
				// handlers on views already laid out.
				int width=textView.getWidth();
				pWindowidType = new PopupWindow(view, width,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				ListView listView=(ListView) view.findViewById(getResources().getIdentifier("drop_down_lv", "id", mActivity.getPackageName()));
				Sdk_IdInforAdapter idInforAdapter=
						new Sdk_IdInforAdapter(mActivity, idinforlist);
				listView.setAdapter(idInforAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Adapter listAdapter=parent.getAdapter();
						IdInfor idInfor=(IdInfor) listAdapter.getItem(position);
						// temp 0 comes from tvIdType and 1 from etReprIdType, so the choice
						// decides which entity field the pick fills.
						if (temp == 0) {
							accountCompanyEntity.setIdType(idInfor.getIdType());}
							else
								accountCompanyEntity.setReprIdType(idInfor.getIdType());
							textView.setText(idInfor.getIdTypeName());
							// Dismisses through the field, which always points at the popup
							// created by the latest call.
							pWindowidType.dismiss();
					}
					
				});
				 // Focus, a background drawable and outside-touchable together let a tap outside
				 // the list close the popup; PopupWindow needs a background for that on older
				 // platform releases.
				 pWindowidType.setFocusable(true);
				 pWindowidType.setBackgroundDrawable(new BitmapDrawable());
				pWindowidType.setOutsideTouchable(true);

				pWindowidType.update();
				pWindowidType.showAsDropDown(textView);
			}
		//键盘显示/隐藏回调
			final doAction showAction=
					new doAction()
			{

				@Override
				public void doActionFunction() {
					pwdAdaptationView.setVisibility(View.VISIBLE);
				}

			};
			final doAction hideAction=
					new doAction()
			{
				@Override
				public void doActionFunction() {
					pwdAdaptationView.setVisibility(View.GONE);
				}
			};
			//设置公钥、加密及键盘回调
			private void SetGuardEditOther(PassGuardEdit pe)
			{
				pe.setPublicKey(0, Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"), Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
				pe.setEncrypt(true);
				pe.setCipherKey(random);
				pe.setIsBlankSpace(false);
				pe.setKeyBoardShowAction(showAction);
				pe.setKeyBoardHideAction(hideAction);

			}
	/**
	 * Runs the 60-second resend countdown on a background thread that reaches the UI only through
	 * mHandler. In a normal run, message 7 shows "60秒", then 60 ticks of message 10 show 59 down
	 * to 0. Message 9 then resets time and re-enables the button.
	 */
	final void timeOneMinute() {
			new Thread() {
				public void run() {
					try {
						for(int i=0;i<60;i++){
							if(contentShowing){
								Thread.sleep(1000);
								// The handler is checked each time because this thread outlives
								// the click that started it.
								if (mHandler != null)
									mHandler.sendEmptyMessage(10);
						}}
						if (mHandler != null)
							mHandler.sendEmptyMessage(9);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
	}
	
	/**
	 * Each character typed must match the input regex, and the finished password must match the
	 * match regex. Then the shared key settings are applied, and the keyboard is initialized last,
	 * after all configuration.
	 */
	public void InitGuardEdit(PassGuardEdit pge, String random){
		//按钮按下是否混淆
		
		pge.setButtonPress(true);
		//输入过程中允许的字符
		pge.setInputRegex("[0-9a-zA-Z]");
		// Requires at least one digit and one letter in any order: "abc123" and "1a" pass, while
		// "123456" and "abcdef" fail.
		pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		//是否显示符号键盘
		pge.setSymbolKeyboardDisplay(false);
		//设置公钥、密文、是否需要加密 
		
		this.SetGuardEditOther(pge);
		//初始化一下键盘
		pge.initPassGuardKeyBoard();

	}

	/**
	 * Layout and view ids are resolved by name through getIdentifier at run time rather than
	 * through generated R constants.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity=getActivity();
		View v = inflater.inflate(getResources().getIdentifier("cmbc_open_companyaccount_fragment", "layout", mActivity.getPackageName()),null);
		// Without arguments or the "jsondata" key, accountCompanyEntity stays null.
		if(getArguments()!=null){
			Bundle myBundle=getArguments();
			if(myBundle.containsKey("jsondata")){
				jsondata=myBundle.getString("jsondata");
				// fastjson maps the JSON keys onto the entity's properties.
				accountCompanyEntity=	JSON.parseObject(jsondata, Sdk_CreateAccountCompanyEntity.class);
			}
		}
		return v;
	}

	/**
	 * Encryption random taken from the entity in onViewCreated and passed to both password fields
	 * as the cipher key.
	 */
	private String random;

	/**
	 * Releases both secure password widgets and drops the references before the view hierarchy
	 * goes away.
	 */
	public void onDestroyView() {

			if (pgePay != null) {
				pgePay.destory();
				pgePay=null;
			}
			if (pgeAffirm != null) {
				pgeAffirm.destory();
				pgeAffirm=null;
			}
			super.onDestroyView();

	}
	
	/**
	 * Dropdown choices: company types for tvIdType and representative types for etReprIdType,
	 * filled in onViewCreated.
	 */
	List<IdInfor> idInforList=new ArrayList<IdInfor>();
	List<IdInfor> reprInforList=new ArrayList<IdInfor>();
	//需要在view构造的时候来初始化视图
	public void onViewCreated (View view, Bundle savedInstanceState) {
	
		//从返回参数里得到控制台随机密钥
		random=accountCompanyEntity.getRandomForEnc();
		pgePay=(PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_opencompanyaccount_pay",
				"id", mActivity.getPackageName()));
		pgeAffirm=(PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_opencompanyaccount_affirm",
				"id", mActivity.getPackageName()));
		//控件
		etClientName = (EditText) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_company_name", "id", mActivity.getPackageName()));//客户名称
		etCompanyIdCode = (EditText) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_company_id", "id", mActivity.getPackageName()));//证件代码
		etReprName = (EditText) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_legal_person", "id", mActivity.getPackageName()));//法人姓名
		etReprIdType = (EditText) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_kinds_certificate", "id", mActivity.getPackageName()));//法人证件类型
		etReprIdCode = (EditText) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_id", "id", mActivity.getPackageName()));//法人证件号码
		
		etReprIdCode = (EditText) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_id", "id", mActivity.getPackageName()));//法人证件号码
		etRealName = (EditText) view.findViewById(getResources().getIdentifier("et_open_account_company_opername", "id", mActivity.getPackageName()));//真实姓名
		etMobile = (EditText) view.findViewById(getResources().getIdentifier("et_open_account_company_mobile", "id", mActivity.getPackageName()));//手机
		etIdCode = (EditText) view.findViewById(getResources().getIdentifier("et_open_account_company_operidcode", "id", mActivity.getPackageName()));//证件号码
		btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_open_account_company_submit", "id", mActivity.getPackageName()));//提交
		btnSendSmsCheck=(Button) view.findViewById(getResources().getIdentifier("btn_sms_check", "id", mActivity.getPackageName()));//验证码
		btnCreateAccountCheck=(ImageView) view.findViewById(getResources().getIdentifier("btn_create_account_check_iv", "id", mActivity.getPackageName()));//checkTb
		rlCreateAccountAgreeIv=(RelativeLayout) view.findViewById(getResources().getIdentifier("rl_create_account_check", "id", mActivity.getPackageName()));//协议checkIv
		rlCreateAccountAgreeTv=(RelativeLayout) view.findViewById(getResources().getIdentifier("rl_create_account_check_tv", "id", mActivity.getPackageName()));//协议checkTv
		
		
		
		etSms=(EditText) view.findViewById(getResources().getIdentifier("et_sms_check", "id", mActivity.getPackageName()));//短信验证码输入
		tvShow1 = (TextView) view.findViewById(getResources().getIdentifier("tv_check", "id", mActivity.getPackageName()));
		
		
		//证件类型
		tvIdType=(TextView) view.findViewById(getResources().getIdentifier("tv_opencompanyaccount_company_idType", "id", mActivity.getPackageName()));
		
		
		// Each option pairs the code stored in the entity with the name shown; codes A and C are
		// company types, and 1 is the representative's type.
		IdInfor idInfo1=new IdInfor();
		idInfo1.setIdType("A");
		idInfo1.setIdTypeName("组织机构代码");
		
		IdInfor idInfo2=new IdInfor();
		idInfo2.setIdType("C");
		idInfo2.setIdTypeName("社会信用代码");
		
		IdInfor idInfo3=new IdInfor();
		idInfo3.setIdType("1");
		idInfo3.setIdTypeName("身份证");
		
		idInforList.add(idInfo1);
		idInforList.add(idInfo2);
		reprInforList.add(idInfo3);
		// Registering a listener makes the view clickable, which is why the prefill block below
		// must set clickable afterwards.
		tvIdType.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popWindowContact(idInforList,tvIdType,0);
					}
				});
		
		// When the entity already has reprIdType, this view is disabled below and the popup cannot
		// open.
		etReprIdType.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popWindowContact(reprInforList,etReprIdType,1);

					}
				});
		
		
		// Must be assigned before InitGuardEdit, because the keyboard show and hide actions use
		// it.
		pwdAdaptationView=view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id", mActivity.getPackageName()));
		//初始化整个密码控件
		InitGuardEdit(pgePay, random);
		InitGuardEdit(pgeAffirm, random);
		etClientName.setText(accountCompanyEntity.getClientName());//名字
		etCompanyIdCode.setText(accountCompanyEntity.getIdCode());//id/组织机构代码
		etReprName.setText(accountCompanyEntity.getReprName());//法定代表人名称
		etReprIdType.setText(accountCompanyEntity.getReprIdTypeName());//法定代表人证件类型（TEXT）
		etRealName.setText(accountCompanyEntity.getActorName());//代理人姓名
		etIdCode.setText(accountCompanyEntity.getActorIdCode());//代理人证件号码
		// The masked mobile is displayed while the real number stays in the entity; send and
		// submit switch back to getMobile() whenever the text contains '*'.
		etMobile.setText(accountCompanyEntity.getMobileStar());//手机号码
		
		
		
		//证件类型
		if(accountCompanyEntity.getIdType()==null||accountCompanyEntity.getIdType().equals(""))
		{
			tvIdType.setHint("请选择");
			tvIdType.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			tvIdType.setTextColor(Color.GRAY);
			tvIdType.setClickable(true);
		}else
		{
			tvIdType.setText(accountCompanyEntity.getIdTypeName());
			tvIdType.setBackgroundColor(Color.WHITE);
			tvIdType.setTextColor(Color.BLACK);
			// Turning click off here, after setOnClickListener, is what stops the popup for a
			// prefilled company type.
			tvIdType.setClickable(false);
		}
		
		if("".equals(accountCompanyEntity.getClientName())||accountCompanyEntity.getClientName()==null)
		{
			etClientName.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etClientName.setEnabled(true);
			etClientName.setTextColor(Color.GRAY);
		}else
		{
			etClientName.setBackgroundColor(Color.WHITE);
			
			etClientName.setTextColor(Color.BLACK);
			etClientName.setEnabled(false);
		}
		
		if("".equals(accountCompanyEntity.getIdCode())||accountCompanyEntity.getIdCode()==null)
		{
			etCompanyIdCode.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etCompanyIdCode.setEnabled(true);
			etCompanyIdCode.setTextColor(Color.GRAY);
		}else
		{
			etCompanyIdCode.setBackgroundColor(Color.WHITE);
			etCompanyIdCode.setTextColor(Color.BLACK);
			etCompanyIdCode.setEnabled(false);
		}
		
		if("".equals(accountCompanyEntity.getReprName())||accountCompanyEntity.getReprName()==null)
		{
			etReprName.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etReprName.setEnabled(true);
			etReprName.setTextColor(Color.GRAY);
		}else
		{
			etReprName.setBackgroundColor(Color.WHITE);
			
			etReprName.setTextColor(Color.BLACK);
			etReprName.setEnabled(false);
		}
		
		if("".equals(accountCompanyEntity.getReprIdType())||accountCompanyEntity.getReprIdType()==null)
		{
			etReprIdType.setHint("请选择");
			etReprIdType.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etReprIdType.setEnabled(true);
			etReprIdType.setTextColor(Color.GRAY);
		}else
		{
			// A prefilled representative type replaces the earlier getReprIdTypeName text with the
			// same name and locks the field.
			etReprIdType.setText(accountCompanyEntity.getReprIdTypeName());
			etReprIdType.setBackgroundColor(Color.WHITE);
			
			etReprIdType.setTextColor(Color.BLACK);
			etReprIdType.setEnabled(false);
		}
		
		if("".equals(accountCompanyEntity.getReprIdCode())||accountCompanyEntity.getReprIdCode()==null)
		{
			etReprIdCode.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etReprIdCode.setEnabled(true);
			etReprIdCode.setTextColor(Color.GRAY);
		}else
		{
			etReprIdCode.setText(accountCompanyEntity.getReprIdCode());
			etReprIdCode.setBackgroundColor(Color.WHITE);
			
			etReprIdCode.setTextColor(Color.BLACK);
			etReprIdCode.setEnabled(false);
		}
		
		if("".equals(accountCompanyEntity.getActorName())||accountCompanyEntity.getActorName()==null)
		{
			etRealName.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etRealName.setEnabled(true);
			etRealName.setTextColor(Color.GRAY);
		}else
		{
			etRealName.setBackgroundColor(Color.WHITE);
			
			etRealName.setTextColor(Color.BLACK);
			etRealName.setEnabled(false);
		}
		
		
		if("".equals(accountCompanyEntity.getActorIdCode())||accountCompanyEntity.getActorIdCode()==null)
		{
			etIdCode.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etIdCode.setEnabled(true);
			etIdCode.setTextColor(Color.GRAY);
		}else
		{
			etIdCode.setBackgroundColor(Color.WHITE);
			etIdCode.setTextColor(Color.BLACK);
			etIdCode.setEnabled(false);
		}
		
		
		
		// The lock decision uses the real number, although the field shows the masked one.
		if("".equals(accountCompanyEntity.getMobile())||accountCompanyEntity.getMobile()==null)
		{
			etMobile.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable", mActivity.getPackageName()));
			etMobile.setEnabled(true);
			etMobile.setTextColor(Color.GRAY);
		}else
		{
			etMobile.setBackgroundColor(Color.WHITE);
			etMobile.setTextColor(Color.BLACK);
			etMobile.setEnabled(false);
		}
		
		Tool.setColorTextCheck(mActivity, tvShow1);
		//协议是否打对号
		rlCreateAccountAgreeIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the agreement flag and swaps the checkbox image to match.
				if (!isAgree) {
					isAgree = true;
					btnCreateAccountCheck.setImageResource(mActivity.getResources().getIdentifier("cmbc_check_box_selected", "drawable", mActivity.getPackageName()));

				} else {
					isAgree = false;
					btnCreateAccountCheck.setImageResource(mActivity.getResources().getIdentifier("cmbc_check_box_unselected", "drawable", mActivity.getPackageName()));
				}
			}
		});
		rlCreateAccountAgreeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Agreement page URL: base URL + "tradeBank/protocol/" + transCode + "_" + secuNo
				// + ".htm"; transCode "T1" and secuNo "S2" give base +
				// "tradeBank/protocol/T1_S2.htm".
				String agreeurl=Tool.getPropertiesURL(mActivity, "URL")+"tradeBank/protocol/"+accountCompanyEntity.getTransCode()+"_"+accountCompanyEntity.getSecuNo()+".htm";
				Intent intent=new Intent(mActivity,AgreeSdkActivity.class);
				intent.putExtra("agreeurl", agreeurl);
				mActivity.startActivity(intent);
			}
		});
		
		
		

		//如果点击的是发送验证码
		btnSendSmsCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mobile = etMobile.getText().toString();
				if(mobile == null){
					Toast.makeText(mActivity, "请输入手机号",Toast.LENGTH_SHORT).show();
					return;
				}
				if(mobile.equals("")){
					Toast.makeText(mActivity, "请输入手机号",Toast.LENGTH_SHORT).show();
					return;
				}
				// A masked number contains '*', so the stored real number is used without a length
				// check; a typed number must be exactly 11 characters, so "12345" is rejected.
				if(!mobile.contains("*")){
					if (mobile.length() < 11||mobile.length()>11) {
						Toast.makeText(mActivity, "请输入正确手机号",Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					mobile = accountCompanyEntity.getMobile();
				}
				
				SMSCheckEntity smsCheckEntity=new SMSCheckEntity(accountCompanyEntity.getSecuNo(), accountCompanyEntity.getUsrId(), accountCompanyEntity.getToken(), accountCompanyEntity.getOrderId(), "", "", mobile, accountCompanyEntity.getTransCode(), "0");
				sendSmsCheckRequest(smsCheckEntity);
			}
		});
		//如果点击的是提交
		btnSubmit.setClickable(true);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submit is disabled for the whole attempt. Every early return below re-enables
				// it, and both network callbacks do too, so a second tap cannot start a parallel
				// request. The checks run in order: agreement, connectivity, required fields,
				// passwords, mobile length.
				btnSubmit.setClickable(false);
				if(!checkIsAgree(Tool.protocol_sfxy)){
					btnSubmit.setClickable(true);
					return;
				}
				if(!Tool.isConnectedNow(mActivity)){
					Message msg=new Message();
					msg.what=12;
					msg.obj="当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				}
	
				strSms = etSms.getText().toString();
				// Stops at the first empty field; that method shows its own toast.
				if (!notNullChekCreateAccountCompany()) {
					btnSubmit.setClickable(true);
					return;
				}
				
				// Checks and encrypts both password fields together; on false it stops without
				// sending.
				if(!Tool.encryptDouble(mActivity, pgePay, pgeAffirm)){
					btnSubmit.setClickable(true);
					return;
				}
				payStr=pgePay.getOutput1();
				
				String mobile;
				if (etMobile.getText().toString().contains("*")) {
					mobile = accountCompanyEntity.getMobile();
				} else {
					mobile = etMobile.getText().toString();
				}
				// Checked again because a masked field resolves to the stored number, which
				// skipped the earlier 11-character test.
				if (mobile.length() != 11) {
					Message msg=new Message();
					msg.what=12;
					msg.obj="输入手机号有误,请重新输入";
					mHandler.sendMessage(msg);
					btnSubmit.setClickable(true);
					return;
				}
				showDialog(mActivity, "单位开户中，请稍候！");
				// Marks that a submission started, so setResultAnswer then reports 1 or 2 instead
				// of 3.
				isback=true;
				
							String actorName = etRealName.getText().toString();
							String actorIdCode = etIdCode.getText().toString();//证件号码
							String clientName=etClientName.getText().toString();
							String idCode=etCompanyIdCode.getText().toString();//id/组织机构代码
							String reprName=etReprName.getText().toString();//法定代表人名称
							String reprIdCode=etReprIdCode.getText().toString();//法定代表人证件号码
							
							// Gathers the current form text with the entity's session values, then
							// reads the same values back through getters to build the form pairs.
							Sdk_CreateAccountCompanySureEntity dcentity = new Sdk_CreateAccountCompanySureEntity(accountCompanyEntity.getSecuNo(), accountCompanyEntity.getUsrId(), accountCompanyEntity.getToken(), accountCompanyEntity.getOrderId(), accountCompanyEntity.getBussNo(), actorName,actorIdCode, "", mobile, payStr, strSms, accountCompanyEntity.getRandomForEnc(),clientName,idCode,reprName,accountCompanyEntity.getIdType(),reprIdCode,accountCompanyEntity.getReprIdType(),accountCompanyEntity.getTransCode());
							
							// clientType and channel are fixed literals rather than entity values;
							// the entity supplies all other pairs.
							NameValuePair[] nvps = {
									new NameValuePair("secuNo", dcentity.getSecuNo()),
									new NameValuePair("usrId", dcentity.getUsrId()),
									new NameValuePair("token", dcentity.getToken()),
									new NameValuePair("orderId", dcentity.getOrderId()),
									new NameValuePair("bussNo", dcentity.getBussNo()),
									new NameValuePair("clientType","0"),
									new NameValuePair("actorName", dcentity.getActorName()),
									new NameValuePair("actorIdCode", dcentity.getActorIdCode()),
									new NameValuePair("mobile", dcentity.getMobile()),
									new NameValuePair("tradePwd", dcentity.getTradePwd()),
									new NameValuePair("messageCode", dcentity.getMessageCode()),
									new NameValuePair("messageTaskId", dcentity.getMessageTaskId()),
									
									new NameValuePair("clientName", dcentity.getClientName()),
									new NameValuePair("idCode", dcentity.getIdCode()),
									new NameValuePair("channel", "1401"),
									new NameValuePair("reprName", dcentity.getReprName()),
									new NameValuePair("reprIdType", dcentity.getReprIdType()),
									new NameValuePair("reprIdCode", dcentity.getReprIdCode()),
									new NameValuePair("idType", dcentity.getIdType()),
									
									new NameValuePair("transCode", dcentity.getTransCode())
							};
							
							String url = Tool.getPropertiesURL(mActivity, "URL")+"tradeBank/trans/doCreateAccountByCust.json";
							Tool.showLog("durl="+url);
							// Both callbacks re-enable submit and hide the loading dialog before
							// reporting; UI changes reach the screen through mHandler.
							Sdk_HttpTool.doPost(url, nvps, new Sdk_ResponseListener() {

								@Override
								public void onFail(String code,String msg) {
									btnSubmit.setClickable(true);
									hideDialog(mActivity);
									Message msg1=new Message();
									msg1.what=12;
									msg1.obj=code+":"+msg;
									mHandler.sendMessage(msg1);
								}

								@Override
								public void onSuccess(String responseJson) {
									btnSubmit.setClickable(true);
									hideDialog(mActivity);
									// An empty body or the literal text "null" is reported as a
									// timeout, and the form stays as it is.
									if(responseJson==null||"null".equals(responseJson)||"".equals(responseJson))
									{
										Message msg=new Message();
										msg.what=12;
										msg.obj="网络超时，请重试！";
										mHandler.sendMessage(msg);
										return;
									}
									createAccountCompanySuccessEntity = JSON.parseObject(responseJson, Sdk_CreateAccountCompanySuccessEntity.class);
									Tool.showLog("OpenAccountCompanySuccessJson=" + responseJson.toString());
									// Type "S" means success (114). Otherwise the same JSON is
									// parsed as a failure: PERR or MERR show retMsg as a toast and
									// keep the form, while any other code opens the failure page
									// (115) with the raw JSON.
									if ("S".equals(createAccountCompanySuccessEntity.getType())) {
										//成功
										mHandler.sendEmptyMessage(114);
									} else {
										//失败
										Sdk_FailureEntity failureEntity = JSON.parseObject(responseJson, Sdk_FailureEntity.class);
										if (ConstantValue.PERR.equals(failureEntity.getRetCode())||
												ConstantValue.MERR.equals(failureEntity.getRetCode())) {
											isSuccess = false;
											Message msg=new Message();
											msg.what=12;
											msg.obj=failureEntity.getRetMsg();
											mHandler.sendMessage(msg);
										} else {
											Message msg=new Message();
											msg.what=115;
											msg.obj=responseJson;
											mHandler.sendMessage(msg);
										}
									}
								}
							});
						}
			
		});
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * Message codes: 6 SMS sending, 7 sent and countdown starting, 8 send error, 9 countdown
	 * reset, 10 countdown tick, 12 toast of msg.obj, 114 success, 115 failure page.
	 */
	Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 114:
				contentShowing=false;
				isSuccess=true;
				// After message 114, isback is true from submit and isSuccess is true, so the
				// activity gets result 1 with the success context before it finishes.
				setResultAnswer(createAccountCompanySuccessEntity.getContext());

				mActivity.finish();
				break;
			case 6:
				btnSendSmsCheck.setEnabled(false);
				btnSendSmsCheck.setText("正在获取验证");
				break;
			case 7:
				Toast.makeText(mActivity, "发送成功",Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("60秒");
				timeOneMinute();
				break;
			case 8:
				Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！",Toast.LENGTH_LONG).show();
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 9:
				time =60;
				btnSendSmsCheck.setText("发送验证码");
				btnSendSmsCheck.setEnabled(true);
				break;
			case 10:
				// Pre-decrement means the first tick shows "59秒", and the sixtieth shows "0秒".
				btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
				break;
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 115:  //其他错误显示失败页
				contentShowing=false;
				// The title view belongs to the host activity's layout, not to this fragment's
				// view.
				TextView cmbc_falg=(TextView) mActivity.findViewById(getResources().getIdentifier("cmbc_titletTxtView", "id", mActivity.getPackageName()));
				cmbc_falg.setText("交易失败");
				
				Bundle bb = new Bundle();
				bb.putString("jsondata", (String) msg.obj);
				bb.putString("transName", "单位开户失败！");
				FailFragment ff = new FailFragment();
				ff.setArguments(bb);
				FragmentTransaction transaction = mActivity.getFragmentManager()
						.beginTransaction();
				// Puts FailFragment in the activity's container in place of this fragment;
				// commitAllowingStateLoss lets the commit go through even if the activity's state
				// has already been saved.
				transaction.replace(
						getResources().getIdentifier("main_layout_375930324", "id", mActivity.getPackageName()), ff);
				transaction.commitAllowingStateLoss();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Posts message 6 first to disable the send button, then posts the request. A "0000" retCode
	 * starts the countdown (7), and any other code re-enables the button (8). An empty body or a
	 * failure shows a toast and posts 9 to reset the button.
	 */
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity){
		if(!Tool.isConnectedNow(mActivity)){
			Message msg=new Message();
			msg.what=12;
			msg.obj="当前无网络，请您联网！";
			mHandler.sendMessage(msg);
			
			return;
		}
		
		Tool.showLog("绑卡发送验证码url="+Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")+"tradeBank/trans/sendMsgCode.json");
		mHandler.sendEmptyMessage(6);
		showDialog(mActivity, "发送验证码，请稍候！");
		
		NameValuePair[] nvps={
				new NameValuePair("secuNo", smsCheckEntity.getSecuNo()),
				new NameValuePair("usrId", smsCheckEntity.getUsrId()),
				new NameValuePair("token", smsCheckEntity.getToken()),
				new NameValuePair("orderId", smsCheckEntity.getOrderId()),
				new NameValuePair("bussNo", smsCheckEntity.getBussNo()),
				new NameValuePair("mobile", smsCheckEntity.getMobile()),
				new NameValuePair("transCode", smsCheckEntity.getTransCode()),
				new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
				new NameValuePair("issueMode",smsCheckEntity.getIssueMode())
		};
		String url = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")+"tradeBank/trans/sendMsgCode.json";
		Sdk_HttpTool.doPost(url, nvps,new Sdk_ResponseListener() {
			
			@Override
			public void onSuccess(String responseJson) {
				hideDialog(mActivity);
				if(responseJson==null||"null".equals(responseJson)||"".equals(responseJson))
				{
					Message msg=new Message();
					msg.what=12;
					msg.obj="当前无网络，请您联网！";
					mHandler.sendMessage(msg);
					mHandler.sendEmptyMessage(9);
					return;
				}
				
				JSONObject j;
				String retCode = "";
				// If the body is not JSON or lacks retCode, retCode stays "" and the branch below
				// reports a send error.
				try {
					j = new JSONObject(responseJson);
					retCode = j.getString("retCode");
					j.getString("retMsg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if("0000".equals(retCode)){
					mHandler.sendEmptyMessage(7);
				}else{
					mHandler.sendEmptyMessage(8);
				}
				
			}

			@Override
			public void onFail(String code,String msg) {
				hideDialog(mActivity);
				Message msg1=new Message();
				msg1.what=12;
				msg1.obj=code+":"+msg;
				mHandler.sendMessage(msg1);
				mHandler.sendEmptyMessage(9);
			}
		});
	}
	//返回码给activity
	public static Boolean isback;
	/**
	 * Result codes: 1 for success after submit, 2 for a failed submit, 3 when no submit was made.
	 * Clearing contentShowing also ends a running countdown without further sleeps.
	 */
	public void setResultAnswer(String context) {
		Intent data=new Intent();
		data.putExtra("context", context);
		if(contentShowing){
			contentShowing=false;
		}
		if(isback){
			if(isSuccess){
				//操作成功
				mActivity.setResult(1, data);
			}else{
				//操作失败
				mActivity.setResult(2, data);
			}
		}else{
			//用户中断操作
			mActivity.setResult(3, data);
		}
	}
	/**
	 * Returns false and queues a toast naming protName until the checkbox has been ticked.
	 */
	protected boolean checkIsAgree(String protName) {
		if(!isAgree){
			Message msg=new Message();
			msg.what=12;
			msg.obj="您尚未浏览并同意《"+protName+"》";
			mHandler.sendMessage(msg);
			return false;
		}
		return true;
	}

	/**
	 * Checks fields in form order and stops at the first problem with a toast. The SMS code must
	 * be at least six characters, so "12345" shows an input error and "123456" passes.
	 */
	private boolean notNullChekCreateAccountCompany() {
		if(etClientName.getText() == null || "".equals(etClientName.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入公司名称！", Toast.LENGTH_LONG).show();
			return false;
		}
		if(tvIdType.getText() == null || "".equals(tvIdType.getText().toString())){
			Toast.makeText(mActivity, "请选择企业证件类型", Toast.LENGTH_LONG).show();
			return false;
		}
		if(etCompanyIdCode.getText() == null || "".equals(etCompanyIdCode.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入企业证件代码！", Toast.LENGTH_LONG).show();
			return false;
		}
		if(etReprName.getText() == null || "".equals(etReprName.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入法人姓名！", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if (etReprIdType.getText() == null || "".equals(etReprIdType.getText().toString())) {
			Toast.makeText(mActivity, "您还没有选择法人证件类型！", Toast.LENGTH_LONG).show();
			return false;
		}
		if(etReprIdCode.getText() == null || "".equals(etReprIdCode.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入法人证件号码！", Toast.LENGTH_LONG).show();
			return false;
		}
		if(etRealName.getText() == null || "".equals(etRealName.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入真实姓名！", Toast.LENGTH_LONG).show();
			return false;
		}
		if(etIdCode.getText() == null || "".equals(etIdCode.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入证件号码！", Toast.LENGTH_LONG).show();
			return false;
		}
		if(etMobile.getText() == null || "".equals(etMobile.getText().toString())){
			Toast.makeText(mActivity, "您还没有输入手机号码！", Toast.LENGTH_LONG).show();
			return false;
		}
		// Tests strSms, which submit reads from etSms just before calling this method.
		if(etSms.getText() == null || "".equals(strSms)){
			Toast.makeText(mActivity, "您还没有输入短信验证码！", Toast.LENGTH_LONG).show();
			return false;
		}else if(strSms.length()<6){
			Toast.makeText(mActivity, "验证码输入错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * Runs on the UI thread and dismisses any existing dialog before creating a new one, so the
	 * field holds at most one; the dialog cannot be cancelled by back or outside taps.
	 */
	void showDialog( final Activity activity, final String tip ){
		activity.runOnUiThread(new Runnable() {
			
 
			public void run() {
				if(dialogLoading != null ){
					dialogLoading.dismiss();
					dialogLoading= null ;
				}
				dialogLoading =  new DialogLoading(activity, tip);
				dialogLoading.requestWindowFeature( Window.FEATURE_NO_TITLE );
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside( false);
				
				dialogLoading.show();
			}
		});
	}
	/**
	 * Waits one second on the calling thread, then dismisses and clears the dialog on the UI
	 * thread; it does nothing if no dialog is showing.
	 */
	void hideDialog( Activity activity){
		try {
			Thread.sleep(1000);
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
}
