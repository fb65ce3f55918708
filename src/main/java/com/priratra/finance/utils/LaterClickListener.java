/*
 * Negative button of the optional update dialog. It dismisses the dialog and, under autoCheck,
 * updates the cancel count and date that isCancelledRecently reads, then saves the record under
 * its version key either way.
 */
package com.priratra.finance.utils;

import android.content.DialogInterface;

import com.priratra.finance.data.UpdateInfo;

import java.util.Calendar;
import java.util.Date;

 class LaterClickListener implements DialogInterface.OnClickListener {
    
        final AppUpdateManager updater;
        final UpdateInfo info;
        
        LaterClickListener(AppUpdateManager updater, UpdateInfo info) {
            this.updater = updater;
            this.info = info;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (updater.autoCheck) {
                // The count grows only when this cancel falls on the calendar day right after the
                // previous one; otherwise it restarts at 1. Example: cancels on the 4th, 5th and
                // 6th reach 3, which starts the seven-day pause.
                if (info.cancelCount == 0) {
                    info.cancelCount = 1;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(info.lastCancelDate);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    Calendar now = Calendar.getInstance();
                    if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                            && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {// 距离上一次的时间间隔为1天
                        info.cancelCount++;
                    } else {
                        info.cancelCount = 1;
                    }
                }
                info.lastCancelDate = new Date();// 重新计时
            }

            PreferenceStore.getInstance().putPreferences("" + info.version, info);
        }
    }
