package com.priratra.finance.http;

import android.content.Intent;

import com.priratra.finance.AppDriver;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.utils.LoginState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApplication.class)
public class NetworkTest {
	@Before
	public void forgetSession() {
		CookieHelper.cookie = null;
		LoginState.loginRequired = false;
	}

	@Test
	public void requestFromActivityReachesServerAndComesBackAsItsResponseClass() {
		StubbedApplication.server.state.pushRegistry.clear();
		AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		AppDriver.idle(1500);
		// user_info_registry reached the message centre; appConfig came back as AppConfigResponse
		// and set the flag from its rechargeEnabled.
		assertFalse(StubbedApplication.server.state.pushRegistry.isEmpty());
		assertEquals("1".equals(StubbedApplication.server.state.seed.getJSONObject("appConfig")
				.getString("rechargeEnabled")), LoginState.loginRequired);
	}

	@Test
	public void callNeedingLoginWithoutSessionGets1001AndClearsTheLogin() {
		UserVo user = new UserVo();
		user.username = "someone";
		user.isLogin = true;
		user.cookieString = "sid=expired; uid=1";
		BaseApplication.getContext().setUserVo(user);
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		main.tabHost.setCurrentTabByTag("my_account");
		AppDriver.idle(1500);

		assertFalse(LoginState.isUserLogin());
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
	}
}
