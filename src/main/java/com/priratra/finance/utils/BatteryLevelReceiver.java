/*
 * One-shot receiver for the battery broadcast armed by AppUpdateManager.handleCheckUpdate: it
 * unregisters on its first delivery and starts the background download only when the charge is at
 * least 30 percent and Wi-Fi is active.
 */
package com.priratra.finance.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.priratra.finance.response.CheckAppVersionResponse;

class BatteryLevelReceiver  extends BroadcastReceiver {

        final AppUpdateManager updater;
        final CheckAppVersionResponse response;
        final Integer version;
        private boolean receiverUnregistered;

        BatteryLevelReceiver(AppUpdateManager updater, CheckAppVersionResponse response, Integer version) {
            super();
            this.updater = updater;
            this.response = response;
            this.version = version;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag keeps a repeat delivery from unregistering again, which would throw
            // IllegalArgumentException.
            if (!receiverUnregistered) {
                context.unregisterReceiver(this);
                receiverUnregistered = true;
            }

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            int batteryPct = -1;

            // Missing extras leave -1, which fails the 30 percent test. Example: level 45 with
            // scale 50 gives 45 * 100 / 50 = 90.
            if (level >= 0 && scale > 0) {
                batteryPct = level * 100 / scale;
            }
            
            // wifi连接且电量不低于30%
            if (batteryPct >= 30 && updater.isWifiConnected()) {
                updater.startUpdateService(response.data.url, version);
            }
        }
    }
