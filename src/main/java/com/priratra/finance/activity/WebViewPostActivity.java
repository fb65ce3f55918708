/*
 * Opens a URL with an HTTP POST whose body arrives Base64-encoded in the intent, in a
 * JavaScript-enabled WebView that prefers cached responses. Back steps through WebView history
 * before leaving. The title bar's right button, labelled with the close string, returns to
 * AssetsManageActivity through IntentNavigator.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.LoadingDialog;
import com.priratra.finance.utils.BaseActivity;

public class WebViewPostActivity extends BaseActivity {

    WebView webView;
    LoadingDialog loadingDialog;

    WebViewClient webClient = new WebViewPostClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_layout);
        setTitleBar(-1, false, R.string.close, -1);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Intent intentIn = getIntent();
        String url = intentIn.getStringExtra("URL_KEY");
        String postData = intentIn.getStringExtra("POST_DATA_KEY");
        // A missing URL_KEY throws, so callers must always supply it. The loading dialog is
        // already showing at this point.
        if (url == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        String title = intentIn.getStringExtra("TITLE_KEY");
        if (title != null) {
            setTitle(title);
        }

        webView = (WebView)findViewById(R.id.web_view);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even a stale one, before going to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webClient);
        // POST_DATA_KEY must hold Base64 without line breaks that encodes the raw request body. A
        // null value fails inside Base64.decode.
        webView.postUrl(url, Base64.decode(postData, Base64.NO_WRAP));
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new PostFocusTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before the activity goes away keeps its window from
        // leaking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        loadingDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // There is no start-URL check here, so back walks the whole WebView history before the key
        // reaches the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onRightButtonClick() {
        // Returns to AssetsManageActivity with no extra data.
        IntentNavigator.backToActivity(this, AssetsManageActivity.class, null);
    }
}
