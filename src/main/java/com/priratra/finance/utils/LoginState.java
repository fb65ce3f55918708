/*
 * Keeps sign-in state in the UserVo held by BaseApplication and saved under "userVO", plus a
 * deadline for the gesture lock. setLoginStatus and clearLoginStatus switch between logged in and
 * out; each updates the push alias, saves the user and re-registers user info with the server. The
 * is... checks and getters read that same UserVo, and most call isUserLogin first so they never
 * dereference a missing user. The lock pattern is due again once the deadline set by
 * setLockPatternAuthenticationExpiredTime passes, or at once after expireLockPattern.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.messagecenter.UserInfoRegistryParam;
import com.priratra.finance.response.LoginResponse;

public class LoginState {

    public static boolean loginRequired;

    public static boolean lockPatternRequired;

    public static boolean lockPatternBypassed = false;

    /**
     * The deadline uses SystemClock.elapsedRealtime(), which keeps counting in deep sleep and
     * ignores wall-clock changes; its initial 0 means the pattern counts as expired from process
     * start. volatile makes a write on one thread visible to checks on another.
     */
    private static volatile long lockPatternExpiredTime;

    private static boolean isLockPatternExpired() {
        long current = SystemClock.elapsedRealtime();
        boolean expired = current > lockPatternExpiredTime;
        AppLogger.d("elapsed real time " + current + ", lock pattern expired time "
                + lockPatternExpiredTime);
        return expired;
    }

    public static void clearLoginStatus() {

        boolean result = PushManager.getInstance().unBindAlias(BaseApplication.getContext(),
                CookieHelper.getUID(), true);

        AppLogger.d("unbind alias " + (result ? "success" : "fail") + " for client id "
                + PushManager.getInstance().getClientid(BaseApplication.getContext()) + ", uid is "
                + CookieHelper.getUID());

        // The UserVo object is kept and saved with isLogin false and an empty cookie, so fields
        // such as encryptMobile stay available to getEncryptUserName after logout.
        UserVo userVo = BaseApplication.getContext().getUserVo();
        if (userVo != null) {
            userVo.isLogin = false;
            userVo.cookieString = "";
        }
        BaseApplication.getContext().setUserVo(userVo);
        PreferenceStore.getInstance().putPreferences("userVO", userVo, true);

        RequestSender.startRequest(new UserInfoRegistryParam(), ServiceMap.USER_INFO_REGISTRY,
                NetworkListener.defaultListener);
    }

    public static void expireLockPattern() {
        // One millisecond in the past, so the next isLockPatternExpired check returns true.
        lockPatternExpiredTime = SystemClock.elapsedRealtime() - 1L;
    }

    public static String getEncodedPassword(String password) {
        String encodedPassword = null;

        // the configured password encoding version is "2.0", so the RSA encoder is used
        AppConfig.getInstance();
        if ("2.0".equals("1.0")) {
            encodedPassword = RsaEncoder.MD5(password);
        } else {
            RsaEncoder encoder = new RsaEncoder();
            encodedPassword = encoder.encode(password);
        }
        return encodedPassword;
    }

    public static String getEncryptUserName() {
        UserVo userVo = BaseApplication.getContext().getUserVo();
        if (userVo == null) {
            return null;
        } else {
            // No recorded login method picks the mobile, or the email when the mobile is empty;
            // "mobile" picks the mobile; any other value picks the email.
            String lastLogin = PreferenceStore.getLoginWith();
            if (lastLogin == null) {
                return !TextUtils.isEmpty(userVo.encryptMobile) ? userVo.encryptMobile : userVo.encryptEmail;
            } else if ("mobile".equals(lastLogin)) {
                return userVo.encryptMobile;
            } else {
                return userVo.encryptEmail;
            }
        }
    }

    public static String getNickName() {
        if (isUserLogin()) {
            UserVo userVo = BaseApplication.getContext().getUserVo();
            return userVo.nickName;
        } else {
            return null;
        }
    }

    public static String getUserMobile() {
        if (isUserLogin()) {
            UserVo userVo = BaseApplication.getContext().getUserVo();
            return userVo.mobile;
        } else {
            return null;
        }
    }

    public static boolean isExchangeSecurityLevelPass() {
        boolean securityLevelPass = false;
        if (isUserLogin()) {
            if ("1".equals(BaseApplication.getContext().getUserVo().isIdPassed)
                    && "1".equals(BaseApplication.getContext().getUserVo().isMobilePassed)) {

                AppLogger.d("Security level passed");
                securityLevelPass = true;
            }
        }
        return securityLevelPass;
    }

    public static boolean isFundUser() {
        boolean result = false;
        if (isUserLogin()) {
            UserVo userVo = BaseApplication.getContext().getUserVo();
            if ("1".equals(userVo.isOpenQJ) || "1".equals(userVo.isOpenYM)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isQJFundUser() {
        if (isUserLogin()) {
            UserVo userVo = BaseApplication.getContext().getUserVo();
            return "1".equals(userVo.isOpenQJ);
        } else {
            return false;
        }
    }

    public static boolean isSecurityLevelPass() {
        boolean securityLevelPass = false;
        if (isUserLogin()) {
            if ("1".equals(BaseApplication.getContext().getUserVo().isAllPassed)) {
                AppLogger.d("Security level passed");
                securityLevelPass = true;
            }
        }
        return securityLevelPass;
    }

    public static boolean isUserLogin() {
        boolean isUserLogin = false;
        try {
            // An exception from getUserVo is logged and treated as logged out, so callers get
            // false instead of the exception.
            if (BaseApplication.getContext().getUserVo() != null
                    && BaseApplication.getContext().getUserVo().isLogin) {
                AppLogger.d("User has login.");
                isUserLogin = true;
            }
        } catch (Exception e) {
            AppLogger.e("TAG", "user login deserialze error");
        }
        return isUserLogin;
    }

    //判断用户是否存在账户管理账户
    public static final boolean isUserMinShengAccountOpened() {
        if (isUserLogin()) {
            // Only accountStatus 1 counts as opened, the same value that
            // updateLocalMinshengAccountState sets.
            return 1 == BaseApplication.getContext().getUserVo().accountStatus;
        } else {
            return false;
        }
    }

    public static final boolean isUserRiskTest() {
        boolean isRiskTest = false;
        UserVo user = BaseApplication.getContext().getUserVo();
        if (user != null) {
            // Unlike most checks here, this one does not require a login, and any value other than
            // "0", including null, counts as tested.
            isRiskTest = !"0".equals(user.isRiskTest);
        }
        return isRiskTest;
    }

    public static boolean isYMFundUser() {
        if (isUserLogin()) {
            UserVo userVo = BaseApplication.getContext().getUserVo();
            return "1".equals(userVo.isOpenYM);
        } else {
            return false;
        }
    }

    public static boolean needCheckLockPattern(Activity activity) {
        // Activities that implement BaseApplication.Marker never trigger the pattern check.
        if (activity instanceof BaseApplication.Marker) {
            return false;
        }
        // All three must hold: a logged-in user, a passed deadline and a pattern enabled in
        // LockPatternStorage.
        if (isUserLogin() && isLockPatternExpired()) {
            LockPatternStorage lockPatternStorage = new LockPatternStorage(activity);
            if (lockPatternStorage.isLockPatternEnabled())
                return true;
        }

        return false;
    }

    public static void setLockPatternAuthenticationExpiredTime() {
        // Sets the deadline 60 seconds (60 * 1000 ms) from now.
        long expiredTime = SystemClock.elapsedRealtime() + 60 * 1000;
        lockPatternExpiredTime = expiredTime;
    }

    public static void setLoginStatus(LoginResponse loginResponse, Context context) {
        // The cookie and login flag are set on the response's UserVo before it is stored, so the
        // in-memory and saved copies both carry them.
        loginResponse.data.userVo.cookieString = CookieHelper.cookie;
        loginResponse.data.userVo.isLogin = true;

        LockPatternStorage lockPatternStorage = new LockPatternStorage(context);
        lockPatternStorage.clearAttemptNumbers();
        UserVo userVo = loginResponse.data.userVo;
        // The comparison must happen before setUserVo replaces the previous user; a different
        // account clears the saved pattern.
        if (userVo.isUserDifferent(BaseApplication.getContext().getUserVo())) {
            lockPatternStorage.clearLockPattern();
        }

        BaseApplication.getContext().setUserVo(userVo);

        boolean result = PushManager.getInstance().bindAlias(BaseApplication.getContext(),
                CookieHelper.getUID());

        AppLogger.d("bind alias " + (result ? "success" : "fail") + " for client id "
                + PushManager.getInstance().getClientid(BaseApplication.getContext()) + ", uid is "
                + CookieHelper.getUID());

        PreferenceStore.getInstance().putPreferences("userVO", loginResponse.data.userVo, true);

        RequestSender.startRequest(new UserInfoRegistryParam(), ServiceMap.USER_INFO_REGISTRY,
                NetworkListener.defaultListener);
    }

    public static void updateLocalMinshengAccountState() {
        UserVo user = BaseApplication.getContext().getUserVo();
        if (user != null) {
            // Only the local copy and saved preferences change; no request is sent to the server.
            user.accountStatus = 1;
            PreferenceStore.putUserVo(user);
        }
    }
}
