package com.priratra.finance.activity.fund;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.FinancingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FundTest extends AppTest {
	private static StubState.User user() {
		return StubbedApplication.server.state.users.get("13800000000");
	}

	@After
	public void forgetTheFundAccount() {
		StubState.User u = user();
		u.idCard = u.realName = u.cashPassword = u.riskLevel = null;
		u.contractAccepted = false;
		u.fundAccounts.clear();
		u.fundHoldings.clear();
		u.fundTrades.clear();
	}

	private static boolean shows(Activity activity, String text) {
		return AppDriver.until(() -> AppDriver.visibleTexts(activity).contains(text), 10000);
	}

	/** Opens the fund detail as a list row does. */
	private static FundDetailActivity detail(String code, String name) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundDetailActivity.class)
				.putExtra("PRODUCT_ID", code).putExtra("TITLE_KEY", name));
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void dump(android.view.View v, String ind) {
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void fundListShowsTheChosenType() {
		// the home page's fund entry
		Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FinancingActivity.class)
				.putExtra("TITLE_KEY", "基金投资").putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition("fund")));
		assertTrue(shows(list, "成长混合 110011"));

		TabHost types = (TabHost) list.findViewById(R.id.fund_types);
		// a tab's click (Robolectric's TabHost keeps the tabs itself)
		types.setCurrentTab(2);
		assertTrue(shows(list, "稳利货币A 000001"));
		System.out.println("TEXTS " + AppDriver.visibleTexts(list));
		assertFalse(AppDriver.visibleTexts(list).contains("成长混合 110011"));
	}

	@Test
	public void fundDetailShowsTheFundAndOpensItsPages() {
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "2.0400元"));
		System.out.println(AppDriver.visibleTexts(detail));

		detail.findViewById(R.id.fund_manager_layout).performClick();
		Activity managers = AppDriver.follow(1000);
		assertTrue(shows(managers, "李强"));

		detail.findViewById(R.id.fund_detail_history_value).performClick();
		Activity history = AppDriver.follow(1000);
		assertTrue(shows(history, "2024-12-31"));
	}
}
