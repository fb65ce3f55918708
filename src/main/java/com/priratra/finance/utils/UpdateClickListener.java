/*
 * Positive button of the optional update dialog: dismisses it and calls startDownload, which
 * installs a stored APK or starts a download; unlike the forced dialog, the app keeps running.
 */
package com.priratra.finance.utils;

import android.content.DialogInterface;

import com.priratra.finance.data.UpdateInfo;

class UpdateClickListener implements DialogInterface.OnClickListener {
    
        final AppUpdateManager updater;
        final UpdateInfo info;
        
        UpdateClickListener(AppUpdateManager updater, UpdateInfo info) {
            this.updater = updater;
            this.info = info;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            updater.startDownload(info);
        }
    }
