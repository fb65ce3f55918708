// Stands in for the XCL-Charts renderer class the app calls under an obfuscated name; setSpecial() sets
// the library-wide "special" rendering switch, which the app's own chart views do not read.
package org.xclcharts.renderer;

public class f {

    public static boolean special;

    public static void setSpecial() {
        special = true;
    }
}
