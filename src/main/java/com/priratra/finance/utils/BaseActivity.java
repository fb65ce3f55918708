package com.priratra.finance.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.DefaultListenerSwitch;
import com.priratra.finance.R;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.main.UserRightsProtectionContractActivity;
import com.priratra.finance.http.ActivityTaskFilter;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.NetworkTaskManager;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.ui.dialog.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * BaseActivity provides the base structure of the app's activities: the title bar, the content and cover
 * layouts, the progress and alert dialogs and the default handling of network callbacks.
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements OnClickListener, NetworkListener {

    /**
     * Shared by all blocking requests of this page: the first one creates it, and it is dismissed
     * when progressCount falls back to zero.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * Number of blocking requests currently holding the progress dialog; it is never left below
     * zero.
     */
    protected int progressCount = 0;
    private FrameLayout coverLayout;
    private View activityView;

    private FrameLayout titleBarLayout;

    private TextView leftButton;

    private LinearLayout rightLayout;

    private ImageView rightImage;

    private TextView rightText;

    private TextView titleText;

    private ImageView titleImage;

    private FrameLayout contentLayout;

    private CommonDialog messageDialog;

    View.OnClickListener rightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onRightButtonClick();
        }
    };

    /**
     * Starts at 12345; genRequestGroupID pre-increments, so the first generated id is 12346 and
     * getRequestGroupID returns the latest one.
     */
    public int requestGroupId = 12345;

    /**
     * The default listener manager
     */
    private DefaultListenerSwitch listenerRegistry = new DefaultListenerSwitch();

    /**
     * The flag indicate will redirection to home page. When the responses of several request arrive at same time and
     * the responses all indicate the session is expired, only the first response will redirect to home page. The
     * other responses just do nothing.
     */
    public boolean loginRedirectPending = true;

    // ================================================================================
    // Life cycle methods
    // ================================================================================

    /**
     * Finishes the page at once when the intent asks for it, then sets up the base layout.
     *
     * @param savedInstanceState the load state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate. finish() only marks the page, so the rest of onCreate still
        // runs and the layout is still built.
        finishOnIntent(getIntent());
        // Opened before the subclass's own onCreate code runs, so requests started there find the
        // listener already open.
        openListener();
        super.onCreate(savedInstanceState);

        onLifecycleEvent();

        // Calls the super method because this class's setContentView puts views into
        // contentLayout, which is only found once this base layout is set.
        super.setContentView(R.layout.activity_base);

        // Must run before any subclass calls setContentView or setTitle, since those use the
        // fields bound here.
        initBaseViews();

        Application app = getApplication();
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).setActiveContext(this.getClass(), this);
        }

        // Add cover layout and activity content view to make it easy to
        // control cover layout no effect to activity
        coverLayout = (FrameLayout) findViewById(R.id.cover);
        // activity_content is the same view as contentLayout; showCover hides it while a cover is
        // shown.
        activityView = findViewById(R.id.activity_content);

        hideSoftInputOnRootTouch();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        onLifecycleEvent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // Keep the page in portrait orientation so the sensor's rotation events do not rotate the screen.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();

        onLifecycleEvent();
        MobclickAgent.onResume(this);
        AnalyticsEvents.umengCustomEvent(BaseActivity.this);
        TCAgent.onResume(BaseActivity.this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        onLifecycleEvent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        finishOnIntent(intent);

        super.onNewIntent(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {

        MobclickAgent.onPause(this);
        onLifecycleEvent();

        super.onPause();

        TCAgent.onPause(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        onLifecycleEvent();

        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        closeListener();

        Application app = getApplication();
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).resetActiveContext(this.getClass());
        }

        // A dialog still showing when the activity is destroyed would leak its window.
        dismissProgress();
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.setOnDismissListener(null);
            messageDialog.dismiss();
        }

        // Cancel the network tasks of this page
        NetworkTaskManager.getInstance().cancelTasks(new ActivityTaskFilter(this));

        onLifecycleEvent();

        super.onDestroy();
    }


    // ================================================================================
    // End life cycle methods
    // ================================================================================

    // ================================================================================
    // Pending override methods
    // ================================================================================

    /**
     * Override {@link Activity#finish()} method, do action before finishing page.
     */
    @Override
    public void finish() {
        // Hidden before finishing, while the focused view still has a window token.
        hideSoftInput();
        super.finish();
    }

    /**
     * Override {@link Activity#setContentView(int)} method, do action when creating content view.
     *
     * @param layoutResID the layout id
     */
    @SuppressLint("InflateParams")
    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the root's layout parameters are not applied; the view is
        // then placed into contentLayout.
        View llContentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(llContentView);
    }

    @Override
    public void setContentView(View view) {
        view.setOnTouchListener(new FocusClearTouchListener(this));
        // Replaces whatever content was set before, so only one content view is kept.
        contentLayout.removeAllViewsInLayout();
        contentLayout.addView(view);
    }

    /**
     * Override {@link Activity#setTitle(int)} method, do action when set title.
     *
     * @param titleId the title id
     */
    @Override
    public void setTitle(int titleId) {
        // Ids of zero or less are ignored, so 0 means "no title" and the current title stays.
        if (titleId > 0) {
            String title = getString(titleId);
            setTitle(title);
        }
    }

    /**
     * Set the {@code title} to the title bar.
     *
     * @param title the title need set
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
    }

    // ================================================================================
    // End pending super methods
    // ================================================================================

    // ================================================================================
    // Current class super methods
    // ================================================================================


    /**
     * Bind views, for title bar and content.
     */
    private void initBaseViews() {
        titleBarLayout = (FrameLayout) findViewById(R.id.titleBarLayout);
        titleText = (TextView) findViewById(R.id.title);
        titleImage = (ImageView) findViewById(R.id.img_title);
        leftButton = (TextView) findViewById(R.id.left);
        rightLayout = (LinearLayout) findViewById(R.id.llRight);
        rightImage = (ImageView) findViewById(R.id.imgRight);
        rightText = (TextView) findViewById(R.id.txtRight);

        leftButton.setOnClickListener(new BackClickListener(this));

        contentLayout = (FrameLayout) findViewById(R.id.activity_content);
    }

    private void hideSoftInputOnRootTouch() {
        View rootView = findViewById(R.id.rootview);
        if (rootView != null) {
            rootView.setOnTouchListener(new ActivityTouchHideListener(this));
        }
    }

    /**
     * Dismiss the progress dialog if it is showing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the view over the page by hiding the content; any earlier cover view is removed first.
     */
    protected void showCover(View contentView) {
        coverLayout.removeAllViews();
        coverLayout.addView(contentView);
        coverLayout.setVisibility(View.VISIBLE);
        activityView.setVisibility(View.GONE);
    }

    protected void showCover(int layoutId) {
        View contentView = View.inflate(this, layoutId, null);
        showCover(contentView);
    }

    /**
     * Restores the content and gives it focus back.
     */
    protected void hideCover() {
        coverLayout.setVisibility(View.GONE);
        activityView.setVisibility(View.VISIBLE);
        activityView.requestFocus();
    }

    // ================================================================================
    // End current class super methods
    // ================================================================================


    // ================================================================================
    // End Current class methods
    // ================================================================================

    /**
     * Set result to caller when the response is arrived.
     *
     * @param resultCode the result code
     * @param bundle     the result params
     */
    public void backForResult(int resultCode, Bundle bundle) {
        // Extras are added only for a non-null bundle, but a result intent is always set, even an
        // empty one.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(resultCode, intent);
        finish();
    }

    // ================================================================================
    // Network listener methods
    // ================================================================================

    /**
     * Close the listener.
     *
     * @see NetworkListener#closeListener()
     */
    @Override
    public void closeListener() {
        listenerRegistry.closeListener();
    }

    /**
     * Close progress dialog of the network. The activity may start several requests at same time, these requests all
     * need show progress dialog. So the progress dialog just respond one of the end events of these requests.
     */
    public void closeProgress() {
        // With no dialog the count is only reset. Example: three blocking requests raise the count
        // to 3; the first two ends leave 2 and then 1 and the dialog stays; the third brings it to
        // 0 and dismisses it.
        if (progressDialog == null) {
            progressCount = 0;
        } else {
            progressCount--;
            // An extra close with the count already at zero still dismisses the dialog and leaves
            // the count at zero.
            if (progressCount <= 0) {
                progressCount = 0;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }
    }

    /**
     * Force close the progress dialog.
     */
    public void forceCloseProgress() {
        // Resets the count whatever requests are still running; onNetProgressCancel runs only when
        // a dialog was open.
        if (progressDialog == null) {
            progressCount = 0;
        } else {
            progressCount = 0;

            progressDialog.dismiss();
            progressDialog = null;

            onNetProgressCancel();
        }
    }

    /**
     * Generate a request group id. The request group id is used to identify the certain request.
     *
     * @return the request group id
     */
    public int genRequestGroupID() {
        // Pre-increment: each call returns a new id and also makes it the current one.
        return ++requestGroupId;
    }

    /**
     * Get current used request group id.
     *
     * @return the group id
     */
    public int getRequestGroupID() {
        return requestGroupId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isListenerOn() {
        return listenerRegistry.isListenerOn();
    }

    /**
     * Open the listener.
     *
     * @see NetworkListener#openListener()
     */
    @Override
    public void openListener() {
        listenerRegistry.openListener();
    }

    /**
     * Only blocking tasks, which were counted in onRequestStart, release the dialog, keeping the
     * show and close calls paired.
     */
    @Override
    public void onRequestEnd(NetworkTask task) {
        // Close progress dialog after response is arrived
        if (task.isBlock()) {
            onCloseProgress(task);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestFail(NetworkTask task) {
        final BaseResponse response = task.response;
        switch (response.status) {
            case 1001:
                int requestGroupID = this.getRequestGroupID();
                // A session-expired response belonging to the current request group redirects only
                // once, guarded by loginRedirectPending; one from any other task redirects every
                // time.
                if (task.ext != null && task.ext instanceof Integer && ((Integer) task.ext == requestGroupID)) {
                    if (loginRedirectPending) {
                        loginRedirectPending = false;
                        LoginState.clearLoginStatus();
                        IntentNavigator.backToHomePage(BaseActivity.this, response.message);
                    }
                } else {
                    LoginState.clearLoginStatus();
                    IntentNavigator.backToHomePage(BaseActivity.this, response.message);
                }
                break;
            case 1000:
                showAlertDialog(R.string.notice_title, R.string.server_maintenance,
                        new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (BaseActivity.class.isAssignableFrom(MainTabActivity.class)) {
                                    finish();
                                } else {
                                    IntentNavigator.backToHomePage(BaseActivity.this,
                                            response.message);
                                }
                            }
                        });
                break;
            case 900:
                IntentNavigator.gotoActivity(this, UserRightsProtectionContractActivity.class);
                break;
            default:
                // Any other status shows the server's message; subclasses react to the status
                // through onAlertDialogDismiss.
                showAlertDialog(getString(R.string.notice_title),
                        response.message, new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onAlertDialogDismiss(response.status);
                            }
                        });
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestStart(NetworkTask task) {
        if (task.isBlock()) {
            onShowProgress(task);
        }
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
    }

    @Override
    public void onNetError(NetworkTask task) {
        // Shown for blocking tasks and for tasks that ask to show errors; the progress count is
        // released by onRequestEnd, which follows.
        if (task.isBlock() || task.isShowError()) {
            showAlertDialog(R.string.notice_title, R.string.network_failed,
                    new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //do nothing
                        }
                    });
        }
    }

    public void onAlertDialogDismiss(int responseStatus) {

    }

    public void onCloseProgress(NetworkTask task) {
        onCloseProgress(task.toString());
    }

    public void onCloseProgress(String message) {
        closeProgress();
    }

    @Override
    public void onFail(NetworkTask task) {

    }

    public void onShowProgress(NetworkTask task) {
        // Nothing is shown or counted while the page is finishing.
        if (!isFinishing()) {

            if (progressDialog == null) {
                Window window = getParent() != null ? getParent().getWindow() : getWindow();
                if (window != null) {
                    window.makeActive();
                }

                // only create loading dialog when progress dialog is null
                progressDialog = new LoadingDialog(this);
                // Message, cancelable flag and cancel listener all come from the task that creates
                // the dialog; later blocking tasks only raise the count.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                progressDialog.setMessage(task.getLoadingMessage());
                progressDialog.setCancelable(task.isCancelable());
                progressDialog.setOnCancelListener(new NetProgressCancelListener(this, task));

                progressCount++;
            } else {
                progressCount++;
            }
        }
    }

    // ================================================================================
    // End Network listener methods
    // ================================================================================

    public void onNetProgressCancel() {
    }

    public void onShowProgress(String message, boolean cancelable,
                               DialogInterface.OnCancelListener listener) {

    }

    // ================================================================================
    // OnClickListener methods
    // ================================================================================

    @Override
    public void onClick(View view) {

    }

    // ================================================================================
    // End OnClickListener methods
    // ================================================================================

    @Override
    public void onBackPressed() {
        AnalyticsEvents.onEvent("Back");
        super.onBackPressed();
    }

    /**
     * Set title image resource.
     *
     * @param img the resource id
     */
    public void setImageTitle(final int img) {
        // The image title and the text title are exclusive; setTitle switches back to text.
        titleImage.setImageResource(img);
        titleImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole base layout, so the title bar and cover views bound in onCreate are no
     * longer on screen.
     */
    public void setFullContentView(final int layout) {
        super.setContentView(layout);
    }

    public void setFullContentView(View view) {
        super.setContentView(view);
    }

    public View getTitleBar() {
        return titleBarLayout;
    }

    public View getTitleBarLeft() {
        return leftButton;
    }

    public void setTitleDrawable(int redId) {
        Drawable drawable = getResources().getDrawable(redId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Hide right button.
     */
    public void hideRight() {
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Hide title bar.
     */
    public void hideTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
    }

    /**
     * Show right button.
     */
    public void showRight() {
        rightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show title bar.
     */
    public void showTitleBar() {
        titleBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hide right button's text.
     */
    public void hideRightText() {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Show title bar, with right click listener
     *
     * @param titleId            the title id
     * @param refreshResourceId  the refresh button resource id
     * @param settingsResourceId the settings button resource id
     */
    public void setTitleBar(int titleId, int refreshResourceId,
                            int settingsResourceId) {
        setTitleBar(titleId, true, refreshResourceId, settingsResourceId);
    }

    /**
     * Show title bar, without any click listener
     *
     * @param titleId  title resource id
     * @param showLeft whether to show left back button
     */
    public void setTitleBar(int titleId, boolean showLeft) {
        setTitleBar(titleId, showLeft, 0, 0);
    }

    /**
     * Show title bar, with both right text and right image button
     *
     * @param titleId            title resource id
     * @param showLeft           whether to show left back button
     * @param rightTextResourceId  the right text button resource id
     * @param rightImageResourceId the right image button resource id
     */
    public void setTitleBar(int titleId, boolean showLeft,
                            int rightTextResourceId, int rightImageResourceId) {
        // Passing false hides the left button, while true leaves its current visibility. Right
        // items given id 0 keep their current state, and the right area is shown only if at least
        // one id is positive.
        setTitle(titleId);
        if (!showLeft) {
            leftButton.setVisibility(View.GONE);
        }

        boolean hasRight = false;
        if (rightTextResourceId > 0) {
            rightText.setText(rightTextResourceId);
            rightText.setVisibility(View.VISIBLE);
            hasRight = true;
        }

        if (rightImageResourceId > 0) {
            rightImage.setImageResource(rightImageResourceId);
            rightImage.setVisibility(View.VISIBLE);
            hasRight = true;
        }

        if (hasRight) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(rightClickListener);
        } else {
            rightLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Show title bar, with right text color
     *
     * @param titleId            the title id
     * @param showLeft           whether to show left back button
     * @param rightTextResourceId  the right button resource id
     * @param rightImageResourceId the right image button resource id
     * @param rightTextColor     the color of the text
     */
    public void setTitleBar(int titleId, boolean showLeft,
                            int rightTextResourceId, int rightImageResourceId, int rightTextColor) {
        setTitleBar(titleId, showLeft, rightTextResourceId,
                rightImageResourceId);
        // The color is applied only when right text was set.
        if (rightTextResourceId > 0) {
            rightText.setTextColor(rightTextColor);
        }
    }

    /**
     * Show title bar, with right text color and size
     *
     * @param titleId            the title id
     * @param showLeft           whether to show left back button
     * @param rightTextResourceId  the right button resource id
     * @param rightImageResourceId the right image button resource id
     * @param rightTextColor     the color of the text
     * @param rightTextSize      the size of the text
     */
    public void setTitleBar(int titleId, boolean showLeft,
                            int rightTextResourceId, int rightImageResourceId, int rightTextColor, int rightTextSize) {
        setTitleBar(titleId, showLeft, rightTextResourceId,
                rightImageResourceId);
        if (rightTextResourceId > 0) {
            rightText.setTextColor(rightTextColor);
            rightText.setTextSize(rightTextSize);
        }
    }

    public void setTitleBar(String title, boolean showLeft,
                            String rightText, int rightTextColor, int rightTextSize) {
        setTitle(title);
        if (!showLeft) {
            leftButton.setVisibility(View.GONE);
        }

        boolean hasRight = false;
        // A null or empty right text leaves the right area hidden.
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText.setText(rightText);
            this.rightText.setTextColor(rightTextColor);
            this.rightText.setTextSize(rightTextSize);
            this.rightText.setVisibility(View.VISIBLE);
            hasRight = true;
        }

        if (hasRight) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(rightClickListener);
        } else {
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Show title bar, with right text
     *
     * @param titleId            the title id
     * @param rightTextResourceId  the right button resource id
     * @param rightTextColor     the color of the text
     */
    public void setTitleBarRight(int titleId, int rightTextResourceId, int rightTextColor) {
        setTitle(titleId);
        // With no right text, the right side is left untouched.
        if (rightTextResourceId > 0) {
            rightText.setText(rightTextResourceId);
            rightText.setTextColor(rightTextColor);
            rightText.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);

            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(rightClickListener);
        }
    }

    /**
     * Action while right button clicked
     */
    protected void onRightButtonClick() {

    }

    public void showAlertDialog(int titleId, int messageId) {
        showAlertDialog(getString(titleId), getString(messageId), null);
    }

    public void showAlertDialog(int titleId, int messageId, OnDismissListener listener) {
        showAlertDialog(getString(titleId), getString(messageId), listener);
    }

    public void showAlertDialog(int titleId, String message) {
        showAlertDialog(getString(titleId), message, null);
    }

    public void showAlertDialog(int titleId, String message, OnDismissListener listener) {
        showAlertDialog(getString(titleId), message, listener);
    }

    public void showAlertDialog(String title, String message) {
        showAlertDialog(title, message, null);
    }

    public void showAlertDialog(String title, String message, OnDismissListener listener) {
        // One dialog is reused for every alert, so a new alert replaces the title and message of
        // one already showing.
        if (messageDialog == null) {
            messageDialog = new CommonDialog(this, 301);
        }
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.show();

        // A null listener keeps whatever listener an earlier call set.
        if (listener != null) {
            messageDialog.setOnDismissListener(listener);
        }

    }

    private void onLifecycleEvent() {

    }

    private void finishOnIntent(Intent intent) {
        // 如果需求结束本级部分和上级部分的activity时，通过此做控制，接收到此跳转时直接调用finish()方法，结束本级activity
        int jumpFlag = intent.getIntExtra("intent_to",
                -1);

        // Also checked in onNewIntent, so an existing instance that receives this flag finishes
        // too.
        if (1000 == jumpFlag) {
            finish();
        }
    }

    // ================================================================================
    // End private methods
    // ================================================================================

    /**
     * Hide the soft input keyboard.
     */
    public void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hidden when a view has focus, since its window token is needed.
        if (inputManager.isActive() && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Deliver an activity result to the fragment and, recursively, to all of its child fragments.
     *
     * @param fresh   the target fragment
     * @param hash    the request code; its lower 16 bits are passed on to the fragments
     * @param resCode the result code
     * @param data    the result data
     */
    private void dispatchResult(Fragment fresh, int hash, int resCode, Intent data) {
        // The lower 16 bits hold the fragment's own request code, and the same value goes to every
        // nested fragment. Example: 0x00020005 gives 5.
        int level = hash & 0xffff;
        fresh.onActivityResult(level, resCode, data);
        List<Fragment> cpList = fresh.getChildFragmentManager().getFragments();
        if (cpList != null) {
            for (Fragment subfresh : cpList) {
                // The fragment list may hold null slots.
                if (subfresh == null) continue;
                dispatchResult(subfresh, hash, resCode, data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        onLifecycleEvent();
        FragmentManager fgm = getSupportFragmentManager();
        // The upper 16 bits hold the fragment's index plus one; 0 means the activity itself
        // started the request, and nothing is dispatched. Example: 0x00020005 targets the fragment
        // at index 1.
        int index = requestCode >> 16; // get index from request code
        if (index != 0) {
            index--;
            // Out-of-range indexes are logged and the result is dropped.
            if (fgm.getFragments() == null || index < 0 || index >= fgm.getFragments().size()) {
                Log.w("BaseActivity", "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }
            Fragment fresh = fgm.getFragments().get(index);
            if (fresh == null) {
                Log.w("BaseActivity", "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                // Fragment may have child Fragment, try to dispatch results
                dispatchResult(fresh, requestCode, resultCode, data);
            }
        }
    }

}
