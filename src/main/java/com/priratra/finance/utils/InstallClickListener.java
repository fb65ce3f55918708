/*
 * Positive button of the forced update dialog: dismisses it, starts the install or download
 * through startDownload, quits the app and clears isForceUpdateShown. The dismiss also fires
 * QuitOnDismissListener, which quits as well.
 */
package com.priratra.finance.utils;

import android.content.DialogInterface;

import com.priratra.finance.data.UpdateInfo;
import com.priratra.finance.ui.IntentNavigator;

 class InstallClickListener implements DialogInterface.OnClickListener {
        
        final AppUpdateManager updater;
        final UpdateInfo info;
        
        InstallClickListener(AppUpdateManager updater, UpdateInfo info) {
            this.updater = updater;
            this.info = info;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            updater.startDownload(info);
            IntentNavigator.quitApp(updater.activity);
            AppUpdateManager.isForceUpdateShown = false;
        }
    }
