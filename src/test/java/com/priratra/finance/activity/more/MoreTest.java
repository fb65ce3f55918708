/*
 * Covers four entries of the account tab's "more" screen, each reached through
 * CouponTest.openFromAccount: feedback, the debug server-setting screen, the forum web page and
 * the update check. Each test drives the real screens under Robolectric. It then checks the stub
 * server's state, Robolectric's shadows of toasts, dialogs, the WebView and started services, or
 * WXAPIFactory's list of sent requests. The setting test restores the about URL and saves it
 * again, so storage ends up holding the value it started with. The update test builds the download
 * service by hand, because Robolectric only records a started service and does not run it.
 */
package com.priratra.finance.activity.more;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.WebActivity;
import com.priratra.finance.activity.coupon.CouponTest;
import com.priratra.finance.activity.myaccount.UpdateService;
import com.priratra.finance.constants.Env;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.url.UrlActivity;
import com.priratra.finance.url.UrlStorage;
import com.priratra.finance.utils.AppStorage;
import com.priratra.finance.utils.PreferenceStore;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTest {

	/** Opens "more" from the account tab, then the entry with that id. */
	private static Activity openFromMore(int entryId) {
		Activity more = CouponTest.openFromAccount(R.id.more);
		// Waits for the click listener as well as the view, since a click before the screen binds
		// its entries would start nothing.
		AppDriver.until(() -> more.findViewById(entryId) != null && more.findViewById(entryId).hasOnClickListeners(), 5000);
		more.findViewById(entryId).performClick();
		return AppDriver.follow(3000);
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		FeedbackActivity feedback = (FeedbackActivity) openFromMore(R.id.ll_feedback);
		// Counts earlier feedback, so the new entry is found at index sent however many entries
		// other tests added.
		int sent = StubbedApplication.server.state.feedbacks.size();
		((EditText) feedback.findViewById(R.id.cet_feedback_suggest)).setText("  ");
		((EditText) feedback.findViewById(R.id.cet_feedback_contact)).setText("13800000000");
		// A suggestion of only spaces counts as empty. The check at index sent below would fail if
		// this blank one had been stored.
		feedback.findViewById(R.id.btn_commit).performClick();
		assertEquals(feedback.getString(R.string.toast_nullsuggest), ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.cet_feedback_suggest)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppDriver.until(() -> StubbedApplication.server.state.feedbacks.size() == sent + 1, 10000));
		assertEquals("希望增加夜间模式", StubbedApplication.server.state.feedbacks.get(sent).getString("suggest"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(ShadowDialog.getLatestDialog())
				.contains("感谢您的反馈，\n我们会尽快处理"), 5000));
	}

	/** The server setting screen writes example_app.txt; the about page then comes from the host given. */
	@Test
	public void serverSettingIsSavedAndUsed() {
		Activity more = CouponTest.openFromAccount(R.id.more);
		AppDriver.until(() -> more.findViewById(R.id.btnDebug) != null, 5000);
		more.findViewById(R.id.btnDebug).performClick();
		UrlActivity setting = AppDriver.follow(3000);
		((Spinner) setting.findViewById(R.id.test_environment_type)).setSelection(Env.CUSTOM.ordinal());
		String original = ServerUrls.wapAboutUrl;
		String about = "http://127.0.0.1:" + StubbedApplication.server.port() + "/about.html?from=setting";
		((EditText) setting.findViewById(R.id.edtAbout)).setText(about);
		setting.findViewById(R.id.btnOK).performClick();
		try {
			assertTrue(setting.isFinishing());
			// Clearing the field and reloading it proves that OK saved the URL to storage, not
			// just into memory.
			ServerUrls.wapAboutUrl = null;
			UrlStorage.loadUrlData();
			assertEquals(about, ServerUrls.wapAboutUrl);

			more.findViewById(R.id.ll_about).performClick();
			AboutActivity aboutPage = AppDriver.follow(3000);
			assertEquals(about, shadowOf((WebView) aboutPage.findViewById(R.id.webview_about)).getLastLoadedUrl());
		} finally {
			// Restores the field and writes it back, so storage again holds the URL it had before
			// this test.
			ServerUrls.wapAboutUrl = original;
			UrlStorage.saveUrlData();
		}
	}

	/** The forum page loads with the session cookie; the page's share call shows the share panel, which shares to WeChat. */
	@Test
	public void forumPageCarriesTheSessionAndShares() {
		WebActivity web = (WebActivity) openFromMore(R.id.ll_forum);
		WebView view = (WebView) web.findViewById(R.id.web_view);
		String url = shadowOf(view).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:" + StubbedApplication.server.port() + "/3.0/discuzLogin?version=1.1", url);
		// Takes the sid value out of the app's cookie string: for "a=1; sid=abc; b=2" the regex
		// keeps "abc", everything up to the next semicolon.
		String sid = CookieHelper.cookie.replaceAll(".*sid=([^;]*).*", "$1");
		assertTrue(StubbedApplication.server.state.sessions.containsKey(sid));
		// The WebView's CookieManager must carry the same session for the forum URL, so the page
		// opens logged in.
		assertTrue(CookieManager.getInstance().getCookie(url).contains("sid=" + sid));

		Object bridge = shadowOf(view).getJavascriptInterface("WebViewJavascriptBridge");
		try {
			// Looks up callHandler(String, String) on the bridge's runtime class and makes it
			// accessible. It then replays the page's clientShare call with a JSON title, desc and
			// url; reflection failures are rethrown as assertion failures.
			Method call = bridge.getClass().getMethod("callHandler", String.class, String.class);
			call.setAccessible(true);
			call.invoke(bridge, "clientShare",
					"{\"title\":\"邀请好友\",\"desc\":\"注册领红包\",\"url\":\"" + url + "\"}");
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin) != null, 5000));
		Dialog share = ShadowDialog.getLatestDialog();
		// Remembers how many requests WXAPIFactory has recorded, so the one this tap sends is read
		// at index sent.
		int sent = WXAPIFactory.sent.size();
		share.findViewById(R.id.share_weixin).performClick();
		assertFalse(share.isShowing());
		assertEquals(sent + 1, WXAPIFactory.sent.size());
		SendMessageToWX.Req req = WXAPIFactory.sent.get(sent);
		// The title, description and page URL must be exactly those the page passed to
		// clientShare.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("邀请好友", req.message.title);
		assertEquals("注册领红包", req.message.description);
		assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	/**
	 * On Wi-Fi with the battery above 30%, the main tabs download a newer version in the background;
	 * 更多 → 检查更新 then offers it without traffic, and 立即安装 hands the installer that file.
	 */
	@Test
	public void anUpdateDownloadedInTheBackgroundIsInstalledFromCheckUpdate() {
		Application app = RuntimeEnvironment.getApplication();
		// Fakes a connected Wi-Fi network and a sticky battery broadcast of level 80 on scale 100,
		// that is 80%, which meets both conditions for a background download.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Raises the server's latest version by one, so it is newer than whatever the seed held.
		// For a seed of 5 the server offers 6, and the stored downloadedVersion must become 6.
		int newer = StubbedApplication.server.state.seed.getJSONObject("appVersion").getIntValue("latest") + 1;
		StubbedApplication.server.state.seed.getJSONObject("appVersion").put("latest", newer);
		Activity more = CouponTest.openFromAccount(R.id.more);
		// The system starts the download service that the main tabs asked for.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		// Builds and runs the recorded service with start id 1; the download counts as done once
		// the preference names the new version.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		assertTrue(AppDriver.until(() -> PreferenceStore.getInstance().getPreferences("downloadedVersion", -1) == newer, 10000));

		// With the file already downloaded, the check should offer it without traffic, which shows
		// as a visible none_traffic_notice.
		more.findViewById(R.id.ll_check_update).performClick();
		// The check's loading dialog shows first: wait for the update dialog itself.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.none_traffic_notice) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.none_traffic_notice).isShown(), 10000));
		AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即安装").performClick();
		Intent install = AppDriver.nextStarted(5000);
		// The installer intent must carry the APK MIME type and point at the cached
		// app_update.apk.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(AppStorage.getCacheFile("app_update.apk").getPath(), install.getData().getPath());
	}
}
