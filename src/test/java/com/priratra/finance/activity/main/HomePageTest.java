/*
 * Robolectric tests for the main tab screen: opening a chosen product, pull-to-refresh,
 * downloading and installing a newer version, and push taps on cold start and while running.
 * startMain starts MainTabActivity, waits for the chosen list to fill and for requests to finish,
 * then clears the started activities, so each test sees only the launches it triggers. Tests that
 * change the stub server's seed (messages, appVersion) undo the change in a finally block, so
 * later tests start from the same seed.
 */
package com.priratra.finance.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.SplashActivity;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.fund.FundDetailActivity;
import com.priratra.finance.activity.fund.FundFragment;
import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity;
import com.priratra.finance.param.FundListParam;
import com.priratra.finance.utils.GetuiPushService;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.PushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTest {
	private MainTabActivity startMain() {
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		ListView chosen = (ListView) main.findViewById(R.id.listChosen);
		// Waiting for rows and finished requests lets the startup launches happen before they are
		// cleared.
		AppDriver.until(() -> chosen.getAdapter() != null && chosen.getAdapter().getCount() > 0, 10000);
		AppDriver.until(() -> !AppDriver.requestsPending(), 10000);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return main;
	}

	@Test
	public void chosenProductOpensItsDetail() {
		MainTabActivity main = startMain();
		ListView chosen = (ListView) main.findViewById(R.id.listChosen);
		// A real row view from the adapter is passed, so the click handler gets the view it would
		// see on a tap.
		chosen.performItemClick(chosen.getAdapter().getView(0, null, chosen), 0, 0);

		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FundDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void pullToRefreshShowsWhatTheServerHasNow() {
		MainTabActivity main = startMain();
		JSONObject notice = new JSONObject();
		notice.put("id", "99");
		notice.put("type", "NOTICE");
		notice.put("title", "refreshed notice");
		notice.put("date", "2026-12-16");
		// The seed's message list is what the server returns, so the next refresh includes this
		// notice.
		StubbedApplication.server.state.seed.getJSONArray("messages").add(notice);
		try {
			// Triggers the same refresh a pull gesture would.
			AppDriver.find(main.getWindow().getDecorView(), PullToRefreshBase.class).requestToRefresh();
			assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(main).contains("refreshed notice"), 10000));
		} finally {
			StubbedApplication.server.state.seed.getJSONArray("messages").remove(notice);
		}
	}

	/** The update dialog's 立即更新 downloads the file the version reply names to storage and hands it to the installer. */
	@Test
	public void newerVersionOnTheServerIsDownloadedAndInstalled() throws IOException {
		JSONObject version = StubbedApplication.server.state.seed.getJSONObject("appVersion");
		int latest = version.getIntValue("latest");
		// Raising latest by one makes the server report a newer version, so starting main brings
		// up the update dialog.
		version.put("latest", latest + 1);
		try {
			startMain();
			assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null, 10000));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			AppDriver.withText(dialog.getWindow().getDecorView(), "立即更新").performClick();

			Intent install = AppDriver.nextStarted(10000);
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The download is written under the external cache directory. Its contents begin with
			// "finance", the new version number and a space, which ties the file to the version
			// the reply named.
			assertTrue(apk.getPath().startsWith(RuntimeEnvironment.getApplication().getExternalCacheDir().getPath()));
			assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("finance " + (latest + 1) + " "));
		} finally {
			version.put("latest", latest);
		}
	}

	@Test
	public void pushTapOnColdStartOpensItsScreenThroughSplashAndMainTabs() {
		// Marks the guide as already shown, so the splash goes on to the main tabs.
		PreferenceStore.getInstance().putPreferences("guide_ever_show", true);
		PushMessage message = JSON.parseObject(
				"{\"params\":{\"type\":\"salary\",\"page\":\"list\",\"message_uuid\":\"m1\"}}", PushMessage.class);
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), GetuiPushService.class)
				.putExtra("PUSH_MESSAGE_KEY", message);
		// startCommand delivers the tap intent to the push service, which starts the splash
		// screen.
		Robolectric.buildService(GetuiPushService.class, tap).create().startCommand(0, 1);

		Activity splash = AppDriver.follow(0);
		assertTrue(splash instanceof SplashActivity);
		// The splash hands over to main within five seconds, and main then opens the salary plan
		// list that the push named.
		Activity main = AppDriver.follow(5000);
		assertTrue(main instanceof MainTabActivity);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SalaryPlanListActivity.class.getName(), next.getComponent().getClassName());

		// A later tap reaches the running tabs; a fund list push without extras opens the mixed funds.
		PushMessage fund = JSON.parseObject(
				"{\"params\":{\"type\":\"fund\",\"page\":\"list\",\"message_uuid\":\"m2\"}}", PushMessage.class);
		((MainTabActivity) main).onNewIntent(new Intent().putExtra("PUSH_MESSAGE_KEY", fund));
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FinancingActivity.class.getName(), next.getComponent().getClassName());
		// The fund tab to open is passed as the DEFAULT_TAB_FUND_KEY extra, holding Hybrid's type
		// string.
		assertEquals(FundListParam.FundType.Hybrid.type, next.getStringExtra(FundFragment.DEFAULT_TAB_FUND_KEY));
	}

}
