package com.priratra.finance;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of every Robolectric test: the app runs against the stub server, and each test ends with
 * nothing of it left running (its screens destroyed, its requests cancelled), so nothing of one
 * test reaches the main looper of the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApplication.class, shadows = {RealSleepClock.class, DeviceDownloadManager.class})
public abstract class AppTest {
	@After
	public void endTheApp() {
		AppDriver.end();
	}
}
