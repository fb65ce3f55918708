/*
 * Dialog button listener that starts a direct phone call to the stored number, shows a toast if
 * that fails, and dismisses the dialog either way.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String phoneNumber;

    CallClickListener(Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent();
            intent.resolveActivity(activity.getPackageManager());
            intent.setAction(Intent.ACTION_CALL);
            // The number is placed after "tel:" unchanged; showCallDialog passes the raw number,
            // not the formatted display text.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "拨打失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on both success and failure, so the dialog closes in every case.
            dialog.dismiss();
        }
    }
}
