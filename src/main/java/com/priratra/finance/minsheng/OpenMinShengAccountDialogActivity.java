package com.priratra.finance.minsheng;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.finance.R;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.BaseActivity;

/**
 * Transparent screen that asks the user to open the MinSheng depository account. Confirming hands
 * the opening over to MinShengAgentActivity; closing the dialog finishes this screen.
 */
public class OpenMinShengAccountDialogActivity extends BaseActivity implements
		DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

	public static void startOpenAccount(Context context) {
		Intent intent = new Intent(context, OpenMinShengAccountDialogActivity.class);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * After login the opening ends on the success page (as after register) instead of a dialog.
	 */
	public static void startOpenAccount(Activity activity, boolean afterLogin) {
		Intent intent = new Intent(activity, OpenMinShengAccountDialogActivity.class);
		intent.putExtra("after_login", afterLogin);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullContentView(R.layout.empty_transparent_view);
		CommonDialog dialog = new CommonDialog(this, 302);
		dialog.setTitle("开通存管账户");
		dialog.setMessage("为保障您的资金安全，投资、充值和提现前请先开通民生银行存管账户");
		dialog.setPositiveButton("立即开通", this);
		dialog.setNegativeButton("暂不开通", null);
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MinShengAgentActivity.startOpenMinShengAccount(this,
				getIntent().getBooleanExtra("after_login", false) ? 514 : 536);
		dialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
