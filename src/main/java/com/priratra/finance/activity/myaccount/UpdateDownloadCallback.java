/*
 * Tracks one update download for UpdateService and records its state in PreferenceStore under the
 * entry's index. On start it clears the saved path and sets the service's downloading flag. On
 * success it saves the file path, resets the cancel count and date, records the downloaded version
 * and stops the service. On failure it logs, clears the flag and stops the service.
 */
package com.priratra.finance.activity.myaccount;

import com.priratra.finance.data.UpdateInfo;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ProgressCallback;

import java.io.File;

class UpdateDownloadCallback implements ProgressCallback<File> {
	final UpdateService owner;
	final UpdateInfo info;
	final int index;

	UpdateDownloadCallback(UpdateService owner, UpdateInfo info, int index) {
		this.owner = owner;
		this.info = info;
		this.index = index;
	}

	@Override
	public void onLoading(long count, long current) {
	}

	@Override
	public void onSuccess(File t) {
		info.path = t.getAbsolutePath();
		info.cancelCount = 0;
		info.lastCancelDate = null;
		PreferenceStore.getInstance().putPreferences(index + "", info);
		PreferenceStore.getInstance().putPreferences("downloadedVersion", info.version);
		owner.downloading = false;
		owner.stopSelf();
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		AppLogger.e("TAG", "Failure: " + (t == null ? "" : t) + " " + strMsg);
		owner.downloading = false;
		owner.stopSelf();
	}

	@Override
	public void onStart() {
		info.path = null;
		PreferenceStore.getInstance().putPreferences(index + "", info);
		owner.downloading = true;
	}
}
