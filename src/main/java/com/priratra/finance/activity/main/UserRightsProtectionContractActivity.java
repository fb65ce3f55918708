/*
 * Shows the bundled contract page and keeps the user on it until they agree. onCreate sets the
 * layout, binds views and loads the asset file, and Back does nothing. The confirm button sends
 * the agreement request. When that request succeeds the activity returns to the home page and
 * finishes, while other results go to the base handling.
 */
package com.priratra.finance.activity.main;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ContractAgreeParam;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;

/**
 * 读取用户协议
 */
public class UserRightsProtectionContractActivity extends BaseActivity {

	@Bind(R.id.contractWebView)
	WebView contactWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_rights_protection_contract);
		// Binding must follow setContentView so that the bound ids can be found in the layout.
		ButterKnife.bind(this);
		setTitleBar(R.string.user_rights_protection_contact_update_title, false);
		contactWebView.loadUrl("file:///android_asset/contract.html");
	}

	// 同意协议
	@OnClick(R.id.confirm_button)
	void onContractAgree() {
		RequestSender.startRequest(new ContractAgreeParam(), ServiceMap.CONTRACT_AGREE, this, new int[]{18});
	}


	/**
	 * With no call to super, Back neither closes nor leaves this screen.
	 */
	@Override
	public void onBackPressed() {
		//do nothing, 只能通过点击 我已阅读并同意按钮退出这个界面
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		switch (task.key) {
			case CONTRACT_AGREE:
				// Navigates to the home page first, then finish removes this screen.
				IntentNavigator.backToHomePage(this);
				finish();
				break;
			default:
				super.onRequestSuccess(task);
				break;
		}
	}
}
