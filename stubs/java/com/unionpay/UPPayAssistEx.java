// Stands in for the UnionPay plug-in's UPPayAssistEx (com.unionpay): opens the given pay screen for the
// transaction number; the result comes back to the calling activity's onActivityResult (request code 10)
// with extra "pay_result" (see uppay.PayActivity).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), 10);
    }
}
