// Stands in for the QQ open SDK's Tencent (com.tencent.tauth): QQ is not installed on this host, so
// nothing is shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, Object listener) {
    }

    public void shareToQzone(Activity activity, Bundle params, Object listener) {
    }
}
