package com.priratra.finance;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The device's download manager: a request the app enqueues is fetched (from the stub server) into
 * the file it names on its own thread, then the completion is broadcast, as the system service does.
 * Robolectric's download manager only records the requests.
 */
@Implements(DownloadManager.class)
public class DeviceDownloadManager extends ShadowDownloadManager {
	@Implementation
	@Override
	protected long enqueue(DownloadManager.Request request) {
		long id = super.enqueue(request);
		ShadowRequest download = Shadow.extract(request);
		Context app = RuntimeEnvironment.getApplication();
		download.setStatus(DownloadManager.STATUS_RUNNING);
		new Thread(() -> {
			File file = new File(download.getDestination().getPath());
			try (InputStream in = new URL(download.getUri().toString()).openStream()) {
				file.getParentFile().mkdirs();
				download.setTotalSize(Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING));
				download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			} catch (IOException e) {
				download.setStatus(DownloadManager.STATUS_FAILED);
			}
			new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(
					new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
		}, "download").start();
		return id;
	}
}
