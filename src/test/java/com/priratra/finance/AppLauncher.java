package com.priratra.finance;

import android.app.Activity;

import com.priratra.finance.activity.NewbieGuideActivity;
import com.priratra.finance.activity.main.MainTabActivity;

import org.junit.Test;

/**
 * The start runner (README, "Start"): runs the app from its launcher intent against the stub
 * server, passes the first-start guide as a user would (skip), waits for the main tabs and prints
 * what the screen shows. Run with: mvn -B -q test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTest {
	@Test
	public void run() {
		Activity screen = AppDriver.launch();
		System.out.println("[app] " + screen.getClass().getSimpleName() + ": " + AppDriver.visibleTexts(screen));
		while (!(screen instanceof MainTabActivity)) {
			if (screen instanceof NewbieGuideActivity) {
				screen.findViewById(R.id.iv_skip).performClick();
			}
			screen = AppDriver.follow(5000);
			System.out.println("[app] " + screen.getClass().getSimpleName());
		}
		AppDriver.until(() -> !AppDriver.requestsPending(), 10000);
		for (String text : AppDriver.visibleTexts(screen)) {
			System.out.println("[app]   " + text);
		}
	}
}
