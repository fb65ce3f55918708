/*
 * Builds a cancelable dialog from the discount profit info layout. It closes through its close
 * image, a back press or a touch outside. Each time it is shown, it is sized to 90% of the screen
 * width.
 */
package com.priratra.finance.activity.loantransfer;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.priratra.finance.R;

public class DiscountProfitDialog extends Dialog {

    public DiscountProfitDialog(Context context) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.discount_profit_info_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initCloseButton();
    }

    private void initCloseButton() {
        ((ImageView) findViewById(R.id.close)).setOnClickListener(new DialogCloseListener(this));
    }

    @Override
    public void show() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 90% of the display width in pixels, truncated to an int; for example, a
        // 1080-pixel wide display gives 972.
        getWindow().getAttributes().width = (int) (dm.widthPixels * 0.9);
        // Applies the changed width to the window before super.show displays the dialog, so the
        // first frame already has the narrowed size.
        getWindow().setAttributes(params);
        super.show();
    }
}
