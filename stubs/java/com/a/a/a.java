// Stands in for an obfuscated installer with a static install(Context) (in shape MultiDex.install): on this
// host all classes are on the class path, so there is nothing to install.
package com.a.a;

import android.content.Context;

public class a {

    public static void install(Context context) {
    }
}
