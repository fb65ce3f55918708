/*
 * Builds a cancelable info dialog from discount_profit_info_layout in the dialog_common style. It
 * closes on an outside touch or on the close image, which is wired through DialogCloseListener in
 * the constructor. show sets the window width before displaying the dialog.
 */
package com.priratra.finance.activity.loantransfer;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.priratra.finance.R;

public class DiscountProfitInfoDialog extends Dialog {

	public DiscountProfitInfoDialog(Context context) {
		super(context, R.style.dialog_common);
		super.setContentView(R.layout.discount_profit_info_layout);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		initViews();
	}

	private void initViews() {
		ImageView close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new DialogCloseListener(this));
	}

	@Override
	public void show() {
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		final DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		// The width is 90% of the screen width, truncated: a 1080-pixel-wide screen gives 972. It
		// is set before super.show so the window opens at that width.
		final int dialogWidth = (int) (screenWidth * 0.9);
		getWindow().getAttributes().width = dialogWidth;
		getWindow().setAttributes(params);
		super.show();
	}

}
