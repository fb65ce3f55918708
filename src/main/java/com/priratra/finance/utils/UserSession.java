/*
 * Static front-end session state. Login status and user fields come from the UserVo held by
 * BaseApplication, and clearing the login saves the change through PreferenceStore. A separate
 * lock-pattern gate combines lockPatternRequired, an expiry stamp on the elapsed-realtime clock
 * and the stored pattern setting. setLockPatternAuthenticationExpiredTime pushes the expiry ten
 * minutes ahead, and needCheckLockPattern reports true only once that window has run out. The
 * password helpers choose MD5 or RSA from LocalDeviceInfo's protocol version.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.activity.gesture.LockPatternPreferences;
import com.priratra.finance.data.UserVo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户session，简单的具前台session功能
 */
public class UserSession {

    /** 自动解锁间隔，10分钟 */
    private static final long AUTO_UNLOCK_INTERVAL = 10 * 60 * 1000;

    /** 锁屏过期时间 */
    private static volatile long lockPatternExpireTime;

    public static boolean showLockPattern;

    public static boolean needLogin;

    public static boolean isLockPatternPassed = false;

    /** 锁屏请求 */
    public static volatile boolean lockPatternRequired = false;

    /**
     * Does nothing when no user is cached. Otherwise it marks the user logged out and saves the
     * change, keeping the rest of UserVo.
     */
    public static void clearLoginStatus() {
        UserVo userVo = BaseApplication.getContext().getUserVo();
        if (userVo != null) {
            userVo.isLogin = false;
            PreferenceStore.putUserVo(userVo);
        }
    }

    /**
     * URL-encodes content as UTF-8, turning a space into "+". Java always supports UTF-8, so the
     * catch only wraps the checked exception.
     */
    public static String encoded(String content) {
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String encryptPassword(String password) {
        String certificatedPassword;
        // LocalDeviceInfo fixes protocolVersion at "2.0", so the MD5 branch is only reached if that
        // constant changes.
        if (LocalDeviceInfo.getInstance().protocolVersion.equals("1.0")) {
            certificatedPassword = RsaEncoder.MD5(password);
        } else {
            RsaEncoder rsaEncoder = new RsaEncoder();
            certificatedPassword = rsaEncoder.encode(password);
        }
        return certificatedPassword;
    }

    /**
     * Makes the same MD5-or-RSA choice as encryptPassword, then trims the result and URL-encodes
     * it.
     */
    public static String getEncodedPassword(String password) {
        String certificatedPassword;
        if (LocalDeviceInfo.getInstance().protocolVersion.equals("1.0")) {
            certificatedPassword = RsaEncoder.MD5(password);
        } else {
            RsaEncoder rsaEncoder = new RsaEncoder();
            certificatedPassword = rsaEncoder.encode(password);
        }
        try {
            certificatedPassword = URLEncoder.encode(certificatedPassword.trim(), "UTF-8");
            return certificatedPassword;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 取得用户加密的登陆用户名
     */
    public static String getEncryptUserName() {
        String eum = null;
        UserVo uv = BaseApplication.getContext().getUserVo();
        if (uv != null) {
            // With no stored preference, the mobile value is used when it is non-empty. A stored
            // "mobile" selects it outright, and any other stored value selects the email. Returns
            // null when no user is cached.
            String loginWith = PreferenceStore.getLoginWith();
            if (loginWith == null) {
                if (!TextUtils.isEmpty(uv.encryptMobile)) {
                    eum = uv.encryptMobile;
                } else {
                    eum = uv.encryptEmail;
                }
            } else if ("mobile".equals(loginWith)) {
                eum = uv.encryptMobile;
            } else {
                eum = uv.encryptEmail;
            }
        }
        return eum;
    }

    public static String getNickName() {
        String nn = null;
        if (isUserLogin()) {
            nn = BaseApplication.getContext().getUserVo().nickName;
        }
        return nn;
    }

    public static boolean isSecurityLevelPass() {
        boolean isPass = false;
        // isAllPassed is compared as the string "1"; any other value, including null, fails.
        if (isUserLogin() && "1".equals(BaseApplication.getContext().getUserVo().isAllPassed)) {
            isPass = true;
            AppLogger.d("Security level passed");
        }
        return isPass;
    }

    /**
     * 用户是否登录
     */
    public static boolean isUserLogin() {
        boolean isLoggedIn = false;
        if (BaseApplication.getContext().getUserVo() != null && BaseApplication.getContext().getUserVo().isLogin) {
            isLoggedIn = true;
            AppLogger.d("User has login.");
        }
        return isLoggedIn;
    }

    /**
     * 判断是否是手势锁模式锁定
     */
    public static boolean needCheckLockPattern(Context context) {
        boolean needCheck = false;
        // All three checks must hold before the stored pattern setting is read. The expiry starts
        // at 0, so before the first setLockPatternAuthenticationExpiredTime call it counts as
        // expired.
        if (isUserLogin() && lockPatternRequired && isLockPatternExpired()) {
            LockPatternPreferences preferences = new LockPatternPreferences(context);
            needCheck = preferences.isLockPatternEnabled();
        }
        return needCheck;
    }

    private static boolean isLockPatternExpired() {
        // elapsedRealtime counts from boot, including sleep, and ignores wall-clock changes, so
        // changing the system time does not move the window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean expired = elapsedRealtime > lockPatternExpireTime;
        AppLogger.d("elapsed real time " + elapsedRealtime + ", lock pattern expired time " + lockPatternExpireTime);
        return expired;
    }

    /**
     * 设置下一次锁屏时间
     */
    public static void setLockPatternAuthenticationExpiredTime() {
        // Example: called at 1,000,000 ms since boot, the pattern is not required again until
        // after 1,600,000 ms.
        lockPatternExpireTime = SystemClock.elapsedRealtime() + AUTO_UNLOCK_INTERVAL;
    }
}
