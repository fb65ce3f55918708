package com.priratra.finance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.finance.activity.gesture.ConfirmLockPatternActivity;
import com.priratra.finance.utils.LoginState;

/**
 * Guards the app with the gesture lock: leaving a screen (other than a {@link BaseApplication.Marker})
 * opens the grace window, and a screen resumed once it has passed asks for the pattern.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	private final BaseApplication application;

	public ActivityLifecycleListener(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (LoginState.needCheckLockPattern(activity)) {
			activity.startActivity(new Intent(application, ConfirmLockPatternActivity.class));
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (!(activity instanceof BaseApplication.Marker)) {
			LoginState.setLockPatternAuthenticationExpiredTime();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
