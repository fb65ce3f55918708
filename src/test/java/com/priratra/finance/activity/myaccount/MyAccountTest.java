package com.priratra.finance.activity.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;
import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyAccountTest extends AppTest {
	/** A new user on the server (depository account opened); tests that change a user's data use one. */
	public static StubState.User newUser() {
		StubState state = StubbedApplication.server.state;
		String mobile = "1391717" + String.format("%04d", state.users.size());
		StubState.User u = state.addUser(mobile, "h17u" + state.users.size(), "x");
		u.accountStatus = 1;
		return u;
	}

	/** Logs in, starts the main tabs and opens the my-account tab; waits for its data. */
	public static MainTabActivity openMyAccount(String mobile) {
		AppDriver.logIn(mobile);
		return openTab(mobile);
	}

	/** Starts the main tabs (logged in) and opens the my-account tab; waits for its data. */
	public static MainTabActivity openTab(String mobile) {
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// Robolectric's TabHost keeps no tab views to click: select the tab as its click does.
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("my_account");
		StubState.User u = StubbedApplication.server.state.users.get(mobile);
		AppDriver.until(() -> AppDriver.visibleTexts(main).contains(u.nickName), 10000);
		return main;
	}

	/** Clicks the view of the tab and starts the screen it asks for. */
	public static <T extends Activity> T click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return AppDriver.follow(5000);
	}

	@Test
	public void myAccountTabShowsWhatTheServerHolds() {
		StubState.User u = newUser();
		AppDriver.logIn(u.mobile);
		u.balance = 2345.6;
		u.cards.add(StubServer.obj("userBankId", 1, "bankId", "1", "cardNo", "6222020200001234", "bindFlag", "4"));
		// the coupons count: two unused, not one used or one expired
		for (String status : new String[] {"UNUSED", "UNUSED", "USED"}) {
			StubbedApplication.server.state.coupons(u).add(StubServer.obj("status", status, "validDateEnd", "2099-12-31 23:59:59"));
		}
		StubbedApplication.server.state.coupons(u).add(StubServer.obj("status", "UNUSED", "validDateEnd", "2020-01-01 00:00:00"));
		MainTabActivity main = openTab(u.mobile);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(main).contains("2,345.60"), 10000));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(main).containsAll(List.of("1", "2")), 10000));
	}
}
