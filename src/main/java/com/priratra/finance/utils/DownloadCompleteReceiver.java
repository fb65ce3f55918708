/*
 * Handles the download-complete broadcast registered by AppUpdateManager.startDownload. After
 * unregistering once, it checks that the cached APK exists and is over 1000 bytes; if so it
 * records the path, resets the cancel state, saves the record and "downloadedVersion", opens the
 * package installer and posts a notification that reopens the installer when tapped. Any exception
 * is logged and dropped.
 */
package com.priratra.finance.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.data.UpdateInfo;


class DownloadCompleteReceiver extends BroadcastReceiver {

    final AppUpdateManager updater;
    final UpdateInfo info;
    private boolean receiverUnregistered;

    DownloadCompleteReceiver(AppUpdateManager updater, UpdateInfo info) {
        super();
        this.updater = updater;
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag keeps a repeat delivery from unregistering again, which would throw
        // IllegalArgumentException.
        if (!receiverUnregistered) {
            context.unregisterReceiver(this);
            receiverUnregistered = true;
        }

        try {
            if (AppStorage.getCacheFile("priratra.apk").exists()
                    && AppStorage.getCacheFile("priratra.apk").length() > 1000) {
                info.path = AppStorage.getCacheFile("priratra.apk").getAbsolutePath();
                // Resetting the cancel count and date makes the snooze rules in AppUpdateManager
                // start over for this version.
                info.cancelCount = 0;
                info.lastCancelDate = null;

                PreferenceStore.getInstance().putPreferences("" + info.version, info);

                // This key lets showUpdateDialog(-1) find the finished version and lets
                // handleCheckUpdate clear it once a newer version appears.
                PreferenceStore.getInstance().putPreferences("downloadedVersion", info.version);

                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(Uri.fromFile(AppStorage.getCacheFile("priratra.apk")),
                        "application/vnd.android.package-archive");

                BaseApplication baseApplication = BaseApplication.getContext();
                // Starting an activity from the application context requires the
                // FLAG_ACTIVITY_NEW_TASK set above.
                baseApplication.startActivity(installIntent);

                NotificationManager notificationManager = (NotificationManager) baseApplication
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(baseApplication);
                Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifyIntent.setDataAndType(Uri.fromFile(AppStorage.getCacheFile("priratra.apk")),
                        "application/vnd.android.package-archive");
                PendingIntent pendingIntent = PendingIntent.getActivity(baseApplication, 0, notifyIntent, 0);
                builder.setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(baseApplication.getResources(), R.drawable.ic_launcher))
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(baseApplication.getString(R.string.update_notification_title) + "v" + AppConfig
                                .transferToVersionName(info.version))
                        .setContentText(baseApplication.getString(R.string.download_complete));

                // The fixed id 100 makes a later completion replace this notification rather than
                // add a second one.
                notificationManager.notify(100, builder.build());
            }
        } catch (Exception e) {
            Log.e("DownloadCompleteReceiver", "Failed to start install of downloaded update", e);
        }
    }
}
