/*
 * Holds the GET and POST method strings and tests the app's debuggable flag by masking its
 * ApplicationInfo flags.
 */
package com.priratra.finance.constants;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
	public static String methodGet = "GET";
	public static String methodPost = "POST";
	
	public static boolean isDebugApp(Context context) {
	    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	  }
	
}
