/*
 * Base for screens that need an authenticated session: onCreate throws if the user is not logged
 * in or fails the security-level check.
 */
package com.priratra.finance.activity;

import android.os.Bundle;

import com.priratra.finance.utils.UserSession;

public abstract class MustLoginActivity extends BlankIfRequestFailActivity {

	private void checkLoginState() {
		if (!UserSession.isUserLogin() || !UserSession.isSecurityLevelPass()) {
			throw new IllegalStateException("should never reach here");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkLoginState();
	}


}
