/*
 * Dismiss listener of the forced update dialog: any dismissal, from either button or otherwise,
 * quits the app through IntentNavigator using the manager's activity.
 */
package com.priratra.finance.utils;

import android.content.DialogInterface;

import com.priratra.finance.ui.IntentNavigator;

 class QuitOnDismissListener implements DialogInterface.OnDismissListener {
        
        final AppUpdateManager updater;
        
        QuitOnDismissListener(AppUpdateManager updater) {
            this.updater = updater;
        }
        
        @Override
        public void onDismiss(DialogInterface dialog) {
            IntentNavigator.quitApp(updater.activity);
        }
    }
