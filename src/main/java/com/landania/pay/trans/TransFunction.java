/*
 * Runs each account, card, payment and trade operation as the same round trip. It checks
 * connectivity, shows a blocking progress dialog, and posts the caller's context string as one
 * form field to a path under the configured "URL" base. When the reply arrives it opens
 * PayMainActivity for a result. On success the reply is parsed into an operation-specific entity,
 * whose type field picks the page code put in the bundle under "type"; a type other than "S", and
 * every onFail, lead to code 115 instead. The dialogLoading field is the only shared state:
 * showDialog replaces it and hideDialog clears it, both inside Runnables posted to the UI thread.
 */
package com.landania.pay.trans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.Sdk_AuctionProtocolEntity;
import com.landania.pay.model.Sdk_BatchTranferTradeEntity;
import com.landania.pay.model.Sdk_BindCardCompanyEntity;
import com.landania.pay.model.Sdk_BindCardEntity;
import com.landania.pay.model.Sdk_CardUnbindEntity;
import com.landania.pay.model.Sdk_CreateAccountCompanyEntity;
import com.landania.pay.model.Sdk_CreateAccountPersonalEntity;
import com.landania.pay.model.Sdk_CreatePasswordEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_InvestFundEntity;
import com.landania.pay.model.Sdk_InvestmentEntity;
import com.landania.pay.model.Sdk_RechargeEntity;
import com.landania.pay.model.Sdk_TransApplyEntity;
import com.landania.pay.model.Sdk_TransfereeEntity;
import com.landania.pay.model.Sdk_TranscationCancelEntity;
import com.landania.pay.model.Sdk_WithDrawCashEntity;
import com.landania.pay.ui.DialogLoading;
import com.landania.pay.ui.PayMainActivity;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 交易功能插件
 */
public class TransFunction implements TransInterface{

	/**
	 * Progress dialog currently on screen, or null. One instance serves every operation, so if a
	 * second operation starts while one is pending, showDialog dismisses the first dialog, and the
	 * first reply's hideDialog then dismisses the second.
	 */
	DialogLoading dialogLoading;
	
	/***
	 * 切换服务器
	 */
	@Override
	public void SelectRunServer(Activity activity, String setting)
	{
		// Delegates entirely to Tool. No dialog, connectivity check or request is involved, and
		// nothing here inspects the setting string.
		Tool.setServerSetting(activity, setting);
	}
	
