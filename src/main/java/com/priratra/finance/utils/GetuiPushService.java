/*
 * Opens the app when a push notification is tapped and reports the click. It starts
 * MainTabActivity if a task rooted at it is already running, otherwise SplashActivity, and
 * forwards the notification's extras. It then logs CLICKED for the message uuid and stops itself.
 */
package com.priratra.finance.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.activity.SplashActivity;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.messagecenter.PushMessageLogParam;

import java.io.Serializable;
import java.util.List;

/**
 * Started when a push notification is clicked: opens the app and logs the click of the push message.
 */
public class GetuiPushService extends Service {


    /**
     * Scans at most 30 running tasks. A task matches when its base activity has this app's package
     * name and the MainTabActivity class name given as a string.
     */
    private boolean isMainTabRunning() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getContext()
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
            if (appProcess.baseActivity.getPackageName().equals(BaseApplication.getContext().getPackageName()) &&
                    appProcess.baseActivity.getClassName().equals("com.priratra.finance.activity.main.MainTabActivity")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Class clazz = SplashActivity.class;
        if (isMainTabRunning()) {
            clazz = MainTabActivity.class;
        }
        Intent startIntent = new Intent(this, clazz);
        if (intent != null) {
            // Copying all extras forwards PUSH_MESSAGE_KEY to the opened activity as well.
            startIntent.putExtras(intent.getExtras());
        }
        // A service has no task of its own, so NEW_TASK is needed to start an activity. CLEAR_TOP
        // with SINGLE_TOP reuses an existing instance of the target, which gets the intent through
        // onNewIntent.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(startIntent);

        // onStartCommand may receive a null intent, so the message is read only from a non-null
        // one.
        Serializable object = intent != null ? intent.getSerializableExtra("PUSH_MESSAGE_KEY") : null;
        if (object != null && object instanceof PushMessage) {
            PushMessage message = (PushMessage) object;
            PushMessageLogParam param = new PushMessageLogParam();
            param.message_uuid = message.params.message_uuid;
            param.status = PushMessageLogParam.Status.CLICKED.name();
            RequestSender.startRequest(param, ServiceMap.PUSH_LOG, NetworkListener.EMPTY_LISTENER);
        }

        // All work is done within this call, so the service stops at once after starting the
        // activity and sending the log.
        stopSelf();
        
        return super.onStartCommand(intent, flags, startId);
    }
}
