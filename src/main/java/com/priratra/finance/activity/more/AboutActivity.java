/*
 * Shows the about page from a server URL in a WebView under a loading dialog. AboutWebViewClient
 * dismisses the dialog once the page finishes, and sends call links back to showCallDialog.
 */
package com.priratra.finance.activity.more;

import android.os.Bundle;
import android.webkit.WebView;

import com.priratra.finance.R;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.ui.dialog.LoadingDialog;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PhoneUtils;

public class AboutActivity extends BaseActivity {

	WebView webView;
	LoadingDialog loadingDialog;

	void showCallDialog(String tel){
		PhoneUtils.showCallDialog(this, tel);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setTitle(R.string.about);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		webView = (WebView) findViewById(R.id.webview_about);
		// JavaScript must be on because the client runs a setVersion call in the page after it
		// loads.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl(ServerUrls.wapAboutUrl);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
		loadingDialog = null;
	}

}
