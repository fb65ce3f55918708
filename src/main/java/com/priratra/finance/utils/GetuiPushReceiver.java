/*
 * Handles push broadcasts. For a payload action it decodes the bytes to text and reports the
 * message as received. When the JSON has a title, text and message uuid, it also posts a
 * notification and reports it as shown. Both reports go to the push log service with an empty
 * listener, so their results are ignored. Tapping the notification starts GetuiPushService with
 * the parsed PushMessage, and that service reports the click.
 */
package com.priratra.finance.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.R;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.messagecenter.PushMessageLogParam;

/**
 * 个推消息广播接收器
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    /**
     * Returns null instead of throwing when the payload is not valid PushMessage JSON, so the
     * caller can still log the receipt.
     */
    private static PushMessage parseMessage(String payload) {
        PushMessage message = null;
        try {
            message = JSON.parseObject(payload, PushMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Invalid or incomplete messages are logged and dropped before anything is parsed for display.
     */
    private static void showNotification(Context context, String message) {
        if (isInvalidMessage(message)) {
            AppLogger.e("invalid push message: " + message);
            return;
        }

        PushMessage pushMessage = JSON.parseObject(message, PushMessage.class);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // The current time cast to int is used both as the pending intent's request code and as
        // the notification id, so notifications posted in different milliseconds get separate
        // entries instead of replacing each other.
        final int PENDING_INTENT_REQUEST_CODE = (int) System.currentTimeMillis();

        Intent intent = new Intent(context, GetuiPushService.class);
        // PushMessage is Serializable, so the whole parsed message travels in the extra and the
        // service can log the click.
        intent.putExtra("PUSH_MESSAGE_KEY", pushMessage);

        PendingIntent pendingIntent = PendingIntent.getService(context, PENDING_INTENT_REQUEST_CODE,
                intent, 0);
        Notification oNotification = builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setAutoCancel(true)  // 点击后消失
                .setWhen(System.currentTimeMillis())
                .setContentTitle(pushMessage.title)
                .setContentText(pushMessage.message)
                .build();
        // Assigning replaces any other defaults with the sound flag alone.
        oNotification.defaults = Notification.DEFAULT_SOUND;
        // 发起通知
        manager.notify(PENDING_INTENT_REQUEST_CODE, oNotification);

        PushMessageLogParam param = new PushMessageLogParam();
        param.message_uuid = pushMessage.params.message_uuid;
        param.status = PushMessageLogParam.Status.SHOWED.name();
        RequestSender.startRequest(param, ServiceMap.PUSH_LOG, NetworkListener.EMPTY_LISTENER);
    }


    /**
     * A message is invalid if parsing throws, or if it lacks a title, text, params or message
     * uuid. The uuid check is what lets showNotification read params.message_uuid without a null
     * check.
     */
    private static boolean isInvalidMessage(String message) {
        try {
            PushMessage pushMessage = JSON.parseObject(message, PushMessage.class);
            if (TextUtils.isEmpty(pushMessage.title)
                    || TextUtils.isEmpty(pushMessage.message)
                    || pushMessage.params == null
                    || TextUtils.isEmpty(pushMessage.params.message_uuid)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Actions other than the two handled cases fall to default and are ignored.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    String message = new String(payload);
                    AppLogger.d("tag", "Got Payload:" + message);
                    PushMessage pushMessage = parseMessage(message);
                    PushMessageLogParam param = new PushMessageLogParam();
                    // A payload that fails to parse or has no params is still logged as received,
                    // with an empty uuid.
                    param.message_uuid = pushMessage == null || pushMessage.params == null ? "" : pushMessage.params.message_uuid;
                    param.status = PushMessageLogParam.Status.RECEIVED.name();
                    RequestSender.startRequest(param, ServiceMap.PUSH_LOG, NetworkListener.EMPTY_LISTENER);
                    // Passes the raw text rather than the parsed object, so validation and parsing
                    // run again inside.
                    showNotification(context, message);
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                bundle.getString("clientid");
                break;

            default:
                break;
        }
    }
}
