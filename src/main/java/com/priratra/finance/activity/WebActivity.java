/*
 * Hosts a web page named by intent extras in a WebView and sets the stored user cookies before
 * each load it starts. It exposes a JavaScript bridge named WebViewJavascriptBridge through which
 * the page can ask for login, registration, home, sharing, product jumps and risk-level
 * submission. onCreate reads the URL, title and mode flags, then initWebView configures the view
 * and loads the page, and initTitleBar wires the optional exit and skip buttons. Risk answers go
 * out through setFundRiskLevel or setExchangeRiskLevel depending on fundRiskMode. onRequestSuccess
 * then either finishes with RESULT_OK or shows the result with retry and confirm buttons.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.fund.FundDetailActivity;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.param.ExchangeSetRiskLevelParam;
import com.priratra.finance.param.FundSetRiskyLevelParam;
import com.priratra.finance.response.FundSetRiskyLevelResponse;
import com.priratra.finance.ui.ActionDialog;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.ui.dialog.LoadingDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.JsonParseable;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PhoneUtils;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.wxapi.WxApiHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class WebActivity extends BaseActivity {

    /**
     * Start page address from URL_KEY. It is reused to reload after login or registration and to
     * compare against history in isPreviousPageStartUrl.
     */
    private String url;
    /**
     * Never changed in this class, so initWebView always enables JavaScript and adds the bridge.
     */
    private boolean javaScriptEnabled = true;
    @SuppressWarnings("unused")
    private boolean cacheEnabled = true;

    WebView webView;
    TextView exitButton;
    ActionDialog shareView;
    LoadingDialog loadingDialog;
    /**
     * From RISK_TYPEKEY. It selects the fund rather than the exchange request and level text for
     * risk answers and results.
     */
    boolean fundRiskMode;
    /**
     * From EXIT_BUTTON. It enables the custom back and exit listeners and makes the exit button
     * visible after an in-page back step.
     */
    boolean showExitButton = false;

    /**
     * Both clients are created with this activity at construction and attached to the WebView in
     * initWebView.
     */
    WebChromeClient chromeClient = new WebAlertChromeClient(this);
    WebViewClient webClient = new WebPageClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        // With no network the activity stays open on the bare layout. The URL is never read, and
        // webView, loadingDialog and shareView stay null, which onDestroy and onKeyDown check for.
        if (!KeyboardUtil.isNetworkAvailable(this)) {
            ToastUtil.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intentIn = getIntent();
        url = intentIn.getStringExtra("URL_KEY");

        AppLogger.e("tag", "webview mUrl = " + url );

        showExitButton = intentIn.getBooleanExtra("EXIT_BUTTON", false);
        fundRiskMode = intentIn.getBooleanExtra("RISK_TYPEKEY", false);

        shareView = new ActionDialog(this, R.layout.dialog_share_thirdparty);
        // An empty or missing URL skips loading and title bar setup entirely.
        if (!TextUtils.isEmpty(url)) {
            String title = intentIn.getStringExtra("TITLE_KEY");
            // A missing or empty TITLE_KEY falls back to the contract template string.
            if (TextUtils.isEmpty(title)) {
                setTitle(R.string.contract_template);
            } else {
                setTitle(title);
            }
            // Shown before initWebView starts the first load.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            initWebView();
            initTitleBar();
        }
    }

    private void initTitleBar() {
        // The back and exit listeners are attached only when EXIT_BUTTON was set. Otherwise
        // exitButton stays null, which onKeyDown checks before using it.
        if (showExitButton) {
            View titleBar = getTitleBar();
            TextView back = (TextView)titleBar.findViewById(R.id.left);
            exitButton = (TextView)titleBar.findViewById(R.id.exit);
            back.setOnClickListener(new WebBackClickListener(this));
            exitButton.setOnClickListener(new WebBackButtonListener(this));
        }
        String rightText = getIntent().getStringExtra("TITLE_RIGHT_TEXT");
        if (!TextUtils.isEmpty(rightText)) {
            TextView right = (TextView)findViewById(R.id.txtRight);
            right.setVisibility(View.VISIBLE);
            right.setText(rightText);
            // The skip action is wired only when the title extra equals the risk test title
            // string, so on other pages the right text is shown with no click handler.
            if (getString(R.string.fund_risk_level_test).equals(getIntent().getStringExtra("TITLE_KEY"))) {
                right.setOnClickListener(new RiskAssessmentSkipListener(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // These null checks cover the no-network and empty-URL paths of onCreate, where the dialog
        // and the WebView are never created.
        if (webView != null) {
            webView.destroy();
        }
        loadingDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from registration (1002, started from the bridge) or from
        // request 256 reloads the page. Cookies are refreshed first so the reload carries the
        // cookie string now stored for the user.
        if (resultCode == RESULT_OK && (requestCode == 1002 || requestCode == 256)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            loadCookies(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Uses the current user's cookie string when there is a user and the string is non-empty,
     * otherwise CookieHelper.defaultCookie. setCookies then clears the store before writing it.
     */
    private void loadCookies(String url) {
        UserVo user = BaseApplication.getContext().getUserVo();
        setCookies(url, (user != null && !TextUtils.isEmpty(user.cookieString)) ? user.cookieString : CookieHelper.defaultCookie);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);

        // With LOAD_NO_CACHE every load goes to the network instead of reusing cached pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String we = webView.getSettings().getUserAgentString();
        // Appends " WEAPP/" plus the configured tag to the default user agent, so requests from
        // this WebView carry the app tag in their User-Agent header.
        webView.getSettings().setUserAgentString(we.concat(" WEAPP/" + AppConfig.getInstance().weAppTag));
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new FocusTouchListener(this));
        if (javaScriptEnabled) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts see the bridge under the name WebViewJavascriptBridge, and on API 17
            // and later only methods marked @JavascriptInterface can be called.
            webView.addJavascriptInterface(new JavaScriptinterface(this), "WebViewJavascriptBridge");
        }
        // Cookies are set before loadUrl so the very first request already carries them.
        loadCookies(url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back steps inside the WebView unless it has no history or the only earlier page is the
        // start URL, and then the key goes to the superclass. For example, with history [url, a]
        // at index 1 the key leaves the WebView.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack() && !isPreviousPageStartUrl()) {
            webView.goBack();
            // After an in-page back step the exit button is made visible, but only when the custom
            // title bar setup ran.
            if(showExitButton && exitButton != null) {
                exitButton.setVisibility(View.VISIBLE);
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    // True when the page before the current one is the start URL
    final boolean isPreviousPageStartUrl() {
        // Reads a snapshot of the history. Item 0 is read directly, so this relies on onKeyDown
        // having checked canGoBack first. For example, [url, a] at index 1 gives true, while [url,
        // a, b] at index 2 or [x, a] at index 1 gives false.
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        int i = backForwardList.getCurrentIndex();
        WebHistoryItem item = backForwardList.getItemAtIndex(0);
        String str = item.getUrl();
        return i == 1 && url.equals(str);
    }

    void showCallDialog(String phoneNum) {
        PhoneUtils.showCallDialog(this, phoneNum);
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);

        switch(task.key) {
        case EXCHANGE_SET_RISKY_LEVEL:
        case FUND_SET_RISKY_LEVEL:
            // task.ext carries the isDefault flag handed to RequestSender.startRequest. A default
            // (skipped) submission just finishes with RESULT_OK, while a real one shows the level
            // the server returned.
            boolean isUseDefault = (Boolean) task.ext;
            if (isUseDefault) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                FundSetRiskyLevelResponse ret = (FundSetRiskyLevelResponse)task.response;
                String levelText = ret.data.riskability;
                // The server's riskability text is turned into a display message by the param
                // class that matches fundRiskMode.
                String levelMessage = fundRiskMode ? FundSetRiskyLevelParam.getRiskyLevelMessage(levelText)
                        : ExchangeSetRiskLevelParam.getRiskyLevelMessage(levelText);
                CommonDialog dialog = new CommonDialog(this, 302);
                dialog.setTitle("您的风险测评结果为");
                // Both spans run from 0 to the full length, so the added quote marks are coloured
                // with orange_v3_0 and sized at 24dp along with the text.
                SpannableString message = new SpannableString("\"" + levelMessage + "\"");
                message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_v3_0)), 0, message.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new AbsoluteSizeSpan(24, true), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog.setMessage(message);
                dialog.setNegativeButton("重新评测", new WebReloadListener(this));
                dialog.setPositiveButton("确认", new WebFinishListener(this));
                dialog.show();
            }
            break;
        }
    }

    /**
     * Sends the fund risk level; with isDefault the lowest level is sent instead of the answers.
     */
    public void setFundRiskLevel(String[] strings, boolean isDefault) {

        FundSetRiskyLevelParam httpparam = new FundSetRiskyLevelParam();

        if (isDefault) {
            // A default submission sends level "1" with zero scores, whatever strings holds, so
            // strings may be null here.
            httpparam.riskLevel = "1";
            httpparam.score1 = "0";
            httpparam.score2 = "0";
        } else {
            AppLogger.e("TAG", "riskLevel:" + Arrays.toString(strings));
            // The page must send at least three entries in the order level, score1, score2. A
            // shorter array throws ArrayIndexOutOfBoundsException here.
            httpparam.riskLevel = strings[0];
            httpparam.score1 = strings[1];
            httpparam.score2 = strings[2];
        }
        // isDefault travels as the request's ext value and returns in onRequestSuccess to choose
        // between finishing and showing the result dialog.
        RequestSender.startRequest(httpparam,
                isDefault, ServiceMap.FUND_SET_RISKY_LEVEL,
                this, new int[]{18});

    }

    /**
     * Sends the exchange risk level; with isDefault the lowest level is sent instead of the answers.
     */
    public void setExchangeRiskLevel(String[] strings, boolean isDefault) {

        ExchangeSetRiskLevelParam httpparam = new ExchangeSetRiskLevelParam();

        if (isDefault) {
            // Defaults mirror the fund case and add question tag "template01" and answer "0".
            httpparam.riskLevel = "1";
            httpparam.questionTag = "template01";
            httpparam.score1 = "0";
            httpparam.score2 = "0";
            httpparam.answer = "0";
        } else {
            AppLogger.e("TAG", "riskLevel:" + Arrays.toString(strings));
            // Expects five entries in the order level, question tag, score1, score2, answer. A
            // shorter array throws ArrayIndexOutOfBoundsException.
            httpparam.riskLevel = strings[0];
            httpparam.questionTag = strings[1];
            httpparam.score1 = strings[2];
            httpparam.score2 = strings[3];
            httpparam.answer = strings[4];
        }
        RequestSender.startRequest(httpparam,
            isDefault, ServiceMap.EXCHANGE_SET_RISKY_LEVEL,
            this, new int[]{18});

    }

    final void showSkipRiskDialog() {
        // The negative button confirms the skip through RiskLevelConfirmListener, and the positive
        // button keeps the user on the test.
        CommonDialog dialog = new CommonDialog(this, 302);
        dialog.setTitle("跳过风险测评");
        dialog.setMessage("您的风险等级将默认为\"保守型\"。\n是否确认跳过?");
        dialog.setNegativeButton("确认跳过", new RiskLevelConfirmListener(this));
        dialog.setPositiveButton("继续评测", new DialogDismissListener(this));
        dialog.show();
    }

    private void setCookies(String url, String cookies) {
        // createInstance must run before CookieSyncManager.getInstance is used for the sync at the
        // end.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Both session and persistent cookies are removed, so only the cookie written below
        // remains. The 100 ms sleep blocks the calling thread between removal and writing.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(cookies)) {
            // Everything after the first ';' of the stored cookie string
            String cookie = cookies.substring(cookies.indexOf(";") + 1);
            // The substring above keeps everything after the first ';'. For example, "a=1;b=2"
            // becomes "b=2", and a string with no ';' gives indexOf -1 and so is kept whole.
            cookieManager.setAcceptCookie(true);

            // When the API host equals this fixed value, the cookie is scoped to the parent domain
            // .service.example. Otherwise it is scoped to the host of the page URL.
            if ("api.service.example/3.0".equalsIgnoreCase(ServerUrls.apiServerHost)){
                cookieManager.setCookie(url, cookie+";Domain=.service.example;Path=/;");
                AppLogger.e("tag", "Cookie set, Domain=.service.example");
            } else {
                String host = "";
                try {
                    // A malformed URL leaves host empty, so the cookie is written with "Domain=;".
                    host = new URL(url).getHost();
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
                AppLogger.e("tag", "host = " + host);
                cookieManager.setCookie(url, cookie+";Domain=" + host + ";Path=/;");
                AppLogger.e("tag", "Cookie set");
            }

            // sync flushes the cookie store so the WebView's following requests see the new
            // cookie.
            CookieSyncManager.getInstance().sync();
        } else {
            // With no cookie string nothing is written, and the store was already cleared above.
            cookieManager.removeAllCookie();
        }

    }

    /**
     * Bridge object whose annotated methods run when page scripts call WebViewJavascriptBridge.
     * These calls arrive off the UI thread, which is why the share dialog is posted with
     * runOnUiThread.
     */
    class JavaScriptinterface {

        /**
         * The owning WebActivity, passed in by initWebView.
         */
        private Activity mContext;

        public JavaScriptinterface(Activity c) {
            mContext = c;
        }

        ActionDialog getPopupDialog() {
            return shareView;
        }

        @JavascriptInterface
        public void init(String bridge) {

        }

        @JavascriptInterface
        public void registerHandler(String handlerName, String javasriptClass) {

        }

        /**
         * 没有参数的webview调用
         */
        @JavascriptInterface
        public void callHandler(String handlerName) {
            if ("clientLogin".equals(handlerName)) {

                IntentNavigator.gotoLogin(WebActivity.this);

            } else if ("clientRegister".equals(handlerName)) {

                // Registration is started for result 1002, which onActivityResult treats as a cue
                // to reload with fresh cookies.
                Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                intent.putExtra("type", 2);
                mContext.startActivityForResult(intent, 1002);

            } else if ("clientHome".equals(handlerName)) {

                IntentNavigator.backToHomePage(mContext);

            }
        }

        /**
         * Returns the img field of the JSON object, or null for a null or empty argument. A
         * non-string img value throws ClassCastException in the cast.
         */
        private String getImageUrl(String clientObj) {
            if (TextUtils.isEmpty(clientObj)) {
                return null;
            }
            com.alibaba.fastjson.JSONObject jo = JSON.parseObject(clientObj);
            return (String) jo.get("img");
        }

        /**
         * 有参数的webview调用
         */
        @JavascriptInterface
        public void callHandler(String handlerName, String clientObj) {

            AppLogger.e("tag", "type=" + handlerName + "  text=" + clientObj);

            // The img URL is handed to WxApiHelper before the login check. The share dialog
            // receives the raw JSON and is shown on the UI thread only for logged-in users.
            if ("clientShare".equals(handlerName)) {

                AnalyticsEvents.umengCustomEvent("RecommendFriend");
                WxApiHelper.loadWxBitmap(getImageUrl(clientObj));
                // 未登录情况下,拦截分享
                if (!LoginState.isUserLogin()) {
                } else {
                    shareView.setData(clientObj);
                    mContext.runOnUiThread(new WebDialogRunnable(this));
                }


            } else if ("clientShareImg".equals(handlerName)) {

                // clientShareImg expects a JSON array of image URLs and passes each one to
                // WxApiHelper in order.
                JSONArray ja = JSON.parseArray(clientObj);
                for (int i = 0; i < ja.size(); i++) {
                    WxApiHelper.loadWxBitmap(ja.getString(i));
                }

            } else if ("jumpFinanceProductsModule".equals(handlerName)) {

                jumpFinanceProductsModule(clientObj);

            } else if ("setRiskLevel".equals(handlerName)) {

                // setRiskLevel expects a JSON array of strings whose layout matches the fund form
                // (3 entries) or the exchange form (5 entries) chosen by fundRiskMode.
                JSONArray ja = JSON.parseArray(clientObj);
                if (fundRiskMode) {
                    setFundRiskLevel(ja.toArray(new String[ja.size()]), false);
                } else {
                    setExchangeRiskLevel(ja.toArray(new String[ja.size()]), false);
                }

            } else if ("jumpAPPViewModule".equals(handlerName)) {

                // jumpAPPViewModule expects a JSON object with module, page and parameter fields,
                // which fastjson maps onto JumpRequest.
                JumpRequest request = JSON.parseObject(clientObj, JumpRequest.class);
                jumpAppViewModule(request);

            }
        }

        /**
         * Needs two products unless the first is AUTOINVEST. ["AUTOINVEST"] jumps with an empty
         * second product, ["X"] alone returns without doing anything, and an empty array is
         * ignored. This activity finishes before the jump intent starts.
         */
        private void jumpFinanceProductsModule(String text) {
            JSONArray ja = JSON.parseArray(text);
            int size = ja.size();
            if (size > 0) {
                String product1 = ja.getString(0);
                String product2 = "";
                if (!"AUTOINVEST".equals(product1)) {
                    if (size > 1) {
                        product2 = ja.getString(1);
                    } else {
                        return;
                    }
                }
                mContext.finish();
                Intent intent = FinancingIntents.getFinancingJumpIntent(mContext, product1, product2);
                mContext.startActivity(intent);
            }
        }

        /**
         * Only module QJFund is handled. Page list opens the fund tab of FinancingActivity with
         * CLEAR_TOP, and page detail opens FundDetailActivity with the parameter's code field as
         * PRODUCT_ID. Each case finishes this activity, any other combination does nothing, and a
         * null module or page throws NullPointerException in the string switch.
         */
        private void jumpAppViewModule(JumpRequest request) {
            AppLogger.e("TAG", request.module + "  " + request.page + "  " + request.parameter);
            switch (request.module) {
            case "QJFund":
                switch (request.page) {
                case "list":
                    Intent intent = new Intent(WebActivity.this, FinancingActivity.class);
                    intent.putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition("fund"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    WebActivity.this.finish();
                    break;
                case "detail":
                    Intent intent2= new Intent(WebActivity.this, FundDetailActivity.class);
                    JSONObject jo2 = JSONObject.parseObject(request.parameter);
                    intent2.putExtra("PRODUCT_ID", (String) jo2.get("code"));
                    startActivity(intent2);
                    WebActivity.this.finish();
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Target type for fastjson. parameter is itself a JSON string, parsed again for the detail
     * page.
     */
    static class JumpRequest implements JsonParseable {
        public String module;
        public String page;
        public String parameter;
    }
}
