/*
 * Shows an agreement page in a WebView, loading the address passed in the "agreeurl" intent extra,
 * with a back image that stops loading and closes the screen. onCreate sets the layout, finds the
 * views, configures and starts the WebView, then attaches the click listener. The WebViewClient
 * calls showDialog when a page starts and hideDialog when it finishes. The dialogLoading field is
 * shared by showDialog, hideDialog and onDestroy: showDialog replaces any dialog already up, and
 * hideDialog dismisses the one it saw when called.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class AgreeSdkActivity extends Activity {
	WebView webview_agree_activity;
	private ImageView iv_agree_back;
	private Intent intent;
	private String URL = "";
	DialogLoading dialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout and view ids are looked up by name in the host package at run time; getIdentifier
		// returns 0 when a name is missing.
		this.setContentView(this.getResources().getIdentifier("cmbc_agree_activity", "layout", getPackageName()));
		intent = getIntent();
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		URL = intent.getStringExtra("agreeurl");
		// The views must be found first, because setWebView uses the WebView and addListener uses
		// the back image.
		innitView();
		setWebView();
		addListener();
	}

	/**
	 * 初始化控件
	 */
	public void innitView() {
		webview_agree_activity = (WebView) findViewById(getResources()
				.getIdentifier("webview_agree_activity", "id", getPackageName()));
		iv_agree_back = (ImageView) findViewById(getResources().getIdentifier("iv_agree_back", "id", getPackageName()));
	}

	/**
	 * 点击事件处理
	 */
	public void addListener() {
		iv_agree_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webview_agree_activity.stopLoading();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed before the activity goes away, and the WebView is
		// destroyed and its reference dropped.
		if (null != dialogLoading) {
			dialogLoading.dismiss();
			dialogLoading = null;
		}
		if (webview_agree_activity != null){
			webview_agree_activity.destroy();
			webview_agree_activity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Passing the event on to super keeps the default back handling, which closes the
			// activity after loading stops.
			hideDialog(AgreeSdkActivity.this);
			webview_agree_activity.stopLoading();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setWebView() {
		WebSettings webSettings = webview_agree_activity.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持Js功能
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Passing true also clears the disk cache, so the agreement is fetched again on every
		// open.
		webview_agree_activity.clearCache(true);
		webSettings.setBuiltInZoomControls(true);
		webview_agree_activity.setBackgroundColor(Color.parseColor("#F9F9F9"));// 设置背景色
		webview_agree_activity.getBackground().setAlpha(0);// 设置填充透明度
		webview_agree_activity.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showDialog(AgreeSdkActivity.this, "正在加载协议");
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideDialog(AgreeSdkActivity.this);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// On any SSL certificate error the load is cancelled, so no page is shown.
				handler.cancel();
			}
		});
		webview_agree_activity.loadUrl(URL);
	}

	/**
	 * 隐藏Dialog
	 */
	void hideDialog(Activity activity) {

		// The dismissal is posted to the UI thread with a one-second delay, so the caller's
		// thread is not blocked while the dialog stays up.
		final DialogLoading dialog = dialogLoading;
		activity.getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != dialog) {
					dialog.dismiss();
					// The field is cleared only if it still holds this dialog. For example, if a
					// redirect starts a new page within the one-second delay, showDialog has
					// already put a new dialog in the field, and that one stays.
					if (dialogLoading == dialog) {
						dialogLoading = null;
					}
				}
			}
		}, 1000);

	}

	/**
	 * 显示Dialog
	 */
	void showDialog(final Activity activity, final String msg) {

		// The dialog is built and shown on the UI thread, because showDialog is called from
		// WebView callbacks.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != dialogLoading) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(activity,msg);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(true);
				dialogLoading.show();
			}
		});

	}

}
