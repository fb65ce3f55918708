/*
 * Web client for the about page. After each load it runs a script that passes the app version to
 * the page and shows the WebView. Links that hold the call marker become a dialing prompt instead
 * of navigation.
 */
package com.priratra.finance.activity.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratra.finance.utils.AppConfig;

class AboutWebViewClient extends WebViewClient {

	final AboutActivity act;

	AboutWebViewClient(AboutActivity activity) {
		act = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		String version = AppConfig.getInstance().versionName;
		// For version name 2.1 this loads javascript:setVersion("V2.1"), so the page must define
		// setVersion.
		act.webView.loadUrl("javascript:" + "setVersion(\"V" + version + "\")");
		act.webView.setVisibility(android.view.View.VISIBLE);
		// The activity sets the dialog to null in onDestroy, so a load that finishes late must not
		// touch it.
		if (act.loadingDialog != null)
			act.loadingDialog.dismiss();
	}

	// The page asks for a phone call by linking to the marker followed by the number
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;
		if (url.contains("call.server.lending.example")) {
			String tel = url.substring(url.indexOf("call.server.lending.example")
					+ "call.server.lending.example".length());
			act.showCallDialog(tel);
			flag = true;
		} else {
			flag = super.shouldOverrideUrlLoading(view, url);
		}
		return flag;
	}

}
