/*
 * Checks the account screens reached from the my-account tab against seeded server data: the asset
 * summary, the repayment and earnings tabs, and a fresh user's balance log. Each test opens the
 * tab through MyAccountTest and clicks an entry with its click helper. Most then wait through
 * shows until the expected formatted amounts appear. The one test that changes server config puts
 * cashEnabled back to "1" in a finally block.
 */
package com.priratra.finance.activity.myaccount;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.cash.CashPageActivity;
import com.priratra.finance.activity.main.MainTabActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;
import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountPagesTest extends AppTest {
	/**
	 * Polls the screen's visible texts for up to ten seconds and returns whether the text
	 * appeared, so callers can assert on the result.
	 */
	private static boolean shows(Activity screen, String text) {
		return AppDriver.until(() -> AppDriver.visibleTexts(screen).contains(text), 10000);
	}

	@Test
	public void assetsShowTheBalanceBesideTheHoldingsAndOpenCashing() {
		MainTabActivity main = MyAccountTest.openMyAccount("13800000000");
		assertTrue(shows(main, "54,411.56"));
		AssetsManageActivity assets = click(main, R.id.header);
		assertTrue(shows(assets, "10,000.00"));
		// U-plans held with their profit, salary-plan months paid and income, loans left to collect; each one's share
		List<String> texts = AppDriver.visibleTexts(assets);
		assertTrue(texts.toString(), texts.containsAll(List.of("33,821.10", "2,012.50", "6,577.96", "18.4%", "62.2%")));
		assets.findViewById(R.id.btnCash).performClick();
		// Reads the next started activity instead of following it, so the cash screen is only
		// asked for, not opened.
		assertEquals(CashPageActivity.class.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void assetsHideTheButtonsTheServerTurnsOff() {
		JSONObject config = StubbedApplication.server.state.seed.getJSONObject("appConfig");
		// The flag is a string; "0" should hide only the cash button, while charging stays
		// visible.
		config.put("cashEnabled", "0");
		try {
			AssetsManageActivity assets = click(MyAccountTest.openMyAccount("13800000000"), R.id.header);
			assertTrue(AppDriver.until(() -> assets.findViewById(R.id.btnCash).getVisibility() == View.GONE, 10000));
			assertEquals(View.VISIBLE, assets.findViewById(R.id.btnCharge).getVisibility());
		} finally {
			config.put("cashEnabled", "1");
		}
	}

	@Test
	public void repaymentsAndEarningsWithTheirTotals() {
		BackAccountActivity back = click(MyAccountTest.openMyAccount("13800000000"), R.id.back_account);
		assertTrue(shows(back, "购车借款 第3期本息"));
		List<String> texts = AppDriver.visibleTexts(back);
		assertTrue(texts.toString(), texts.contains("1,186.50"));
		// Only the third instalment is listed with its amount; the fourth must not appear.
		assertFalse(texts.contains("购车借款 第4期本息"));
		// The earnings tab: its day rows and, above them, their total.
		((TabHost) back.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		assertTrue(shows(back, "+3.12"));
		assertTrue(AppDriver.visibleTexts(back).toString(), AppDriver.visibleTexts(back).contains("9.17"));
	}

	@Test
	public void balanceLogShowsEachMovement() {
		// A fresh user keeps the demo user's log intact. Both of its movements, +500 and -120,
		// must be listed.
		StubState.User u = MyAccountTest.newUser();
		u.move(500, "充值");
		u.move(-120, "提现");
		PointLogActivity log = click(MyAccountTest.openMyAccount(u.mobile), R.id.point_log);
		assertTrue(shows(log, "提现"));
		assertTrue(AppDriver.visibleTexts(log).toString(), AppDriver.visibleTexts(log).contains("充值"));
	}
}
