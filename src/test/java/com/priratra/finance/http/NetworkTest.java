/*
 * Drives the app's request layer against the stub server, first through a real activity launch and
 * then through direct RequestSender calls. Recorder logs the callback sequence and keeps the task
 * of the latest call, so a test can check both the order and the response. forgetSession resets
 * the shared session cookie and LoginState.loginRequired before each test. The second test swaps
 * the static host and restores it in finally, so later tests reach the stub server again.
 */
package com.priratra.finance.http;

import android.content.Intent;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.DefaultListenerSwitch;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.response.NetErrorResponse;
import com.priratra.finance.utils.LoginState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTest {
	/**
	 * Extends DefaultListenerSwitch to get closeListener; once it is closed, the test expects no
	 * further callback to be recorded.
	 */
	static class Recorder extends DefaultListenerSwitch implements NetworkListener {
		final List<String> calls = new ArrayList<>();
		NetworkTask last;

		private void call(String name, NetworkTask task) {
			calls.add(name);
			last = task;
		}

		public void onRequestStart(NetworkTask task) {
			call("start", task);
		}

		public void onRequestSuccess(NetworkTask task) {
			call("success", task);
		}

		public void onRequestFail(NetworkTask task) {
			call("requestFail", task);
		}

		public void onNetError(NetworkTask task) {
			call("netError", task);
		}

		public void onFail(NetworkTask task) {
			call("fail", task);
		}

		public void onRequestEnd(NetworkTask task) {
			call("end", task);
		}
	}

	@Before
	public void forgetSession() {
		CookieHelper.cookie = null;
		LoginState.loginRequired = false;
	}

	@Test
	public void requestFromActivityReachesServerAndComesBackAsItsResponseClass() {
		StubbedApplication.server.state.pushRegistry.clear();
		AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// forgetSession sets the flag false, so its turning true shows the config response was
		// handled; the wait is not asserted because rechargeEnabled may be off, and the next
		// assertion covers both cases.
		AppDriver.until(() -> LoginState.loginRequired, 10000);
		// user_info_registry reached the message centre; appConfig came back as AppConfigResponse
		// and set the flag from its rechargeEnabled.
		assertFalse(StubbedApplication.server.state.pushRegistry.isEmpty());
		assertEquals("1".equals(StubbedApplication.server.state.seed.getJSONObject("appConfig")
				.getString("rechargeEnabled")), LoginState.loginRequired);
	}

	@Test
	public void everyFailureReachesOnFailAndEveryRequestEndsWithOnRequestEnd() {
		GenSmsCodeParam badMobile = new GenSmsCodeParam();
		// The stub server rejects a one-digit mobile, giving requestFail rather than netError;
		// either kind of failure is expected to pass through onFail before onRequestEnd.
		badMobile.mobile = "1";
		badMobile.type = "REGISTER";
		Recorder recorder = new Recorder();
		RequestSender.startRequest(badMobile, ServiceMap.GEN_SMS_CODE, recorder);
		AppDriver.until(() -> recorder.calls.contains("end"), 10000);
		assertEquals(Arrays.asList("start", "requestFail", "fail", "end"), recorder.calls);

		String host = ServerUrls.apiServerHost;
		// Port 1 on loopback has no listener, so the same request now fails before any response,
		// which goes through netError and leaves the shared NetErrorResponse instance on the task.
		ServerUrls.apiServerHost = "127.0.0.1:1";
		try {
			recorder.calls.clear();
			RequestSender.startRequest(badMobile, ServiceMap.GEN_SMS_CODE, recorder);
			AppDriver.until(() -> recorder.calls.contains("end"), 10000);
			assertEquals(Arrays.asList("start", "netError", "fail", "end"), recorder.calls);
			assertSame(NetErrorResponse.INSTANCE, recorder.last.response);

			recorder.calls.clear();
			recorder.closeListener();
			RequestSender.startRequest(badMobile, ServiceMap.GEN_SMS_CODE, recorder);
			// No end callback is recorded while the listener is closed, so completion is detected
			// by waiting until AppDriver reports no pending requests.
			assertTrue(AppDriver.until(() -> !AppDriver.requestsPending(), 10000));
			assertEquals(Collections.emptyList(), recorder.calls);
		} finally {
			ServerUrls.apiServerHost = host;
		}
	}
}
