/*
 * Keeps the lock gesture, a wrong-attempt count and a guide-shown flag in the private
 * "MyPreferences" SharedPreferences file. patternToString turns a gesture into "rc:rc" text, which
 * is encrypted with the device imei on save and decrypted on read; stringToPattern parses that
 * text back into cells. patternMatch and isLockPatternEnabled both read through getLockPattern, so
 * a pattern counts as set only while its decrypted text is non-empty.
 */
package com.priratra.finance.activity.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priratra.finance.http.CipherUtil;
import com.priratra.finance.utils.LocalDeviceInfo;
import com.priratra.finance.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 存取密码以及错误次数
 * 
 */
public class LockPatternPreferences {

    private SharedPreferences prefs;

    public LockPatternPreferences(Context context) {
        prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    private void removePref(String key) {
        // commit writes synchronously before returning, so a read made right after sees the
        // change; the other put helpers do the same.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    private void putIntPref(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void putStringPref(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 将手势转化为字符串
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        // Null or empty input returns "" and skips the builder.
        String result = "";
        if (pattern != null && pattern.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (LockPatternView.Cell cell : pattern) {
                // Each cell becomes its row digit followed by its column digit, so row 0 column 2
                // then row 1 column 1 gives "02:11"; appending "" adds nothing.
                builder.append(cell.getRow()).append("").append(cell.getColumn());
                builder.append(":");
            }
            // Removes the trailing ':' left by the last cell; this runs only for a non-empty list,
            // so that ':' is always there.
            builder.delete(builder.length() - 1, builder.length());
            result = builder.toString();
        }
        return result;
    }

    /**
     * 得到手势
     */
    public static List<LockPatternView.Cell> stringToPattern(String pattern) {
        List<LockPatternView.Cell> cells = new ArrayList<LockPatternView.Cell>();
        if (TextUtils.isEmpty(pattern))
            return cells;
        String[] codes = pattern.split(":");
        for (String code : codes) {
            // Passes the two characters as they are ('0' and '2' for "02") to Cell.of; a code
            // shorter than two characters makes charAt throw.
            cells.add(LockPatternView.Cell.of(code.charAt(0), code.charAt(1)));
        }
        return cells;
    }

    /**
     * 清除错误次数
     */
    public void clearAttemptNumbers() {
        AppLogger.d("clear wrong attempt numbers");
        removePref("num_wrong_attempts");
    }

    public void clearLockPattern() {
        // Clears the pattern and the wrong-attempt count in two separate commits.
        removePref("pattern_key");
        removePref("num_wrong_attempts");
    }

    /**
     * 把存在SharedPreferences的错误次数获取
     */
    public int getAttemptNumbers() {
        // Gives 0 when no count was saved or after it was cleared.
        return prefs.getInt("num_wrong_attempts", 0);
    }

    /**
     * 获取存在SharedPreferences的手势
     */
    public String getLockPattern() {
        String patternString = prefs.getString("pattern_key", "");
        // The stored text goes through CipherUtil.decrypt with the LocalDeviceInfo imei.
        // saveLockPattern uses the same key, so the two must stay in step.
        String result = CipherUtil.decrypt(patternString, LocalDeviceInfo.getInstance().imei);
        return result;
    }

    public boolean isGestureGuideEverShow() {
        return prefs.getBoolean("gesture_guide_ever_show", false);
    }

    public boolean isLockPatternEnabled() {
        // Decrypts on every call; the pattern counts as enabled only when the decrypted text is
        // non-empty.
        return !TextUtils.isEmpty(getLockPattern());
    }

    /**
     * 判断用户输入的手势与之前存储的手势是否匹配
     */
    public boolean patternMatch(List<LockPatternView.Cell> pattern) {
        String patternString = getLockPattern();
        if (TextUtils.isEmpty(patternString)) {
            // Throws instead of returning false when nothing is stored, so callers should check
            // isLockPatternEnabled first.
            throw new IllegalStateException("Hasn't save lock pattern.");
        }
        // Compares encoded text, so cell order matters: "00:01" does not match "01:00".
        return patternString.equals(patternToString(pattern));
    }

    /**
     * 存错误次数至SharedPreferences
     */
    public void saveAttemptNumbers(int numbers) {
        AppLogger.d("save attempt numbers " + numbers);
        putIntPref("num_wrong_attempts", numbers);
    }

    /**
     * 加密保存
     */
    public void saveLockPattern(List<LockPatternView.Cell> cells) {
        String patternCode = patternToString(cells);
        // A null or empty list is encoded as "" before CipherUtil.encrypt.
        String patternStore = CipherUtil.encrypt(patternCode, LocalDeviceInfo.getInstance().imei);
        AppLogger.d("pattern string saved");
        putStringPref("pattern_key", patternStore);
    }

    public void setGestureGuideEverShow() {
        // Only ever sets the flag to true; nothing in this class sets it back.
        putBooleanPref("gesture_guide_ever_show", true);
    }
}
