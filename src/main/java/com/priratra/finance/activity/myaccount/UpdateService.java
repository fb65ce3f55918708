/*
 * Downloads an app update package as a started service. Each start with a non-empty "url" extra
 * passes the url, a path in the app cache and an UpdateDownloadCallback to FileDownloader. The
 * callback also receives the UpdateInfo stored in preferences under the version code, and the
 * version code itself.
 */
package com.priratra.finance.activity.myaccount;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.priratra.finance.data.UpdateInfo;
import com.priratra.finance.utils.AppStorage;
import com.priratra.finance.utils.FileDownloader;
import com.priratra.finance.utils.PreferenceStore;

/**
 *下载更新服务
 */
public class UpdateService extends Service {
	boolean downloading = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and works only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which the system can deliver on a restart, is skipped.
		if (!downloading && intent != null) {
			String url = intent.getStringExtra("url");
			// Defaults to -1 when the extra is missing; the preferences lookup then uses the key
			// "-1", with null as the default.
			int versionCode = intent.getIntExtra("version", -1);
			if (!TextUtils.isEmpty(url)) {
				FileDownloader fileDownloader = new FileDownloader();
				UpdateInfo info = PreferenceStore.getInstance().getPreferences(versionCode + "", UpdateInfo.class, null);
				// Each download targets the same file name, app_update.apk, in the cache.
				fileDownloader.download(url, AppStorage.getCacheFile("app_update.apk").getAbsolutePath(),
						new UpdateDownloadCallback(UpdateService.this, info, versionCode));
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
