/*
 * Hosts the main screen: a FragmentTabHost with a home tab and an account tab. onCreate ties the
 * push service to the user's id, registers user info, builds the tabs and starts three requests.
 * Their replies, for the loading image, app config and update check, come back through
 * onRequestSuccess. Intents can pick a tab, show a notice or carry a push message; onCreate,
 * onNewIntent and onResumeFragments handle these and then strip the extras so that each acts once.
 * onTabChanged blocks the account tab until the user logs in, and onActivityResult opens it after
 * a login succeeds.
 */
package com.priratra.finance.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.igexin.sdk.PushManager;
import com.priratra.finance.R;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AppConfigParam;
import com.priratra.finance.param.AppImgListParam;
import com.priratra.finance.param.CheckUpdateParam;
import com.priratra.finance.param.messagecenter.UserInfoRegistryParam;
import com.priratra.finance.response.AppConfigResponse;
import com.priratra.finance.response.AppImgListResponse;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.CheckAppVersionResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.AppUpdateManager;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DialogHost;
import com.priratra.finance.utils.DialogQueue;
import com.priratra.finance.utils.ImageLoader;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PushMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs that other screens hand over through DialogHost.showDialog are queued by DialogQueue
 * rather than shown at once.
 */
public class MainTabActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener,DialogHost {
    static class TabInfo {
        Fragment fragment;
        int iconResId;
        int titleResId;
        String tag;
    }

    private DialogQueue dialogManager;
    public FragmentTabHost tabHost;
    private ImageLoader imageLoader;
    public AppUpdateManager updateManager;
    private String inviteUrl;
    private TabInfo accountTab;
    /**
     * Index of the last tab that onTabChanged accepted; a refused switch to the account tab goes
     * back to it.
     */
    private int currentTabIndex;

    private void requestAppConfig() {
        AppConfigParam param = new AppConfigParam();
        RequestSender.startRequest(param, ServiceMap.APP_CONFIG, this);
    }

    /**
     * Runs from onCreate and again from onResumeFragments. Removing each extra after use keeps the
     * notice and the tab switch from repeating on later resumes of the same intent.
     */
    private void finishOnIntent(Intent intent) {
        String tag = intent.getStringExtra("target_tab");
        String message = intent.getStringExtra("target_tab_message");
        if (!TextUtils.isEmpty(message)) {
            CommonDialog dialog = new CommonDialog(this, 301);
            dialog.setTitle(R.string.notice_title);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setNegativeButton(getString(R.string.confirm), new DismissDialogListener(this));
            dialog.show();
            intent.removeExtra("target_tab_message");
        }

        if (!TextUtils.isEmpty(tag)) {
            // TabHost ignores a switch to the tab that is already current. Moving to home first
            // makes the switch to my_account a real change, so onTabChanged still runs its login
            // check.
            if ("my_account".equals(tag)) {
                tabHost.setCurrentTabByTag("home_page");
            }
            tabHost.setCurrentTabByTag(tag);
            intent.removeExtra("target_tab");
        }
    }

    /**
     * Does nothing when the reply has no data or an empty image list; otherwise only the first
     * image is loaded.
     */
    private void showLoadingImage(AppImgListResponse reply) {
        if (reply.data == null || reply.data.img_list == null || reply.data.img_list.isEmpty())
            return;
        String url = ServerUrls.getImageUrl(reply.data.img_list
                .get(0).imgAddress);
        imageLoader.loadImage(0, url, new LoadingImageCallback(this, url));
    }

    private void checkUpdate() {
        CheckUpdateParam param = new CheckUpdateParam();
        RequestSender.startRequest(param, ServiceMap.CHECK_APPVERSION, this);
    }

    /**
     * Sends the screen size in pixels as strings, for example "1080" and "1920" on a 1080 by 1920
     * display, along with the app's platform details.
     */
    private void requestLoadingImage() {
        AppImgListParam param = new AppImgListParam();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        param.adType = "APP_LOADING";
        param.platform = AppConfig.getInstance().platform;
        param.modelNumber = AppConfig.getInstance().modelNumber;
        param.sysVersion = AppConfig.getInstance().sysVersion;
        param.screenWidth = Integer.toString(metric.widthPixels);
        param.screenHeight = Integer.toString(metric.heightPixels);
        RequestSender.startRequest(param, ServiceMap.APP_LOADING_IMAGE, this,
                getResources().getString(R.string.state_loading));
    }

    /**
     * The extra is removed after navigating, so that a later call on the same intent does not
     * navigate again.
     */
    private void handlePushMessage() {
        PushMessage message = (PushMessage) getIntent().getSerializableExtra(
                "PUSH_MESSAGE_KEY");
        if (message != null) {
            IntentNavigator.navigateByPushMessage(this, message);
            getIntent().removeExtra("PUSH_MESSAGE_KEY");
        }
    }

    /**
     * Static, so it is filled once, on the first getTabs call, and shared by later instances in
     * the same process. onCreate passes only each fragment's class to the tab host, which creates
     * its own fragment instances.
     */
    private static volatile List<TabInfo> tabs = new ArrayList<>();

    private List<TabInfo> getTabs()
    {
        if(tabs.size() == 0) {
            TabInfo home = new TabInfo();
            home.fragment = new HomePageFragment();
            home.iconResId = R.drawable.tab_home_page_icon;
            home.titleResId = R.string.home_page;
            home.tag = "home_page";
            tabs.add(home);
            accountTab = new TabInfo();
            accountTab.fragment = new MyAccountFragment();
            accountTab.iconResId = R.drawable.tab_my_account_icon;
            accountTab.titleResId = R.string.my_account;
            accountTab.tag = "my_account";
            tabs.add(accountTab);
        }
        return tabs;
    }

