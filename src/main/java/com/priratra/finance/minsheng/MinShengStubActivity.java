package com.priratra.finance.minsheng;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

/**
 * A stand-in activity that lets the user pick a result (success, failure or
 * return) and hands it back to the caller activity.
 */

public class MinShengStubActivity extends BaseActivity {

	/**
	 * Echoes the caller's "context" extra back and adds a "MESSAGE" text.
	 */
	private Intent buildResultIntent(String resultMessage) {
		Intent intent = new Intent();
		intent.putExtra("context", getIntent().getStringExtra(
				"context"));
		intent.putExtra("MESSAGE", resultMessage);
		return intent;
	}
	
	@Override
	public void onBackPressed() {
		//Back is ignored; the user has to pick a result.
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minsheng_stub_layout);
		ButterKnife.bind(this);
	}

	/**
	 * Result 2 makes MinShengAgentActivity return 246 and show its failure dialog.
	 */
	@OnClick(R.id.fail)
	void onFail() {
		Intent resultIntent = buildResultIntent("失败");
		setResult(2, resultIntent);
		finish();
	}

	/**
	 * Result 3 makes MinShengAgentActivity return RESULT_CANCELED and finish without a dialog.
	 */
	@OnClick(R.id.cancel)
	void onReturn() {
		Intent resultIntent = buildResultIntent("用户返回");
		setResult(3, resultIntent);
		finish();
	}

	/**
	 * Result 1 makes MinShengAgentActivity return RESULT_OK and run its success handling.
	 */
	@OnClick(R.id.success)
	void onSuccess() {
		Intent resultIntent = buildResultIntent("成功");
		setResult(1, resultIntent);
		finish();
	}
}
