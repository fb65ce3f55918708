package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;

import com.priratra.finance.AppDriver;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApplication.class)
public class StartTest {
	@Test
	public void launcherEndsOnMainTabsShowingTheHomePageFromTheServer() {
		PreferenceStore.getInstance().putPreferences("guide_ever_show", true);
		Activity splash = AppDriver.launch();
		assertTrue(splash instanceof SplashActivity);

		Activity main = AppDriver.follow(SplashActivity.SPLASH_MILLIS + 3000);
		assertTrue(main instanceof MainTabActivity);
		assertTrue(splash.isFinishing());
		AppDriver.idle(1500);
		String loan = StubbedApplication.server.state.list("loans").get(1).getString("title");
		String brief = StubbedApplication.server.state.list("briefs").get(0).getString("text");
		assertTrue(AppDriver.visibleTexts(main).contains(loan));
		assertTrue(AppDriver.visibleTexts(main).contains(brief));
	}

	@Test
	public void firstStartShowsTheGuideWhoseSkipOpensTheMainTabs() {
		AppDriver.launch();
		Activity guide = AppDriver.follow(0);
		assertTrue(guide instanceof NewbieGuideActivity);

		guide.findViewById(R.id.iv_skip).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void accountTabWhileLoggedOutOpensLoginAndStaysHome() {
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		main.tabHost.setCurrentTabByTag("my_account");

		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("home_page", main.tabHost.getCurrentTabTag());
	}
}