	/**
	 * 个人开户
	 */
	@Override
	public void openAccount(final Activity activity, String context) {
		
		// When offline the method returns after a long toast, before any dialog or request exists,
		// so no result activity is started and the caller's onActivityResult is never reached for
		// this call.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog(" 个人开户 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL"));
		// Shown before the post starts; both listener branches call hideDialog, so the dialog is
		// removed whichever way the request ends.
		this.showDialog(activity, "正在 个人开户 ");
		// The whole request body is a single form field named "context" carrying the caller's
		// string as passed in.
		NameValuePair[] data ={new NameValuePair("context", context)};
		
		// The path is appended directly to the configured "URL" value, so that value must end with
		// a slash for the two to join correctly. openCompanyAccount posts to this same
		// createAccountByCust.json path.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/createAccountByCust.json", data, new Sdk_ResponseListener() {

			// hideDialog runs before parsing and sleeps one second on the thread delivering this
			// callback, so the result page opens at least a second after the reply arrives.
			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行个人开户:"+respnose);
				hideDialog(activity);
				
				//解析
				Sdk_CreateAccountPersonalEntity createAccountPersonalEntity = JSON
						.parseObject(respnose, Sdk_CreateAccountPersonalEntity.class);
				
				// The parsed entity is consulted only for its type; the page receives the unparsed
				// reply text under "jsondata", not the entity.
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// Putting the constant first makes a null type fall to the else branch. A reply
				// with type "S" yields page code 101, while a missing type field, an empty string
				// or any other letter yields 115.
				if("S".equals(createAccountPersonalEntity.getType()))
				{
					Tool.showLog("进入开户页面");
					b.putInt("type", 101);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 0 is used on both the success and failure paths, so the caller
				// handles either outcome of this operation under the same code.
				activity.startActivityForResult(intent, 0);
			}

			// Errors reported by Sdk_HttpTool never reach the JSON parser. A fresh
			// Sdk_FailureEntity is serialized instead, so the failure page still finds JSON in the
			// "jsondata" slot.
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				// For errCode "500" and errMsg "timeout" the stored message becomes
				// 错误代码:500,timeout. A null argument would show up as the text null, because string
				// concatenation is used.
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				// Only the failure path sets "title"; a page reached through the success branch
				// with type 115 gets no "title" entry.
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * 公司开户 
	 */
	@Override
	public void openCompanyAccount(final Activity activity, String context) {

		// Same offline guard as openAccount: no dialog is shown and no activity is launched.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog(" 公司开户 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL"));
		this.showDialog(activity, "正在进行公司开户 ");
		NameValuePair[] data ={new NameValuePair("context", context)};
		// Uses the same endpoint as openAccount; only the parsed entity class, page code 102 and
		// request code 1 differ.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/createAccountByCust.json", data, new Sdk_ResponseListener() {
			
			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行公司开户:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_CreateAccountCompanyEntity createAccountCompanyEntity = JSON
				.parseObject(respnose, Sdk_CreateAccountCompanyEntity.class);
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);
				// Type "S" selects page 102; anything else, including null, selects 115.
				if("S".equals(createAccountCompanyEntity.getType()))
				{
					Tool.showLog("进入公司开户页面");
					b.putInt("type", 102);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 1 on both branches.
				activity.startActivityForResult(intent, 1);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * 绑定银行卡（对公）
	 */
	@Override
	public void bindCardCompany(final Activity activity, String context) {

		// Returns before showing the dialog when no network is available.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("绑定银行卡（对公）="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/cardBindForCorpClient.json");
		this.showDialog(activity, "正在进行对公绑卡");
		NameValuePair[] data ={new NameValuePair("context", context)};

		// Posts to the corporate card-binding path cardBindForCorpClient.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/cardBindForCorpClient.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行对公绑卡:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_BindCardCompanyEntity bindCardCompanyEntity = JSON
				.parseObject(respnose, Sdk_BindCardCompanyEntity.class);
				
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);
				// A reply typed "S" opens page 104, the corporate counterpart of bindCard's 103.
				if("S".equals(bindCardCompanyEntity.getType()))
				{
					Tool.showLog("进入绑卡页面");
					b.putInt("type", 104);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 9 is shared by this method's success and failure launches.
				activity.startActivityForResult(intent, 9);
			}

			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				// Same request code as the success branch.
				activity.startActivityForResult(intent, 9);
			}
		});
	}

	/**
	 * 绑定银行卡（对私）
	 */
	@Override
	public void bindCard(final Activity activity, String context) {

		// Offline calls stop here with a toast.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("绑定银行卡（对私）="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL"));
		this.showDialog(activity, "正在进行对私绑卡");
		NameValuePair[] data ={new NameValuePair("context", context)};

		// Posts to cardBindForPrivateClient.json; the reply is parsed as Sdk_BindCardEntity.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/cardBindForPrivateClient.json", data, new Sdk_ResponseListener() {
			
			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行对私绑卡:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_BindCardEntity bindCardEntity = JSON
				.parseObject(respnose, Sdk_BindCardEntity.class);
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);
				// "S" leads to page 103, otherwise 115.
				if("S".equals(bindCardEntity.getType()))
				{
					Tool.showLog("进入绑卡页面");
					b.putInt("type", 103);
				}
				else
				{
						
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 2.
				activity.startActivityForResult(intent, 2);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 2);
			}
		});

	}

	/**
	 * 提现
	 */
	@Override
	public void drawCash(final Activity activity, String context) {

		// Offline guard, as in the other operations.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}

		Tool.showLog("提现 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/withdrawCashApplyByCust.json");
		this.showDialog(activity, "正在进行提现交易");
		NameValuePair[] data ={new NameValuePair("context", context)};
		// Posts to withdrawCashApplyByCust.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/withdrawCashApplyByCust.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行提现交易 :"+respnose);
				hideDialog(activity);
				
				//解析
				Sdk_WithDrawCashEntity entity = JSON.parseObject(respnose,Sdk_WithDrawCashEntity.class);
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("jsondata", respnose);

				//进入提现页面
				if("S".equals(entity.getType()))
				{
					Tool.showLog("进入提现交易页面");
					bundle.putInt("type", 110);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					bundle.putInt("type", 115);
				}
				
				intent.putExtras(bundle);
				// Request code 8, used on both branches.
				activity.startActivityForResult(intent, 8);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 8);
			}
		});
	}

	/**
	 * 充值
	 */
	@Override
	public void reCharge(final Activity activity, String context) {

		// No request is made without connectivity.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}		
		Tool.showLog("充值="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/rechargeOnLine.json");
		this.showDialog(activity, "正在进行充值");
		NameValuePair[] data ={new NameValuePair("context", context)};
		// Posts to rechargeOnLine.json; the reply is parsed as Sdk_RechargeEntity.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/rechargeOnLine.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行充值:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_RechargeEntity rechargeEntity = JSON
					.parseObject(respnose, Sdk_RechargeEntity.class);
				
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);
				
				// "S" opens page 106.
				if("S".equals(rechargeEntity.getType()))
				{
					Tool.showLog("进入充值页面");
					b.putInt("type", 106);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
					
				intent.putExtras(b);
				// Request code 4 for both outcomes.
				activity.startActivityForResult(intent, 4);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 4);
			}
		});

	}
	
	/**
	 * 银行卡解绑
	 */
	@Override
	public void notBindCard(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("银行卡解绑="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/unbindCardOnLine.json");
		this.showDialog(activity, "正在进行银行卡解绑");
		NameValuePair[] data ={new NameValuePair("context", context)};
		
		// Posts to unbindCardOnLine.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/unbindCardOnLine.json", data, new Sdk_ResponseListener() {
			
			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行银行卡解绑:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_CardUnbindEntity cardUnbindEntity = JSON
					.parseObject(respnose, Sdk_CardUnbindEntity.class);
			
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// Page 105 on "S", otherwise 115.
				if("S".equals(cardUnbindEntity.getType()))
				{
					Tool.showLog("进入绑卡页面");
					b.putInt("type", 105);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 3.
				activity.startActivityForResult(intent, 3);
				
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 3);
			}
		});
	}
	
	/**
	 * 投资
	 */
	@Override
	public void investment(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("投资="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/investApplyByCust.json");
		this.showDialog(activity, "正在进行投资交易");
		NameValuePair[] data ={new NameValuePair("context", context)};
		
		// Posts to investApplyByCust.json and parses Sdk_InvestmentEntity.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/investApplyByCust.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行投资交易:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_InvestmentEntity investmentEntity = JSON
				.parseObject(respnose, Sdk_InvestmentEntity.class);
				
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// "S" selects page 107.
				if("S".equals(investmentEntity.getType()))
				{
					Tool.showLog("进入投资页面");
					b.putInt("type", 107);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 5.
				activity.startActivityForResult(intent, 5);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 5);
			}
		});
	}
	
	/**
	 * 交易撤销 
	 */
	@Override
	public void transactionUndo(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		Tool.showLog("交易撤销 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/cancelApplyByCust.json");
		this.showDialog(activity, "正在进行撤资交易");
		NameValuePair[] data ={new NameValuePair("context", context)};
		// Posts to cancelApplyByCust.json; the reply is parsed as Sdk_TranscationCancelEntity.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/cancelApplyByCust.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行交易撤销 :"+respnose);
				hideDialog(activity);
				//解析
				Sdk_TranscationCancelEntity transcationCancelEntity = JSON
					.parseObject(respnose, Sdk_TranscationCancelEntity.class);
				
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// Page 109 on "S".
				if("S".equals(transcationCancelEntity.getType()))
				{
					Tool.showLog("进入受让交易页面");
					b.putInt("type", 109);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 7.
				activity.startActivityForResult(intent, 7);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 7);
			}
		});

	}
	
	/**
	 * 交易发起
	 */
	@Override
	public void transApply(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("客户发起交易 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/transApplyByCust.json");
		this.showDialog(activity, "正在发起客户交易");
		NameValuePair[] data ={new NameValuePair("context", context)};
		// Posts to transApplyByCust.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/transApplyByCust.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在发起客户交易:"+respnose);
				
				hideDialog(activity);
				//解析
				Sdk_TransApplyEntity transApplyEntity = JSON
					.parseObject(respnose, Sdk_TransApplyEntity.class);
				
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// "S" selects page 113.
				if("S".equals(transApplyEntity.getType()))
				{
					Tool.showLog("进入发起客户交易页面");
					b.putInt("type", 113);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 277 is also used by batchTranfer, so a result carrying 277 cannot
				// be traced to one of the two by its request code alone.
				activity.startActivityForResult(intent, 277);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 277);
			}
		});
	}
	
	/**
	 * 批量转让交易
	 */
	@Override
	public void batchTranfer(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("客户发起批量转让交易="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/batchTranferTradeByCust.json");
		this.showDialog(activity, "正在进行转让交易");
		NameValuePair[] data ={new NameValuePair("context", context)};
		// Posts to batchTranferTradeByCust.json and parses Sdk_BatchTranferTradeEntity.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/batchTranferTradeByCust.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行转让交易:"+respnose);
				
				hideDialog(activity);
				//解析
				Sdk_BatchTranferTradeEntity batchTranferTradeEntity = JSON
					.parseObject(respnose, Sdk_BatchTranferTradeEntity.class);
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);
				// Page 116 on "S", otherwise 115.
				if("S".equals(batchTranferTradeEntity.getType()))
				{
					Tool.showLog("进入发起客户交易页面");
					b.putInt("type", 116);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}

				intent.putExtras(b);
				// Reuses request code 277, the same value transApply passes.
				activity.startActivityForResult(intent, 277);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				Tool.showLog("解密失败，进入失败界面");

				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 277);

			}
		});
	}
	
	/**
	 * 受让交易
	 */
	@Override
	public void assgins(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("受让交易="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/transferApplyByCust.json");
		this.showDialog(activity, "正在进行受让交易");
		NameValuePair[] data ={new NameValuePair("context", context)};

		// Posts to transferApplyByCust.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/transferApplyByCust.json", data, new Sdk_ResponseListener() {
			
			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行受让交易:" + respnose);
				hideDialog(activity);
				// 解析
				Sdk_TransfereeEntity transfereeEntity = JSON.parseObject(
						respnose, Sdk_TransfereeEntity.class);
			
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// "S" selects page 108.
				if("S".equals(transfereeEntity.getType()))
				{
					Tool.showLog("进入受让交易页面");
					b.putInt("type", 108);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
					
				intent.putExtras(b);
				// Request code 6.
				activity.startActivityForResult(intent, 6);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 6);
			}
		});
		
	}
	
	/**
	 * 委托协议维护
	 */
	@Override
	public void auctionProtocol(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("委托协议维护 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/auctionProtocolByCust.json");
		this.showDialog(activity, "正在进行委托协议维护交易");
		NameValuePair[] data ={new NameValuePair("context", context)};
		
		// Posts to auctionProtocolByCust.json and parses Sdk_AuctionProtocolEntity.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/auctionProtocolByCust.json", data, new Sdk_ResponseListener() {
			
			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行委托协议维护交易:"+respnose);
				
				hideDialog(activity);
				//解析
				Sdk_AuctionProtocolEntity auctionEntity = JSON
					.parseObject(respnose, Sdk_AuctionProtocolEntity.class);
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// Page 111 on "S".
				if("S".equals(auctionEntity.getType()))
				{
					Tool.showLog("进入委托协议维护页面");
					b.putInt("type", 111);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}

				intent.putExtras(b);
				// Request code 273 for both outcomes.
				activity.startActivityForResult(intent, 273);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 273);

			}
		});
	}
	
	/**
	 * 设置密码
	 */
	@Override
	public void createPassword(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		Tool.showLog("设置密码 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/createPassword.json");
		this.showDialog(activity, "正在进行密码设置");
		NameValuePair[] data ={new NameValuePair("context", context)};
		
		// Posts to createPassword.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/createPassword.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在进行密码设置:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_CreatePasswordEntity createPasswordEntity = JSON
					.parseObject(respnose, Sdk_CreatePasswordEntity.class);
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);

				// Unlike the other operations, success here picks between two pages.
				if("S".equals(createPasswordEntity.getType()))
				{
					Tool.showLog("进入密码设置页面");
					// Only an exactly empty reprName gives 112. A non-empty name gives 122, and so
					// does a null one, because "".equals(null) is false: reprName "" leads to 112,
					// while "Li" or null leads to 122.
					if ("".equals(createPasswordEntity.getReprName())) {
						b.putInt("type", 112);
					} else {
						b.putInt("type", 122);
					}
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
				
				intent.putExtras(b);
				// Request code 275.
				activity.startActivityForResult(intent, 275);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 275);

			}
		});
	}
	
	/**
	 * 投资交易（购买基金）
	 */
	@Override
	public void investFund(final Activity activity, String context) {

		// Offline guard.
		if (!Tool.isConnectedNow(activity)) {
			Toast.makeText(activity, "当前无网络，请您联网！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Tool.showLog("购买基金交易 ="+Tool.getPropertiesURL(activity.getApplicationContext(),"URL")+"tradeBank/trans/transApplyByCust.json");
		this.showDialog(activity, "正在进行购买基金交易,");
		NameValuePair[] data ={new NameValuePair("context", context)};
		
		// The request itself goes to investFundByCust.json.
		Sdk_HttpTool.doPost(Tool.getPropertiesURL(activity.getApplicationContext(),"URL") + "tradeBank/trans/investFundByCust.json", data, new Sdk_ResponseListener() {

			@Override
			public void onSuccess(String respnose) {
				Tool.showLog("正在购买基金交易:"+respnose);
				hideDialog(activity);
				//解析
				Sdk_InvestFundEntity investFundEntity = JSON
					.parseObject(respnose, Sdk_InvestFundEntity.class);
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				b.putString("jsondata", respnose);
				
				// "S" selects page 117.
				if("S".equals(investFundEntity.getType()))
				{
					Tool.showLog("进入发起客户交易页面");
					b.putInt("type", 117);
				}
				else
				{
					Tool.showLog("解密失败，进入失败界面");
					b.putInt("type", 115);
				}
					
				intent.putExtras(b);
				// Request code 117, numerically equal to this operation's success page code.
				activity.startActivityForResult(intent, 117);
			}
			
			@Override
			public void onFail(String errCode, String errMsg) {
				hideDialog(activity);
				
				Tool.showLog("解密失败，进入失败界面");
				
				Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
				
				Intent intent = new Intent(activity, PayMainActivity.class);
				Bundle b = new Bundle();
				failureEntity.setRetMsg("错误代码:"+errCode+","+errMsg);
				b.putString("jsondata", JSON.toJSONString(failureEntity));
				b.putInt("type", 115);
				b.putInt("title", 115);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 117);

			}
		});
	}
	

	/**
	 * Blocks the calling thread for one second before scheduling the dismissal; every listener
	 * calls this before launching its page, so that delay applies to every result. An interruption
	 * ends the wait early, prints the trace, and still goes on to dismiss.
	 */
	void hideDialog(Activity activity) {

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Dismissal runs on the UI thread, the same thread showDialog uses to create and show the
		// dialog.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The null check makes a call with no dialog showing do nothing, for example after
				// an earlier hideDialog has already cleared the field.
				if(dialogLoading!=null)
				{
					dialogLoading.dismiss();
					// Clearing the field means the next showDialog finds nothing to dismiss.
					dialogLoading = null;
				}
			}
		});
		
	}
	
	/**
	 * 进度条
	 * 
	 * @param activity  当前页面
	 * @param msg 提示信息
	 */
	void showDialog(final Activity activity, final String msg) {

		// runOnUiThread runs the block at once when called on the UI thread, and otherwise queues
		// it; in the queued case the dialog may appear after the caller has already started its
		// post.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Replaces any dialog still showing, so at most one DialogLoading from this object
				// is on screen.
				if(dialogLoading != null)
				{
					dialogLoading.dismiss();
					dialogLoading = null;
				}
		
				dialogLoading = new DialogLoading(activity, msg);
				// Set before show() so the no-title window feature takes effect.
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// With back-press and outside-touch cancelling both disabled, the user cannot
				// remove the dialog; only hideDialog or a later showDialog does.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
				
			}
		});

	}

	@Override
	public String getBuildVersion() {
		// A literal, returned without any configuration or network lookup; it changes only when
		// this line is edited.
		return "CMBCP2P-1.0-20160523-8";
	}
}
