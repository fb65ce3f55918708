/*
 * Hosts one transaction screen picked by the int extra "type", sets the bar title to match, and
 * passes the "jsondata" extra to that screen as its arguments through show. show is also how
 * onActivityResult, which reacts only to request code 10, swaps FailFragment into the same
 * container. The static fields hold state outside any one instance and are reset on each onCreate.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.landania.pay.model.Sdk_FailureEntity;

/**
 * SDK 主界面：按 type 显示交易页面，页面把结果（1 成功、2 失败、3 返回）和 context 交回调用方。
 * 标题栏返回键和手机返回键都返回 3；页面自己接管标题栏返回键的，以页面为准。
 */
public class PayMainActivity extends Activity {

	/**
	 * These are static, so every instance of this activity shares one value of each.
	 */
	public static boolean contentShowing;
	public static boolean isback;
	public static boolean isSuccess;
	public static DialogLoading dialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and view ids are looked up by name in the app's own package at run time, and
		// getIdentifier gives 0 when a name is missing.
		setContentView(getResources().getIdentifier("cmbc_pay_main", "layout", getPackageName()));
		contentShowing = true;
		isback = false;
		isSuccess = false;
		dialogLoading = null;
		findViewById(id("cmbc_backBtn")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Extras are required: getExtras() returns null when the intent carries none, and the
		// switch below would then throw.
		Bundle extras = getIntent().getExtras();
		Fragment fragment;
		String title;
		// Codes not listed, such as 114 or 118, open FailFragment; 112 and 122 share the title
		// 密码设置 but open different screens.
		switch (extras.getInt("type")) {
		case 101: fragment = new OpenAccountPriFragment(); title = "个人开户"; break;
		case 102: fragment = new OpenAccountPubFragment(); title = "公司开户"; break;
		case 103: fragment = new BindCardPriFragment(); title = "银行卡绑定(对私)"; break;
		case 104: fragment = new BindCardPubFragment(); title = "银行卡绑定(对公)"; break;
		case 105: fragment = new UnbindCardFragment(); title = "银行卡解绑"; break;
		case 106: fragment = new RechargeFragment(); title = "充值"; break;
		case 107: fragment = new InvestmentFragment(); title = "投资"; break;
		case 108: fragment = new AssginsFragment(); title = "受让交易"; break;
		case 109: fragment = new TransactionUndoFragment(); title = "交易撤销"; break;
		case 110: fragment = new DrawCashFragment(); title = "提现"; break;
		case 111: fragment = new AuctionProtocolFragment(); title = "开通自动投标授权"; break;
		case 112: fragment = new CreatePasswordPriFragment(); title = "密码设置"; break;
		case 122: fragment = new CreatePasswordPubFragment(); title = "密码设置"; break;
		case 113: fragment = new TransApplyFragment(); title = "客户发起交易"; break;
		case 116: fragment = new BatchTranferTradeFragment(); title = "客户转让申请"; break;
		case 117: fragment = new InvestFundFragment(); title = "基金购买"; break;
		default: fragment = new FailFragment(); title = "交易失败"; break;
		}
		Bundle args = new Bundle();
		// Only "jsondata" is forwarded, so the fragment does not see any other launch extras.
		args.putString("jsondata", extras.getString("jsondata"));
		show(fragment, args, title);
	}

	private int id(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}

	private void show(Fragment fragment, Bundle args, String title) {
		((TextView) findViewById(id("cmbc_titletTxtView"))).setText(title);
		fragment.setArguments(args);
		// commitAllowingStateLoss lets the swap go through even after state was saved, for example
		// when it is called from onActivityResult; the swap may then be lost if the activity is
		// recreated.
		getFragmentManager().beginTransaction().replace(id("main_layout_375930324"), fragment).commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		contentShowing = false;
		setResult(3);
		finish();
	}

	/**
	 * 银联认证（BindCardPriFragment 启动，请求码 10）的结果：成功时按绑卡成功返回；失败或取消时显示绑卡失败页。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 10) {
			return;
		}
		// A missing result intent counts as "cancel", so the failure text then reads
		// 银联认证结果:cancel.
		String payResult = data == null ? "cancel" : data.getStringExtra("pay_result");
		Fragment current = getFragmentManager().findFragmentById(id("main_layout_375930324"));
		// The match ignores case; a success that arrives after the bind screen has been replaced
		// still falls through to the failure page.
		if ("success".equalsIgnoreCase(payResult) && current instanceof BindCardPriFragment) {
			((BindCardPriFragment) current).mHandler.sendEmptyMessage(114);
			return;
		}
		contentShowing = false;
		Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
		failureEntity.setRetMsg("银联认证结果:" + payResult);
		Bundle args = new Bundle();
		args.putString("jsondata", JSON.toJSONString(failureEntity));
		args.putString("transName", "个人绑卡失败！");
		args.putBoolean("uupayflagsuccess", true);
		show(new FailFragment(), args, "交易失败");
	}
}
