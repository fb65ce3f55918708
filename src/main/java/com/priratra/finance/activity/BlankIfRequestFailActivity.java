/*
 * Activity base that covers its content with blank_white_view from creation until a subclass calls
 * hideBlankCover.
 */
package com.priratra.finance.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

@SuppressLint("Registered")
public class BlankIfRequestFailActivity extends BaseActivity {

	protected void hideBlankCover() {
		hideCover();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showCover(R.layout.blank_white_view);
	}
}