    private void initPushManager() {
        // 注册 接收个推消息和广播的服务
        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    /**
     * Back from any tab other than home returns to home; only from home does it leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (isNotHomeTab()) {
            tabHost.setCurrentTabByTag("home_page");
            return;
        }
        super.onBackPressed();
    }

    private boolean isNotHomeTab() {
        return !"home_page".equals(tabHost.getCurrentTabTag());
    }

    /**
     * Tabs must be added after tabHost.setup. The intent and push handling runs after the tabs
     * exist, so that finishOnIntent can switch to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().bindAlias(this, CookieHelper.getUID());
        RequestSender.startRequest(new UserInfoRegistryParam(),
                ServiceMap.USER_INFO_REGISTRY, NetworkListener.defaultListener);
        setContentView(R.layout.main_tabs_pager);
        hideTitleBar();
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(this);
        for (TabInfo tabInfo : getTabs()) {
            View tabView = View.inflate(this, R.layout.main_tab_title, null);
            ImageView iconView = (ImageView) tabView.findViewById(R.id.tab_text);
            iconView.setImageResource(tabInfo.iconResId);
            TabHost.TabSpec tab = tabHost.newTabSpec(tabInfo.tag);
            tab.setIndicator(tabView);
            tabHost.addTab(tab, tabInfo.fragment.getClass(), null);
        }

        imageLoader = new ImageLoader(2);

        updateManager = new AppUpdateManager(this, true);

        dialogManager = new DialogQueue();

        requestLoadingImage();
        requestAppConfig();
        finishOnIntent(getIntent());
        handlePushMessage();
        checkUpdate();
        initPushManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onHomePageRefresh() {
    }

    @Override
    public void onNetError(final NetworkTask task) {
        super.onNetError(task);
    }

    /**
     * setIntent makes the new intent the one that handlePushMessage and the later
     * onResumeFragments call to finishOnIntent read. An "intent_to" extra that holds a Class
     * starts that activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handlePushMessage();
        /**
         * 判断是否有目标界面
         */
        final Serializable ser = getIntent().getSerializableExtra("intent_to");
        if (ser != null && ser instanceof Class<?>) {
            final Class<?> nextActivity = (Class<?>) ser;
            final Intent nextActivityIntent = new Intent(this, nextActivity);
            startActivity(nextActivityIntent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Descendant focus is blocked while the tab changes and then put back, so the switch cannot
     * pull focus into the tab indicators.
     */
    @Override
    public void onPageSelected(final int position) {
        final TabWidget tabWidget = tabHost.getTabWidget();
        final int oldDescendantFocusability = tabWidget
                .getDescendantFocusability();
        tabWidget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        tabWidget.setDescendantFocusability(oldDescendantFocusability);
    }

    @Override
    public void onRequestSuccess(final NetworkTask task) {
        final BaseResponse reply = task.response;
        switch (task.key) {
            case APP_LOADING_IMAGE:
                showLoadingImage((AppImgListResponse) reply);
                break;
            case CHECK_APPVERSION:
                updateManager.handleCheckUpdate((CheckAppVersionResponse) reply);
                break;
            // A config value counts as on only when it is exactly "1"; any other value, including
            // null, turns the flag off.
            case APP_CONFIG:
                AppConfigResponse configReply = (AppConfigResponse) reply;
                LoginState.loginRequired = "1".equals(configReply.data.rechargeEnabled);
                LoginState.lockPatternRequired = "1".equals(configReply.data.cashEnabled);
                inviteUrl = configReply.data.invite_url;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        finishOnIntent(getIntent());
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void gotoMyAccount() {
        tabHost.setCurrentTabByTag("my_account");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account tab opened the login screen (IntentNavigator.gotoLogin, 256): logged in, the
        // tab opens now.
        if (256 == requestCode && RESULT_OK == resultCode) {
            gotoMyAccount();
        }
    }

    /**
     * For a logged-out user, choosing the account tab reverts to currentTabIndex and opens login.
     * The revert calls this method again with the old tab, which takes the else branch. Returning
     * to home also clears lockPatternBypassed.
     */
    @Override
    public void onTabChanged(String tabId) {
        if ("my_account".equals(tabId) && !LoginState.isUserLogin()) {
            tabHost.setCurrentTab(currentTabIndex);
            IntentNavigator.gotoLogin(this);
        } else {
            currentTabIndex = tabHost.getCurrentTab();
            if ("home_page".equals(tabHost.getCurrentTabTag())) {
                LoginState.lockPatternBypassed = false;
            }
            if ("home_page".equals(tabHost.getCurrentTabTag())) {
                AnalyticsEvents.umengCustomEvent("NavHome");
            } else if ("my_account".equals(tabHost.getCurrentTabTag())) {
                AnalyticsEvents.umengCustomEvent("NavAccount");
            } else if ("more".equals(tabHost.getCurrentTabTag())) {
                AnalyticsEvents.umengCustomEvent("NavMore");
            }
        }
    }

    /**
     * Forwards to the queue, so the dialogs hosted here are shown one after another by
     * DialogQueue.
     */
    @Override
    public void showDialog(Dialog dialog) {
        dialogManager.showDialog(dialog);
    }
}
