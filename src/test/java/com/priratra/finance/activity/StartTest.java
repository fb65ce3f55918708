/*
 * Checks how the app starts. With the guide marked as seen, the splash leads to the main tabs,
 * which show a loan title and a brief from the server's seeds. A start-up image cached and named
 * in preferences shows on the splash. A first start goes to the guide, whose skip opens the main
 * tabs. Choosing the account tab while logged out starts login and leaves the home tab selected.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.utils.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
	@Test
	public void launcherEndsOnMainTabsShowingTheHomePageFromTheServer() {
		// Marks the guide as seen, so the splash goes on to the main tabs rather than the guide.
		PreferenceStore.getInstance().putPreferences("guide_ever_show", true);
		Activity splash = AppDriver.launch();
		assertTrue(splash instanceof SplashActivity);

		// Allows the splash delay plus 3 s for the next activity to start.
		Activity main = AppDriver.follow(SplashActivity.SPLASH_MILLIS + 3000);
		assertTrue(main instanceof MainTabActivity);
		assertTrue(splash.isFinishing());
		// The home page must show the second seeded loan's title and the first brief.
		String loan = StubbedApplication.server.state.list("loans").get(1).getString("title");
		String brief = StubbedApplication.server.state.list("briefs").get(0).getString("text");
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(main).contains(loan), 10000));
		assertTrue(AppDriver.visibleTexts(main).contains(brief));
	}

	@Test
	public void splashShowsTheStartUpImageCachedUnderUrlLoadingImage() throws IOException {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "loading.png");
		FileOutputStream out = new FileOutputStream(cached);
		// Writes a 240×120 PNG to the cache and stores its path under urlLoadingImage. The
		// splash's first content child must show it, which the 240 width confirms.
		Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PreferenceStore.getInstance().putPreferences("urlLoadingImage", cached.getPath());

		Activity splash = AppDriver.launch();
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(R.id.activity_content)).getChildAt(0);
		assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void firstStartShowsTheGuideWhoseSkipOpensTheMainTabs() {
		// With guide_ever_show unset, the splash goes on to the guide.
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
		// The tab does not switch: login is started while home_page stays the current tab.
		assertEquals("home_page", main.tabHost.getCurrentTabTag());
	}
}
