/*
 * Negative button of the forced update dialog: dismisses it, asks IntentNavigator to quit the app
 * through the manager's activity and clears the shared isForceUpdateShown flag.
 */
package com.priratra.finance.utils;

import android.content.DialogInterface;

import com.priratra.finance.ui.IntentNavigator;

 class QuitClickListener implements DialogInterface.OnClickListener {
        
        final AppUpdateManager updater;
        
        QuitClickListener(AppUpdateManager updater) {
            this.updater = updater;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            IntentNavigator.quitApp(updater.activity);
            AppUpdateManager.isForceUpdateShown = false;
        }
    }
