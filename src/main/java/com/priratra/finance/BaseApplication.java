/*
 * Application object that, when created, stores a weak static reference to itself, loads URL data,
 * registers its activity lifecycle listener, configures the image loader and starts TalkingData
 * analytics. It keeps a registry of activity contexts keyed by BaseActivity subclass, held weakly
 * in insertion order. Callers fetch either one key's context or the newest live one, and dead
 * entries are pruned as lookups meet them. It caches the user object and falls back to stored
 * preferences. As an uncaught exception handler it appends a crash report to a dated file on
 * external storage, then passes the error to the default handler.
 */
package com.priratra.finance;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.url.UrlStorage;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DateUtils;
import com.priratra.finance.utils.PreferenceStore;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Locale;

public class BaseApplication extends Application implements Thread.UncaughtExceptionHandler {
	public interface Marker {

	}

	private UserVo userVo = new UserVo();
	/**
	 * getLastContext walks this map's insertion order, and putting a key that is already present
	 * does not move it. Values are weak so a registered activity can still be collected. Every
	 * method touching the map is synchronized on this.
	 */
	private final LinkedHashMap<Class<? extends BaseActivity>, WeakReference<Context>> activeContexts = new LinkedHashMap<Class<? extends BaseActivity>, WeakReference<Context>>();

	private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener(this);

	/**
	 * Null until onCreate runs, so getContext called earlier throws NullPointerException.
	 */
	private static WeakReference<BaseApplication> instance;

	public String tag;
	public Handler handler;
	public Locale locale;

	private void initAnalytics() {

		// 调试模式，上线时需要关闭
		TCAgent.LOG_ON = false;

		// 发布环境下开启TalkingData SDK
		if ("release".equals("release")) {
			// 是否打开自动异常捕获功能
			TCAgent.setReportUncaughtExceptions(true);
			// 初始化
			TCAgent.init(this);
		}

	}

	public static BaseApplication getContext() {
		return instance.get();
	}

	/**
	 * 初使化universial imageloader
	 */
	public static void initUIL(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// 20 * 1024 * 1024 = 20,971,520 bytes.
		config.diskCacheSize(20 * 1024 * 1024); // 20 Mb
		ImageLoader.getInstance().init(config.build());
	}

	public synchronized Context getActiveContext(Class<? extends BaseActivity> key) {
		WeakReference<Context> ref = this.activeContexts.get(key);
		Context c = null;
		if (ref == null) {
			return c;
		}
		// A collected activity leaves a cleared reference; its entry is dropped and null is
		// returned.
		c = ref.get();
		if (c == null) {
			this.activeContexts.remove(key);
		}

		return c;
	}

	public Handler getHandler() {
		return handler;
	}

	public synchronized Context getLastContext() {
		// Iterating a copy of the keys lets the loop remove dead entries from the map.
		ArrayList<Class<? extends BaseActivity>> keyList = new ArrayList<Class<? extends BaseActivity>>(
				this.activeContexts.keySet());
		ListIterator<Class<? extends BaseActivity>> iter = keyList.listIterator(keyList.size());

		// Example: keys A, B and C are added in that order and C's context has been collected. C
		// is removed and B's context is returned.
		while (iter.hasPrevious()) {
			Class<? extends BaseActivity> tacc = iter.previous();
			WeakReference<Context> ref = this.activeContexts.get(tacc);
			// A missing reference ends the search with null instead of trying older keys.
			if (ref == null) {
				return null;
			}
			Context c = ref.get();
			if (c != null) {
				return c;
			}
			this.activeContexts.remove(tacc);
		}

		return null;
	}

	public UserVo getUserVo() {
		if (userVo != null && (!TextUtils.isEmpty(userVo.username) || !TextUtils.isEmpty(userVo.nickName))) {
			return userVo;
		}
		// A null result replaces the cache, so the next call reads preferences again.
		userVo = PreferenceStore.getInstance().getPreferences("userVO", UserVo.class, null, true);
		if (userVo != null) {
			return userVo;
		} else {
			return null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = new WeakReference<BaseApplication>(this);
		UrlStorage.loadUrlData();
		if (this.lifecycleCallbacks != null) {
			// Unregistering first keeps this listener in the list at most once.
			this.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			this.registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}

		initUIL(this.getApplicationContext());

		// 初始化talkingData SDK
		initAnalytics();
		com.a.a.a.install(this);
	}

	public synchronized void resetActiveContext(Class<? extends BaseActivity> key) {
		this.activeContexts.remove(key);
	}

	/**
	 * Re-registering an existing key keeps its old place in the order; reset it first to make it
	 * the newest.
	 */
	public synchronized void setActiveContext(Class<? extends BaseActivity> key, Context context) {
		WeakReference<Context> ref = new WeakReference<Context>(context);
		this.activeContexts.put(key, ref);
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		FileOutputStream fos = null;
		try {
			File path = new File(Environment.getExternalStorageDirectory(), "priratra");
			if (!path.exists()) {
				path.mkdirs();
			}
			// One file per day, named err plus the yyyy-MM-dd date plus .log; later crashes that
			// day append to it.
			String fileDate = DateUtils.printCalendarByPattern(Calendar.getInstance(), "yyyy-MM-dd");
			File file = new File(path, "err" + fileDate + ".log");

			StringBuilder sb = new StringBuilder();
			// 当天日志已存在，增加分割线
			if (file.exists()) {
				sb.append("\n\n");
				sb.append("=======================================================");
				sb.append("\n\n");
			}

			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			sb.append(pi.packageName).append(" - ")
					.append(DateUtils.printCalendarByPattern(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss"))
					.append(" - ").append(pi.versionCode).append(" - ").append(pi.versionName).append("\n\n");

			Locale locale = this.locale != null ? this.locale : Locale.getDefault();
			// Every field declared on Build is read by reflection and written as
			// lowercase-name=value.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String key = field.getName().toLowerCase(locale);
				String value = field.get(null).toString();
				sb.append(key).append("=").append(value).append("\n");
			}
			sb.append("country=").append(locale.getCountry()).append("\n");
			sb.append("language=").append(locale.getLanguage()).append("\n");

			sb.append("\n");

			fos = new FileOutputStream(file, true);
			StringWriter buffer = new StringWriter();
			ex.printStackTrace(new PrintWriter(buffer, true));
			sb.append(buffer.toString());
			byte[] bytes = sb.toString().getBytes();
			fos.write(bytes, 0, bytes.length);
		} catch (Exception e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {

				}
			}
			Thread.currentThread();
			// This runs in finally, so the default handler gets the original thread and throwable
			// even when building the report failed and the empty catch swallowed the error.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex);
		}
	}
}
