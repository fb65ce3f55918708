/*
 * Wraps the private SharedPreferences file "MyPreferences" behind one lazily created instance,
 * with typed get and put overloads. Objects are stored as fastjson strings, optionally encrypted
 * with CipherUtil under KeyHolder's financeKey. A value written encrypted must be read back with
 * the decrypting getter. Every write commits synchronously. An in-memory LruCache holds bitmaps
 * alongside the preferences, and static helpers fix the key and encryption flag for each stored
 * item.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.CipherUtil;
import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.response.MessageListResponse;

public class PreferenceStore {
    private static PreferenceStore instance = null;
    private SharedPreferences preferences;


    /**
     * 存放一些图片缓存。
     */
    private final LruCache<String, Bitmap> bitmapCache;

    /**
     * The null check and creation sit inside a lock on the class, so concurrent first calls create
     * one instance.
     */
    public static PreferenceStore getInstance() {
        synchronized (PreferenceStore.class) {
            if (instance == null) {
                instance = new PreferenceStore();
            }
        }
        return instance;
    }


    /**
     * The constructor is public, but the static helpers all use the singleton's preferences and
     * bitmap cache.
     */
    public PreferenceStore() {
        initPreferences();
        // sizeOf measures each bitmap in bytes, so this holds up to 400 KB of bitmaps.
        bitmapCache = new LruCache<String, Bitmap>(400 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each bitmap by its pixel bytes: a 100x100 ARGB_8888 bitmap has 400-byte
                // rows, so 40000 bytes, and about ten fit in the 409600-byte limit before
                // least-recently-used entries are evicted.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public float getPreferences(final String key, final float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public int getPreferences(final String key, final int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getPreferences(final String key, final long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getPreferences(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getPreferences(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T extends JsonParseable> T getPreferences(final String key, final Class<T> clazz,
                                                      final T defaultValue) {
        // A missing key yields null text and a null result, so the default is returned; unlike the
        // four-argument version, a parse exception is not caught here.
        T object = JSON.parseObject(preferences.getString(key, null), clazz);
        if (object != null) {
            return object;
        } else {
            return defaultValue;
        }
    }

    /**
     * 读取并解析保存的JSON对象，解析失败时返回默认值
     *
     * @param b            为真时先解密保存的字符串
     */
    @SuppressWarnings("unchecked")
    public <T extends JsonParseable> T getPreferences(final String key, final Class<T> clazz,
                                                      final T defaultValue, boolean b) {
        String data = null;
        if (b) {
            data = preferences.getString(key, null);
            // Only non-empty text is decrypted; a missing value stays null and ends in the
            // default.
            if (!TextUtils.isEmpty(data)) {
                data = CipherUtil.decrypt(data, KeyHolder.getInstance().financeKey);
            }
        } else {
            data = preferences.getString(key, null);
        }

        T object = null;
        // Any parse failure is swallowed, so corrupt or undecryptable data also returns the
        // default.
        try {
            object = JSON.parseObject(data, clazz);
        } catch (Exception e) {
        }
        if (object != null) {
            return object;
        } else {
            return defaultValue;
        }
    }

    /**
     * Only the first call fetches the preferences file from the application context; later calls
     * do nothing.
     */
    public void initPreferences() {
        if (preferences == null) {

            preferences = BaseApplication.getContext().getSharedPreferences("MyPreferences",
                    Context.MODE_PRIVATE);

        }
    }


    public void putPreferences(final String key, final float value) {
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // ignored in every put method.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }


    public void putPreferences(final String key, final int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putPreferences(final String key, final long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putPreferences(final String key, final JsonParseable obj) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, JSON.toJSONString(obj));
        editor.commit();
    }

    /**
     * With b true the JSON text is encrypted; read it back only through the getter with b true, or
     * the ciphertext is parsed as JSON and the default comes back.
     */
    public void putPreferences(final String key, final JsonParseable obj, final boolean b) {
        SharedPreferences.Editor editor = preferences.edit();
        // b 为真时加密后保存
        String str = b == true ? CipherUtil.encrypt(JSON.toJSONString(obj),
                KeyHolder.getInstance().financeKey) : JSON
                .toJSONString(obj);
        editor.putString(key, str);
        editor.commit();
    }


    public void putPreferences(final String key, final String value) {
        // A null key or value is ignored silently, so a stored string is cleared with
        // removePreferences rather than by writing null.
        if ((key == null) || (value == null)) {
            return;
        }
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putPreferences(final String key, final boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public int getScreenResolution() {
        // Returns 0 when putScreenResolution has never run.
        return preferences.getInt("screenResolution", 0);
    }

    public void putScreenResolution(final int width, final int height) {
        // Packs width above the low 12 bits: 1080x1920 gives 1080<<12 = 4423680, OR 1920 =
        // 4425600. Decoding uses value>>12 and value & 0xFFF, which holds only while the height is
        // below 4096.
        int value = width << 12 | height;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("screenResolution", value);
        editor.commit();
    }

    public void removePreferences(final String key) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putResource(String key, Bitmap bitmap) {
        // Held in memory only and subject to LRU eviction, so getResource may return null for a
        // key put earlier.
        PreferenceStore.getInstance().bitmapCache.put(key, bitmap);
    }

    public static Bitmap getResource(String key) {
        return PreferenceStore.getInstance().bitmapCache.get(key);
    }


    public static void putLoginWith(String loginWith) {
        PreferenceStore.getInstance().putPreferences("loginWith", loginWith);
    }

    public static String getLoginWith() {
        // The cast picks the String overload, so a missing key returns null.
        return PreferenceStore.getInstance().getPreferences("loginWith", (String) null);
    }


    /**
     * 更新保存在PreferenceStore中的用户信息VO中的可用积分
     */
    public static void updateAvailablePointAndSaveUserVo(double availablePoint) {
        // Starts from the user object held by the application; when there is none, nothing is
        // saved.
        UserVo cacheUserVo = BaseApplication.getContext().getUserVo();
        if (cacheUserVo != null) {
            cacheUserVo.availablePoint = availablePoint;
            PreferenceStore.putUserVo(cacheUserVo);
        }
    }

    public static FinanceIndexResponse getFinanceIndex() {
        // Stored encrypted, with a null default, so callers must handle a missing or unreadable
        // index.
        return PreferenceStore.getInstance().getPreferences("financeIndexVer3.0+", FinanceIndexResponse.class, null, true);
    }

    public static void putFinanceIndex(FinanceIndexResponse response) {
        PreferenceStore.getInstance().putPreferences("financeIndexVer3.0+", response, true);
    }

    public static void putUserVo(final UserVo userVo) {
        // Encrypted with the same flag that getUserVo uses to decrypt.
        PreferenceStore.getInstance().putPreferences("userVO", userVo, true);
    }

    ;


    public static UserVo getUserVo() {
        return PreferenceStore.getInstance().getPreferences("userVO", UserVo.class, null, true);
    }

    ;

    public static void putMarkReadCache(MessageListResponse.Data data) {
        // Stored as plain JSON and read back by the three-argument getter, which does no
        // decryption.
        PreferenceStore.getInstance().putPreferences("markRead", data);
    }

    ;

    public static MessageListResponse.Data getMarkReadCache() {
        return PreferenceStore.getInstance().getPreferences("markRead", MessageListResponse.Data.class, null);
    }


    /**
     * 记录是否已显示过续期引导
     */
    public static void setRenewalGuideEverShow(boolean b) {
        PreferenceStore.getInstance().putPreferences("RENEWAL_GUIDE_EVER_SHOW", b);
    }

    ;


    /**
     * 获取是否已显示过续期引导的Flag
     */
    public static boolean isRenewalGuideEverShow() {
        // False until setRenewalGuideEverShow(true) has been called.
        return PreferenceStore.getInstance().getPreferences("RENEWAL_GUIDE_EVER_SHOW", false);
    }

    ;


    /**
     * 存放上次登陆用户的用户名
     */
    public static void putLastLoginUsername(String s) {
        PreferenceStore.getInstance().putPreferences("lastLoginUsername", s);
    }

    public static String getLastLoginUsername() {
        // Returns an empty string rather than null when no username was saved.
        return PreferenceStore.getInstance().getPreferences("lastLoginUsername", "");
    }

}
