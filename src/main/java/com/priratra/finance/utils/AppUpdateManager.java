/*
 * Runs the in-app update flow. handleCheckUpdate turns a version-check response into an UpdateInfo
 * record, saved in PreferenceStore under the version number as key. Under autoCheck it may arm a
 * battery receiver that starts a background download, and it then calls showUpdateDialog.
 * showUpdateDialog reads that record back, and handleUpdateInfo checks the downloaded file,
 * applies the snooze rules and shows a forced or an optional dialog. The dialog listeners call
 * startDownload, which installs a finished APK or enqueues a DownloadManager job whose completion
 * DownloadCompleteReceiver handles; the key "downloadedVersion" names the version whose file is
 * finished.
 */
package com.priratra.finance.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.UpdateService;
import com.priratra.finance.data.UpdateInfo;
import com.priratra.finance.response.CheckAppVersionResponse;
import com.priratra.finance.ui.dialog.CommonDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class AppUpdateManager {

    /**
     * Used to build the dialogs, and read by the quit listeners to pass to
     * IntentNavigator.quitApp.
     */
    BaseActivity activity;
    /**
     * Id of the last DownloadManager job this instance enqueued, 0 before any; startDownload looks
     * it up to avoid a second enqueue while that job is pending or running.
     */
    private long downloadId;
    /**
     * True for an automatic check; only then do the snooze rules, the firstFind handling, cancel
     * counting and the background download apply.
     */
    boolean autoCheck;
    /**
     * Static, so all instances share it; set when the forced dialog is shown and cleared by the
     * install and quit listeners.
     */
    public static boolean isForceUpdateShown;
    
    public AppUpdateManager(BaseActivity activity, boolean autoCheck) {
        super();
        this.activity = activity;
        this.autoCheck = autoCheck;
    }

    /**
     * Deletes the cached APK and removes the preference stored under the given number.
     * handleCheckUpdate passes an older downloaded version, which drops that version's record;
     * startDownload passes -1.
     */
    private void clearDownloadCache(int versionFilter) {
        // 清除文件
        File file = AppStorage.getCacheFile("priratra.apk");
        if (file != null && file.exists()) {
            file.delete();
        }

        // 清除配置
        PreferenceStore.getInstance().removePreferences("" + versionFilter);
    }

    /**
     * 当前是否通过wifi连接
     */
    final boolean isWifiConnected() {
        // Used by BatteryLevelReceiver to gate the background download; no active network gives
        // false, as does any active type other than Wi-Fi.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Validation runs first so a missing or short file clears info.path before the dialog picks
     * its button text. A forced update ("1") skips both snooze checks and is always shown.
     */
    private void handleUpdateInfo(UpdateInfo info) {
        validateDownloadedApk(info);
        if (isCancelledRecently(info)) {
            return;
        }
        if (isFoundRecently(info)) {
            return;
        }
        if (info.force.equals("1")) { // 强制更新
            showForceUpdateDialog(info);
        } else {
            showOptionalUpdateDialog(info);
        }
    }

    /**
     * Only acts when a path is stored. A missing file, or one under 500 bytes (which is also
     * deleted), clears the path and clears "downloadedVersion" if it names this version; the
     * finally block saves the record so the cleared path persists.
     */
    private void validateDownloadedApk(UpdateInfo info) {

        if (info.path != null) {
            File file = new File(info.path);
            if (!file.exists()) {
                info.path = null;
                // -1 is the default when no finished download is recorded.
                int downloadedVersion = PreferenceStore.getInstance().getPreferences("downloadedVersion", -1);
                if (downloadedVersion == info.version) {
                    PreferenceStore.getInstance().removePreferences("downloadedVersion");
                }
            }

            try {
                // The path check skips this when the first block already cleared it.
                if (info.path != null && file.exists() && file.length() < 500) {
                    info.path = null;
                    file.delete();
                    int downloadedVersion = PreferenceStore.getInstance().getPreferences("downloadedVersion", -1);
                    if (downloadedVersion == info.version) {
                        PreferenceStore.getInstance().removePreferences("downloadedVersion");
                    }
                }
            } catch (Exception ignoreE) {
            
            } finally {
                PreferenceStore.getInstance().putPreferences("" + info.version, info);
            }
        }
    }

    /**
     * 显示升级提示Dialog
     */
    private void showOptionalUpdateDialog(final UpdateInfo info) {
        CommonDialog dialog = new CommonDialog(activity, 302);
        dialog.setBodyView(R.layout.update_dialog_body);
        // Touching outside does not close the dialog, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(activity.getString(R.string.find_new_version, AppConfig.transferToVersionName(info.version)));
        dialog.setMessage(info.content);
		// The no-traffic notice appears only when a downloaded file is recorded, matching the
		// install-now label chosen below.
		if (info.path != null) {
		    dialog.findViewById(R.id.none_traffic_notice).setVisibility(View.VISIBLE);
		}
		// Later records a cancel that isCancelledRecently reads on the next automatic check.
		dialog.setNegativeButton(activity.getString(R.string.later_to_say), new LaterClickListener(this, info));
        String positive = info.path == null ? activity.getString(R.string.update_now) : 
            activity.getString(R.string.install_now);
        dialog.setPositiveButton(positive, new UpdateClickListener(this, info));
        // Activities implementing DialogHost show the dialog themselves; any other activity shows
        // it directly.
        if (activity instanceof DialogHost) {
            ((DialogHost) activity).showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * 显示带退出按钮的强制更新对话框
     */
    private void showForceUpdateDialog(final UpdateInfo info) {
        CommonDialog dialog = new CommonDialog(activity, 302);
        dialog.setBodyView(R.layout.update_dialog_body);
        // Not cancelable, so the back key does not close it; the two buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setMessage(info.content);
        dialog.setTitle(activity.getString(R.string.plz_update_now));
        if (info.path != null) {
            dialog.findViewById(R.id.none_traffic_notice).setVisibility(View.VISIBLE);
        }
        dialog.setNegativeButton(activity.getString(R.string.quit), new QuitClickListener(this));
        String positive = info.path == null ? activity.getString(R.string.update_now) : 
            activity.getString(R.string.install_now);
        dialog.setPositiveButton(positive, new InstallClickListener(this, info));
        // Every dismissal quits the app, including the dismiss done by the install button, so the
        // app exits after starting the install too.
        dialog.setOnDismissListener(new QuitOnDismissListener(this));
        isForceUpdateShown = true;
        if (activity instanceof DialogHost) {
            ((DialogHost) activity).showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Only optional updates under autoCheck are checked. The first sighting with firstFind set
     * clears the flag, saves it and returns false so the dialog shows; later sightings are hidden
     * until 24 hours after findMills. Example: found at 09:00, checked at 20:00 the same day gives
     * 11 h, under 86400000 ms, so true.
     */
    private boolean isFoundRecently(UpdateInfo info) {
        boolean result = false;
        if (autoCheck) {
            if (info == null) {
                result = true;
            } else if (!info.force.equals("1")) {// 非强制更新距离发现新版本一天内不再提醒
                if (info.firstFind) {
                    info.firstFind = false;
                    PreferenceStore.getInstance().putPreferences("" + info.version, info);
                } else {
                    result = System.currentTimeMillis() - info.findMills < 86400000L;
                }
            }
        }
        return result;
    }

    /**
     * Reads the state LaterClickListener writes. With fewer than three counted cancels the dialog
     * is hidden until one day after lastCancelDate, with three or more until seven days after.
     * Example: count 3, last cancel the 1st at 10:00; a check on the 6th returns true, one on the
     * 8th at 10:01 returns false.
     */
    private boolean isCancelledRecently(UpdateInfo info) {
        boolean result = false;
        if (autoCheck) {
            if (info == null) {
                result = true;
            } else if (!info.force.equals("1")) {// 非强制更新要看用户是否是刚刚取消过(一天就会提醒一次)
                if (info == null || info.lastCancelDate == null) {// 为用户第一次看到
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(info.lastCancelDate);
                    Date current = new Date();
                    if (info.cancelCount >= 3) {// 用户短期内（一周）已经拒绝3次
                        calendar.add(Calendar.DAY_OF_MONTH, 7);
                        Date target = calendar.getTime();
                        // Date.compareTo gives 0 or -1 when now is at or before the target moment.
                        if (current.compareTo(target) == 0 || current.compareTo(target) == -1) {
                            // 距离最后一次取消的一周内
                            result = true;
                        }
                    } else {// 用户普通取消(一天提示一次)
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        Date target = calendar.getTime();
                        if (current.compareTo(target) == 0 || current.compareTo(target) == -1) {
                            // 距离最后一次取消的一天内
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Called from the Update and Install buttons. Without external storage it shows a toast and
     * counts a cancel; with a stored file over 1000 bytes it opens the package installer;
     * otherwise it enqueues a DownloadManager job, or on API 8 and below hands the URL to
     * UpdateService. Exceptions after the duplicate-job check are swallowed.
     */
    @SuppressLint("NewApi")
    protected void startDownload(final UpdateInfo info) {
        if (Build.VERSION.SDK_INT > 8) {
            DownloadManager downloadManager = (DownloadManager) BaseApplication.getContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            // 已有等待中或下载中的任务时不再重复下载
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The two status flags are OR-ed, so a job in either state matches.
            query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
            Cursor cursor = downloadManager.query(query);
            try {
                if (cursor.getCount() > 0) {
                    return;
                }
            } catch (Exception e) {
                AppLogger.e("TAG", e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        try {
            // 如果没有SD卡
            if (!AppStorage.hasSdCard()) {
                ToastUtil.makeText(activity, activity.getString(R.string.update_no_sdcard), Toast.LENGTH_LONG).show();

                if (autoCheck) {
                    // Same counting as LaterClickListener: the count grows only when this cancel
                    // falls on the calendar day right after the previous one, else it restarts at
                    // 1. Example: previous cancel Monday, this one Tuesday adds 1; Thursday resets
                    // to 1.
                    if (info.cancelCount == 0) {
                        info.cancelCount = 1;
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(info.lastCancelDate);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        Calendar today = Calendar.getInstance();
                        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {// 距离上一次的时间为1天间隔
                            info.cancelCount++;
                        } else {
                            info.cancelCount = 1;
                        }
                    }
                    info.lastCancelDate = new Date(); // 重新计时
                }

                PreferenceStore.getInstance().putPreferences("" + info.version, info);
            } else if (info.path != null && new File(info.path).length() > 1000) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(Uri.fromFile(new File(info.path)),
                        "application/vnd.android.package-archive");
                activity.startActivity(installIntent);
            } else {
                if (Build.VERSION.SDK_INT > 8) {
                    // 停止升级service
                    Intent forceUpdateIntent = new Intent(activity, UpdateService.class);
                    // UpdateService is stopped before the cache file is deleted and the
                    // DownloadManager job takes over the download.
                    activity.stopService(forceUpdateIntent);

                    clearDownloadCache(-1);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.url));
                    request.setTitle(activity.getString(R.string.update_notification_title) + "v"
                            + AppConfig.transferToVersionName(info.version));
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationUri(Uri.fromFile(AppStorage.getCacheFile("priratra.apk")));
                    // Kept so the pending-or-running check at the top of this method finds this
                    // job.
                    downloadId = ((DownloadManager) BaseApplication.getContext().getSystemService(
                            Context.DOWNLOAD_SERVICE)).enqueue(request);
                    // A new receiver is registered on the application context for each enqueue and
                    // unregisters itself on its first broadcast.
                    BaseApplication.getContext().registerReceiver(new DownloadCompleteReceiver(this, info),
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                } else {
                    Intent intent = new Intent(activity, UpdateService.class);
                    intent.putExtra("url", info.url);
                    intent.putExtra("version", info.version);
                    activity.startService(intent);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Called by BatteryLevelReceiver; starts UpdateService with the URL and version only when
     * serviceIsRunning finds none, so a second check does not start another download.
     */
    protected void startUpdateService(String url, int versionFilter) {
        if (!serviceIsRunning(UpdateService.class)) {// 判断当前应用是否已经启动过下载了
            Intent intent = new Intent(activity, UpdateService.class);
            intent.putExtra("url", url);
            intent.putExtra("version", versionFilter);
            activity.startService(intent);
        }
    }

    /**
     * If a finished download is older than the server version it is cleared. Example:
     * downloadedVersion 40, server 42 clears the file and record "40". For a version above the
     * installed versionCode the record is loaded or created with findMills set to now, refreshed
     * and saved.
     */
    public void handleCheckUpdate(final CheckAppVersionResponse response) {
        Integer newVersion = response.data.newClientVersion;

        int downloadedVersion = PreferenceStore.getInstance().getPreferences("downloadedVersion", -1);
        if (downloadedVersion != -1 && downloadedVersion < response.data.newClientVersion) {
            clearDownloadCache(downloadedVersion);
        }

        // 判断是否有比当前更高的版本
        if (newVersion != null && newVersion > Integer.parseInt(AppConfig.getInstance().versionCode)) {
            UpdateInfo updateInfo = PreferenceStore.getInstance().getPreferences("" + newVersion, UpdateInfo.class,
                    null);
            if (updateInfo == null) {
                updateInfo = new UpdateInfo();
                updateInfo.findMills = System.currentTimeMillis();
            }

            updateInfo.content = response.data.content;
            updateInfo.force = response.data.force;
            updateInfo.version = newVersion;
            updateInfo.url = response.data.url;

            // Saved before showUpdateDialog, which reads the record back from the store rather
            // than using this object.
            PreferenceStore.getInstance().putPreferences("" + newVersion, updateInfo);

            // 检查更新时才需要判断是否下载，显示更新Dialog是为用户提供一个入口显示已经下载的更新Dialog
            if (autoCheck && AppStorage.hasSdCard() && newVersion > PreferenceStore.getInstance().getPreferences
                    ("downloadedVersion", -1)) {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                // current level at once and the receiver decides from that one reading.
                BatteryLevelReceiver receiver = new BatteryLevelReceiver(this, response, newVersion);
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                BaseApplication.getContext().registerReceiver(receiver, filter);
            }
        }

        // Runs for every response; showUpdateDialog repeats the version check and shows nothing
        // unless a stored record for a higher version exists.
        showUpdateDialog(newVersion);
    }

    /**
     * 某个Serivce是否正在被系统启动
     */
    public boolean serviceIsRunning(Class<?> clazz) {
        // Matches by class name among at most 30 running services reported by ActivityManager; a
        // service beyond that list is not found.
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(30)) {
            if (clazz.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A negative argument falls back to "downloadedVersion", so callers can reopen the dialog for
     * a finished download. Example: -1 with downloadedVersion 42 and installed 41 loads record
     * "42"; with nothing recorded the value stays -1 and nothing is shown.
     */
    public void showUpdateDialog(int newVersion) {
        if (newVersion < 0) {
            newVersion = PreferenceStore.getInstance().getPreferences("downloadedVersion", -1);
        }

        // 判断是否有比当前更高的版本
        if (newVersion != -1 && newVersion > Integer.parseInt(AppConfig.getInstance().versionCode)) {
            UpdateInfo updateInfo = PreferenceStore.getInstance().getPreferences("" + newVersion, UpdateInfo.class,
                    null);
            if (updateInfo != null) {
                handleUpdateInfo(updateInfo);
            }
        }
    }
}
