// Stands in for XCL-Charts' pie slice data (PieData), under the obfuscated name the app calls: a label,
// a percentage and the slice colour.
package org.xclcharts.a;

public class l {

    public final String label;
    public final double percentage;
    public final int color;

    public l(String label, double percentage, int color) {
        this.label = label;
        this.percentage = percentage;
        this.color = color;
    }
}
