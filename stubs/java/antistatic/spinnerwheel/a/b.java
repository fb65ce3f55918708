// Stands in for android-spinnerwheel's text adapter base (AbstractWheelTextAdapter), under the obfuscated
// name the app calls: each item is the given item layout with a(index) in its text view.
package antistatic.spinnerwheel.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {

    private final Context context;
    private final int itemResource;
    private final int itemTextResource;

    protected b(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence a(int index);

    public abstract int getItemsCount();

    public View getItem(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        ((TextView) view.findViewById(itemTextResource)).setText(a(index));
        return view;
    }
}
