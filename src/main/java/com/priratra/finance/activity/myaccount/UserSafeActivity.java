/*
 * Shows the account's security status: identity verification, bound phone, cash password and
 * gesture lock. Each is drawn as a UserSafeItemView, alongside a 0–100 score gauge and notice
 * text. Status is read from the shared UserVo and from LockPatternStorage on the device. Each row
 * opens a setup or change screen with request code 200. When that screen returns RESULT_OK, the
 * view is redrawn and fresh security info is requested. onSecurityInfoLoaded writes the answer
 * back, redraws, and can set this activity's result to RESULT_OK. As a CashPasswordListener, the
 * activity also opens the cash-password change and retrieve screens.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.cash.CashPasswordListener;
import com.priratra.finance.activity.cash.RetrieveCashPWActivity;
import com.priratra.finance.activity.gesture.AuthenticationActivity;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserSecurityInfoParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UserSecurityInfoResponse;
import com.priratra.finance.ui.ActionDialog;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;

public class UserSafeActivity extends BaseActivity implements CashPasswordListener {
    /**
     * Rows for the four security settings, looked up in initViews and restyled by refreshViews.
     */
    private UserSafeItemView certificationItem;
    private UserSafeItemView bindPhoneItem;
    private UserSafeItemView cashPasswordItem;
    private UserSafeItemView gesturePasswordItem;
    /**
     * Read from the comeFromMyaccount extra, false when absent. It picks between the completion
     * message and the scored level text in showSafetyNotice.
     */
    private boolean fromMyAccount;
    /**
     * Opened instead of the setup screen when a cash password already exists.
     */
    private ActionDialog cashPasswordDialog;

    /**
     * Redraws every row and the score from the cached UserVo and the local lock-pattern store; it
     * sends no request.
     */
    private void refreshViews() {
        UserVo userVo = BaseApplication.getContext().getUserVo();

        boolean isBindPhone = !TextUtils.isEmpty(userVo.encryptMobile);
        bindPhoneItem.setConfigured(isBindPhone);
        bindPhoneItem.setStatus(isBindPhone ? userVo.encryptMobile : getString(R.string.unset));

        // A flag counts as passed only when it equals the string 1; null or any other value reads
        // as not passed.
        boolean isIdPassed = "1".equals(userVo.isIdPassed);
        certificationItem.setConfigured(isIdPassed);
        certificationItem.setStatus(isIdPassed ? userVo.encryptIdCard : getString(R.string.unset));
        // Once identity is verified, the row hides its indicator and stops taking clicks. This
        // depends on initViews running first: setOnClickListener makes a view clickable, so the
        // reverse order would re-enable the row.
        certificationItem.setFurtherActionAvailable(!isIdPassed);

        boolean isCashPasswordPassed = "1".equals(userVo.isCashPasswordPassed);
        cashPasswordItem.setConfigured(isCashPasswordPassed);
        cashPasswordItem.setStatus(isCashPasswordPassed ? R.string.modify : R.string.unset);

        // The gesture lock state comes from device storage, not from UserVo.
        LockPatternStorage lockPatternStorage = new LockPatternStorage(this);
        gesturePasswordItem.setConfigured(lockPatternStorage.isLockPatternEnabled());
        gesturePasswordItem.setStatus(lockPatternStorage.isLockPatternEnabled() ? R.string.modify
                : R.string.unset);

        // The weights sum to 100, so the score is one of 0, 20, 40, 60, 80 or 100. For example,
        // identity plus phone plus cash password gives 80.
        int score = 0;
        if (isIdPassed) score += 40;
        if (isBindPhone) score += 20;
        if (isCashPasswordPassed) score += 20;
        if (lockPatternStorage.isLockPatternEnabled()) score += 20;
        ((ScoreGaugeView) findViewById(R.id.score_indicator)).setScore(score);

        // The gesture lock is left out of this check, so all passed can be true at a score of 80.
        boolean isAllPassed = isIdPassed && isCashPasswordPassed && isBindPhone;
        showSafetyNotice(score, isAllPassed);
    }

    /**
     * 安全提示
     * 
     * @param score
     * @param isAllPassed
     */
    private void showSafetyNotice(int score, boolean isAllPassed) {

        // With fromMyAccount false, the text only says whether the three checks passed; otherwise
        // it shows a coloured level word.
        TextView noticeView = (TextView) findViewById(R.id.user_account_safety_info);
        // 判断来源用户是登录后直接访问账户安全还是从我的
        if (!fromMyAccount) {
            if (isAllPassed) {
                noticeView.setText("恭喜您，所有安全认证已全部完成!");
            } else {
                noticeView.setText(R.string.safe_notice_unauth);
            }
        } else {
            String securityTypeText;
            String noticeText;
            int color;
            // Given the possible scores, only 100 reaches high and only 80 reaches middle; 60 and
            // below is low.
            if (score > 80) {
                securityTypeText = getString(R.string.high);
                noticeText = getString(R.string.safe_notice_highlevel);
                color = R.color.security_level_high;
            } else if (score > 60 && score <= 80) {
                securityTypeText = getString(R.string.middle);
                noticeText = getString(R.string.safe_notice_midlevel);
                color = R.color.security_level_middle;
            } else {
                securityTypeText = getString(R.string.low);
                noticeText = getString(R.string.safe_notice_lowlever);
                color = R.color.security_level_low;
            }
            // Only the level word gets the colour and the 17 dip size; the prefix and notice keep
            // the view's style. The text ends up as prefix, space, level, space, notice.
            SpannableString levelText = new SpannableString(securityTypeText);
            levelText.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0,
                    levelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            levelText.setSpan(new AbsoluteSizeSpan(17, true), 0, levelText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            noticeView.setText(R.string.safe_notice_prefix);
            noticeView.append(" ");
            noticeView.append(levelText);
            noticeView.append(" ");
            noticeView.append(noticeText);
        }
    }

    /**
     * Copies the security fields into the shared UserVo, saves it on the application and in
     * PreferenceStore, then redraws. RESULT_OK is set for the caller only when
     * LoginState.isSecurityLevelPass returns true; otherwise the result is left unchanged.
     */
    private void onSecurityInfoLoaded(UserSecurityInfoResponse resp) {
        UserVo userVo = BaseApplication.getContext().getUserVo();

        userVo.isNickNamePassed = resp.data.isNickNamePassed;
        userVo.isIdPassed = resp.data.isIdPassed;
        userVo.isMobilePassed = resp.data.isMobilePassed;
        userVo.isCashPasswordPassed = resp.data.isCashPasswordPassed;
        userVo.isAllPassed = resp.data.isAllPassed;
        userVo.encryptEmail = resp.data.email;
        userVo.encryptIdCard = resp.data.idCard;
        userVo.encryptMobile = resp.data.mobile;
        userVo.nickName = resp.data.nickName;

        BaseApplication.getContext().setUserVo(userVo);
        PreferenceStore.putUserVo(userVo);

        refreshViews();

        if (LoginState.isSecurityLevelPass()) setResult(RESULT_OK);
    }

    /**
     * Fetches security info with a loading message; the answer arrives in onRequestSuccess under
     * USER_SECURITY_INFO. It is called only after a child screen returns RESULT_OK, so the first
     * draw uses cached data.
     */
    private void requestData() {
        RequestSender.startRequest(new UserSecurityInfoParam(), ServiceMap.USER_SECURITY_INFO, this,
                getResources().getString(R.string.state_loading), new int[] {
                        18, 4 });
    }

    private void initViews() {
        certificationItem = (UserSafeItemView) findViewById(R.id.ll_certification);
        bindPhoneItem = (UserSafeItemView) findViewById(R.id.ll_bind_phone);
        cashPasswordItem = (UserSafeItemView) findViewById(R.id.ll_cash_password);
        gesturePasswordItem = (UserSafeItemView) findViewById(R.id.gesture_password);
        certificationItem.setOnClickListener(this);
        bindPhoneItem.setOnClickListener(this);
        cashPasswordItem.setOnClickListener(this);
        gesturePasswordItem.setOnClickListener(this);

        cashPasswordDialog = new ActionDialog(this, R.layout.dialog_cash_pw);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 200 is acted on, and every screen this activity opens
        // for a result uses 200. The cached view is redrawn at once and again when requestData's
        // answer arrives.
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.e("onActivityResult", "onActivityResult");
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 200:
                    	refreshViews();
                    	requestData();
                        // 判断是否安全认证是否全部通过
                        if (LoginState.isSecurityLevelPass()) {
                            setResult(RESULT_OK);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_certification:

                IntentNavigator.startActivityForResult(this, IdCardAuthActivity.class,
                        200);
                break;
            case R.id.ll_bind_phone:
                // A bound phone shows a notice dialog with a single dismiss button; an unbound one
                // opens the binding screen.
                if (((UserSafeItemView) v).isConfigured()) {

                    final CommonDialog dialog = new CommonDialog(this,
                            301);
                    dialog.setTitle(R.string.notice_title);
                    dialog.setMessage("变更认证手机号请登录示例官网进行操作");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setNegativeButton(R.string.i_know, new DismissDialogListener(this,dialog));
                    dialog.show();

                } else {
                    IntentNavigator.startActivityForResult(this, BindMobileActivity.class,
                            200);
                }
                break;
            case R.id.ll_cash_password:
                if (((UserSafeItemView) v).isConfigured()) {
                    cashPasswordDialog.showDialog(0, 0, Gravity.BOTTOM);
                } else {
                    IntentNavigator.startActivityForResult(this,
                            com.priratra.finance.activity.myaccount.InitCashPasswordActivity.class,
                            200);
                }
                break;
            case R.id.gesture_password:
                // Reads the store again rather than the row's state. An existing pattern leads to
                // AuthenticationActivity; no pattern leads to ChooseLockPatternActivity.
                if (new LockPatternStorage(this).isLockPatternEnabled()) {
                    IntentNavigator.startActivityForResult(this, AuthenticationActivity.class,
                            200);
                } else {
                    IntentNavigator.startActivityForResult(this, ChooseLockPatternActivity.class,
                            200);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsafe_activity);
        setTitle(getString(R.string.account_safe));
        // The first draw uses cached UserVo data only.
        fromMyAccount = getIntent().getBooleanExtra("comeFromMyaccount", false);
        initViews();
        refreshViews();
    }

    @Override
    public void onMotifyPW() {
        IntentNavigator.startActivity(this, UpdateCashPasswordActivity.class, null);
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse resp = task.response;
        switch (task.key) {
            case USER_SECURITY_INFO:
                onSecurityInfoLoaded((UserSecurityInfoResponse) resp);
                break;
        }
    }

    @Override
    public void onRetrievePW() {
        IntentNavigator.startActivityForResult(this, RetrieveCashPWActivity.class,
                200);
    }
}
